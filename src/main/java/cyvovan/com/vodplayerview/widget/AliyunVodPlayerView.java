/*
 * Wires one AliPlayer into the inflated controls. The constructor creates the player and a
 * NetWatchdog, then registers the player callbacks and the button handlers. Each player callback
 * updates the view first (seek bar range, position text, cover, error tip, play label) and then
 * forwards to the host's listener of the same kind, if one is set. setAuthInfo and setLocalSource
 * reset the tips and call prepare. The started state drives a 500 ms position tick that re-posts
 * itself only while playing. The watchdog runs only while the view is attached, and onDestroy
 * releases the player.
 */
package cyvovan.com.vodplayerview.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cyvovan.com.R;
import cyvovan.com.bean.event.ChongboEvent;
import cyvovan.com.bean.event.ZtEvent;
import cyvovan.com.vodplayerview.constants.PlayParameter;
import cyvovan.com.vodplayerview.listener.OnChangeQualityListener;
import cyvovan.com.vodplayerview.listener.OnStoppedListener;
import cyvovan.com.vodplayerview.utils.NetWatchdog;

import org.greenrobot.eventbus.EventBus;

/**
 * The study player: a video area with a cover, a control bar (play/pause, position, seek bar,
 * quality, download, full screen), an error tip and an end-of-course view, around an AliPlayer.
 * A vertical drag on the left half changes the brightness. Play and pause are posted as ZtEvent
 * (its flag paused set on a pause), a replay as ChongboEvent.
 */
public class AliyunVodPlayerView extends RelativeLayout {

    /**
     * Each theme holds an ARGB color, which setTheme applies to the four control texts.
     */
    public enum Theme {
        Blue(0xff2d8cf0);

        private final int color;

        Theme(int color) {
            this.color = color;
        }
    }

    public enum PlayViewType {
        Download
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public interface OnOrientationChangeListener {
        /** from: the change came from the full-screen button. */
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    /** The play-auth was refused (expired): the host fetches a new one and sets it again. */
    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    /** quan: the player went full screen (true) or back (false). */
    public interface MyScListener {
        void quan(boolean full);
    }

    public interface MyPlayStateListener {
        void playing();

        void paused();

        void stop();
    }

    /**
     * Has the same callbacks as the watchdog's own listener, so the host receives the reconnect
     * and disconnect events that the constructor forwards.
     */
    public interface NetConnectedListener extends NetWatchdog.NetConnectedListener {
    }

    /**
     * The interval, in milliseconds, between position refreshes while playing.
     */
    private static final int PROGRESS_MS = 500;
    private final AliPlayer player;
    private final NetWatchdog netWatchdog;
    private final ImageView coverView;
    private final TextView errorTipView;
    private final View endView;
    private final TextView playBtn;
    private final TextView positionView;
    private final SeekBar seekBar;
    private final TextView qualityView;
    private final TextView downloadView;
    private final TextView fullScreenView;
    /**
     * The base for the offsets in getAllDebugInfo. It uses uptime, so it leaves out time spent in
     * deep sleep.
     */
    private final long createdAt = SystemClock.uptimeMillis();
    /**
     * Set by setSource and by onPrepared. Each stays 0 until its step happens, and getAllDebugInfo
     * reads 0 as not reached.
     */
    private long prepareAt;
    private long preparedAt;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    /**
     * A drag starts from this value. It is 255 until the host calls setScreenBrightness, so a
     * value that does not match the window makes the first move jump.
     */
    private int screenBrightness = 255;
    /**
     * The finger's y position and the brightness are captured on ACTION_DOWN, and every move is
     * measured against them.
     */
    private float touchY;
    private int touchBrightness;
    /**
     * True while the user drags the seek bar, so the tick does not pull the thumb away from the
     * finger.
     */
    private boolean seeking;
    private boolean logEnabled;
    /** The vid being played ("" for a saved file) and the one whose refused play-auth was already
     *  handed to the expired listener. */
    private String vid = "";
    private String expiredVid;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener;
    private IPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IPlayer.OnErrorListener onErrorListener;
    private NetConnectedListener netConnectedListener;
    private OnChangeQualityListener onChangeQualityListener;
    private OnStoppedListener onStoppedListener;
    private OnPlayerViewClickListener onPlayerViewClickListener;
    private OnOrientationChangeListener orientationChangeListener;
    private OnTimeExpiredErrorListener onTimeExpiredErrorListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private OnSeekStartListener onSeekStartListener;
    private OnScreenBrightnessListener onScreenBrightnessListener;
    private MyScListener myScListener;
    private MyPlayStateListener myPlayStateListener;

    /**
     * Reschedules itself only while the state is started, so it stops by itself after a pause or
     * the end; onPlayerState starts it again.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            showPosition();
            if (player.getPlayerState() == IPlayer.started) {
                postDelayed(this, PROGRESS_MS);
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.alivc_player_view, this);
        coverView = findViewById(R.id.alivc_cover);
        errorTipView = findViewById(R.id.alivc_error_tip);
        endView = findViewById(R.id.alivc_end_view);
        playBtn = findViewById(R.id.alivc_play_btn);
        positionView = findViewById(R.id.alivc_position);
        seekBar = findViewById(R.id.alivc_seekbar);
        qualityView = findViewById(R.id.alivc_quality);
        downloadView = findViewById(R.id.alivc_download);
        fullScreenView = findViewById(R.id.alivc_full_screen);
        // The player has to exist before initPlayer and initControls, because both register
        // callbacks on it.
        player = AliPlayerFactory.createAliPlayer(context);
        netWatchdog = new NetWatchdog(context);
        initPlayer();
        initControls();
        netWatchdog.setNetConnectedListener(new NetWatchdog.NetConnectedListener() {
            @Override
            public void onReNetConnected(boolean isReconnect) {
                errorTipView.setVisibility(GONE);
                if (netConnectedListener != null) {
                    netConnectedListener.onReNetConnected(isReconnect);
                }
            }

            @Override
            public void onNetUnConnected() {
                // A lost network shows the tip only for the vidsts play type, but the host
                // listener hears about it in every case.
                if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                    errorTipView.setText(R.string.alivc_net_disconnect);
                    errorTipView.setVisibility(VISIBLE);
                }
                if (netConnectedListener != null) {
                    netConnectedListener.onNetUnConnected();
                }
            }
        });
    }

    private void initPlayer() {
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                preparedAt = SystemClock.uptimeMillis();
                // A successful prepare clears the marker, so a later expired play-auth for the
                // same vid goes to the host again rather than straight to the tip.
                expiredVid = null;
                // The seek bar works in the player's milliseconds, the same units as
                // getCurrentPosition and seekTo.
                seekBar.setMax((int) player.getDuration());
                showPosition();
                // Sets the download and quality buttons again now that the prepared media's tracks
                // can be read.
                updateScreenShow();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The cover that setSource and setCoverUri show stays up until the first frame
                // renders.
                coverView.setVisibility(GONE);
                if (onFirstFrameStartListener != null) {
                    onFirstFrameStartListener.onRenderingStart();
                }
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                showPosition();
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        player.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                showPosition();
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // An expired play-auth is handed to the host once per vid; refused again, it shows.
                if (errorInfo.getCode() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME
                        && onTimeExpiredErrorListener != null && !vid.equals(expiredVid)) {
                    // The vid is recorded before the host is called, so a second refusal for this
                    // vid during the host's retry takes the tip branch.
                    expiredVid = vid;
                    onTimeExpiredErrorListener.onTimeExpiredError();
                } else {
                    showErrorTipView(errorInfo.getCode().getValue(), vid, errorInfo.getMsg());
                }
                // The host's error listener hears every error, including the expired ones already
                // handed to the expired listener.
                if (onErrorListener != null) {
                    onErrorListener.onError(errorInfo);
                }
            }
        });
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                onPlayerState(newState);
            }
        });
    }

    private void initControls() {
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the end view shows, the play button replays from the start instead of
                // toggling, and the play-button listener is not told.
                if (jieshudialogVis()) {
                    rePlay();
                    return;
                }
                if (onPlayStateBtnClickListener != null) {
                    // The host sees the state as it was before the toggle.
                    onPlayStateBtnClickListener.onPlayBtnClick(player.getPlayerState());
                }
                switchPlayerState();
            }
        });
        findViewById(R.id.alivc_replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rePlay();
            }
        });
        errorTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap always hides the tip, but playback is restarted only when the player is in
                // its error state.
                errorTipView.setVisibility(GONE);
                if (player.getPlayerState() == IPlayer.error) {
                    prepareAndPlay();
                }
            }
        });
        qualityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaInfo info = player.getMediaInfo();
                TrackInfo current = player.getCurrentTrack();
                if (info == null || current == null) {
                    return;
                }
                List<TrackInfo> tracks = info.getTrackInfos();
                // Cycles through the tracks. With 3 tracks and the current one at index 2, next is
                // (2+1)%3 = 0. A current track missing from the list gives indexOf -1, so next is
                // 0.
                int next = (tracks.indexOf(current) + 1) % tracks.size();
                changeQuality(tracks.get(next).getVodDefinition());
            }
        });
        downloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayerViewClickListener != null) {
                    onPlayerViewClickListener.onClick(screenMode, PlayViewType.Download);
                }
            }
        });
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the two modes; changeScreenMode tells the orientation listener
                // with from set to true.
                changeScreenMode(screenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stops showPosition from moving the thumb until the finger lifts.
                seeking = true;
                if (onSeekStartListener != null) {
                    onSeekStartListener.onSeekStart(bar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // The seek is made once, on release, not on every move.
                player.seekTo(bar.getProgress());
            }
        });
    }

    private void onPlayerState(int state) {
        if (logEnabled) {
            Log.d("AliyunVodPlayerView", "player state " + state);
        }
        // Every state other than started offers play.
        playBtn.setText(state == IPlayer.started ? R.string.alivc_pause : R.string.alivc_play);
        if (state == IPlayer.started) {
            // A pending tick is removed before the new post, so repeated started states never run
            // two loops side by side.
            removeCallbacks(progressTick);
            post(progressTick);
            EventBus.getDefault().post(new ZtEvent(false));
            if (myPlayStateListener != null) {
                myPlayStateListener.playing();
            }
        } else if (state == IPlayer.paused) {
            EventBus.getDefault().post(new ZtEvent(true));
            if (myPlayStateListener != null) {
                myPlayStateListener.paused();
            }
        } else if (state == IPlayer.stopped || state == IPlayer.completion || state == IPlayer.error) {
            if (state == IPlayer.stopped && onStoppedListener != null) {
                onStoppedListener.onStop();
            }
            if (myPlayStateListener != null) {
                myPlayStateListener.stop();
            }
        }
    }

    private void showPosition() {
        long position = player.getCurrentPosition();
        if (!seeking) {
            seekBar.setProgress((int) position);
        }
        positionView.setText(time(position) + "/" + time(player.getDuration()));
    }

    private static String time(long ms) {
        // For example, 125300 ms gives 125 s, shown as 02:05. Minutes are not folded into hours,
        // so 3725000 ms shows 62:05.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private void changeScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
        fullScreenView.setText(mode == AliyunScreenMode.Full ? R.string.alivc_small_screen : R.string.alivc_full_screen);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(true, mode);
        }
        if (myScListener != null) {
            myScListener.quan(mode == AliyunScreenMode.Full);
        }
    }

    /**
     * Hides both tips and shows the cover for a fresh start, records prepareAt, then prepares
     * whatever data source the player holds.
     */
    private void setSource() {
        errorTipView.setVisibility(GONE);
        endView.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
        prepareAt = SystemClock.uptimeMillis();
        player.prepare();
    }

    private void prepareAndPlay() {
        // Auto-play is forced on so the restart plays without another tap, and it stays on for
        // later prepares until setAutoPlay changes it.
        player.setAutoPlay(true);
        setSource();
    }

    public void setAuthInfo(VidAuth vidAuth) {
        // Kept for the expired-auth comparison in onError.
        vid = String.valueOf(vidAuth.getVid());
        player.setDataSource(vidAuth);
        setSource();
    }

    public void setLocalSource(UrlSource urlSource) {
        // Keeps vid non-null, so the comparison in onError always has a string to call equals on.
        vid = "";
        player.setDataSource(urlSource);
        setSource();
    }

    /** Starts playing by itself once prepared; read when preparing ends. */
    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void setCirclePlay(boolean circlePlay) {
        player.setLoop(circlePlay);
    }

    /** Caching streamed data: the stand-in service streams no bytes, so there is nothing to cache. */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    /** SEI data: the stand-in service's media carry none, so this listener is never called. */
    public void setSeiDataListener(IPlayer.OnSeiDataListener listener) {
    }

    public void setTheme(Theme theme) {
        for (TextView v : new TextView[]{playBtn, qualityView, downloadView, fullScreenView}) {
            v.setTextColor(theme.color);
        }
    }

    public void enableNativeLog() {
        // This only turns on logging of state changes in onPlayerState.
        logEnabled = true;
    }

    public void setCoverUri(String uri) {
        coverView.setVisibility(VISIBLE);
        // Loads through the application context, so the request is not tied to an activity's
        // lifecycle.
        Glide.with(getContext().getApplicationContext()).load(uri).into(coverView);
    }

    /** Shows the buttons that fit the source: no download or quality for a saved file. */
    public void updateScreenShow() {
        // The play type is read from the shared PlayParameter field, not from the source this view
        // was given.
        boolean local = "localSource".equals(PlayParameter.PLAY_PARAM_TYPE);
        MediaInfo info = player.getMediaInfo();
        TrackInfo track = player.getCurrentTrack();
        downloadView.setVisibility(local ? GONE : VISIBLE);
        // The quality button shows only when there is more than one track to switch between.
        qualityView.setVisibility(!local && info != null && info.getTrackInfos().size() > 1 ? VISIBLE : GONE);
        qualityView.setText(track == null ? "" : track.getVodDefinition());
    }

    /** Switches to the track of that definition, keeping the position. */
    public void changeQuality(String definition) {
        MediaInfo info = player.getMediaInfo();
        if (info != null) {
            for (TrackInfo track : info.getTrackInfos()) {
                if (track.getVodDefinition().equals(definition)) {
                    // Tracks are matched by their definition text, and the first match wins.
                    player.selectTrack(track.getIndex());
                    qualityView.setText(definition);
                    if (onChangeQualityListener != null) {
                        onChangeQualityListener.onChangeQualitySuccess(definition);
                    }
                    return;
                }
            }
        }
        if (onChangeQualityListener != null) {
            // Failure code -1 is sent both when the media info is missing and when no track has
            // this definition.
            onChangeQualityListener.onChangeQualityFail(-1, "no track " + definition);
        }
    }

    /** Play when paused or ready, pause when playing, start again when ended, stopped or failed. */
    public void switchPlayerState() {
        // Any state not covered below, such as one still preparing, is ignored.
        int state = player.getPlayerState();
        if (state == IPlayer.started) {
            player.pause();
        } else if (state == IPlayer.prepared || state == IPlayer.paused || state == IPlayer.completion) {
            player.start();
        } else if (state == IPlayer.stopped || state == IPlayer.error) {
            prepareAndPlay();
        }
    }

    /** Seeks to the resume point. */
    public void jixu(int ms) {
        // A negative position is clamped to 0.
        player.seekTo(Math.max(0, ms));
    }

    /** Shows the end-of-course view. */
    public void bofCompletion() {
        endView.setVisibility(VISIBLE);
    }

    public boolean jieshudialogVis() {
        // The end view's visibility is the only record that the end was reached, and setSource
        // hides it again.
        return endView.getVisibility() == VISIBLE;
    }

    /** Plays the current source again from the start. */
    public void rePlay() {
        // The event is posted before the prepare, which hides the end view.
        EventBus.getDefault().post(new ChongboEvent());
        prepareAndPlay();
    }

    public void showErrorTipView(int code, String vid, String msg) {
        // The message and the code fill alivc_error_tip's format arguments, in that order.
        errorTipView.setText(getContext().getString(R.string.alivc_error_tip, msg, code));
        errorTipView.setVisibility(VISIBLE);
    }

    /** The host stops: playing pauses. */
    public void onStop() {
        // Only pauses; the player stays prepared for the host to resume.
        player.pause();
    }

    /** The host is destroyed: the player is released and calls back no more. */
    public void onDestroy() {
        player.release();
    }

    public int getPlayerState() {
        return player.getPlayerState();
    }

    public long getmCurrentPosition() {
        return player.getCurrentPosition();
    }

    public MediaInfo getCurrentMediaInfo() {
        return player.getMediaInfo();
    }

    /** Times in ms: create_player is the creation time, the others are offsets from it. */
    public Map<String, String> getAllDebugInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("create_player", String.valueOf(createdAt));
        // A step still at 0 was not reached, so its key is left out. For example, creation at
        // 1000, prepare at 1250 and prepared at 1900 give open-url 250 and open-stream 900.
        if (prepareAt > 0) {
            info.put("open-url", String.valueOf(prepareAt - createdAt));
        }
        if (preparedAt > 0) {
            info.put("open-stream", String.valueOf(preparedAt - createdAt));
        }
        return info;
    }

    public void setScreenBrightness(int brightness) {
        // This is only the starting point of the next drag; the window's brightness itself is left
        // to the host.
        screenBrightness = brightness;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the right half, and any touch before layout gives the view a height, go to
        // the default handling. The height check also keeps the division below from dividing by
        // zero.
        if (event.getX() > getWidth() / 2f || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchY = event.getY();
            touchBrightness = screenBrightness;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A full-height upward drag adds 255. For example, with height 800, a start of 100 and
            // the finger 200 px higher, the result is 100 + (int)(200*255/800.0) = 163.
            int brightness = touchBrightness + (int) ((touchY - event.getY()) * 255 / getHeight());
            brightness = Math.max(0, Math.min(255, brightness));
            // Only real changes are stored and reported; with no listener the stored value stays
            // where it was.
            if (brightness != screenBrightness && onScreenBrightnessListener != null) {
                screenBrightness = brightness;
                onScreenBrightnessListener.onScreenBrightness(brightness);
            }
        }
        // Left-half touches are consumed from ACTION_DOWN on, so the drag keeps receiving its
        // moves.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Watching follows attachment, so a detached view hears no network events.
        netWatchdog.startWatch();
    }

    @Override
    protected void onDetachedFromWindow() {
        netWatchdog.stopWatch();
        super.onDetachedFromWindow();
    }

    /**
     * These host listeners are called after this view's own handling of the same player event, and
     * any of them may stay null.
     */
    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener l) {
        onFirstFrameStartListener = l;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setNetConnectedListener(NetConnectedListener l) {
        netConnectedListener = l;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener l) {
        onChangeQualityListener = l;
    }

    public void setOnStoppedListener(OnStoppedListener l) {
        onStoppedListener = l;
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener l) {
        onPlayerViewClickListener = l;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener l) {
        orientationChangeListener = l;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener l) {
        onTimeExpiredErrorListener = l;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener l) {
        onPlayStateBtnClickListener = l;
    }

    public void setOnSeekStartListener(OnSeekStartListener l) {
        onSeekStartListener = l;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener l) {
        onScreenBrightnessListener = l;
    }

    public void setMyScListener(MyScListener l) {
        myScListener = l;
    }

    public void setMyPlayStateListener(MyPlayStateListener l) {
        myPlayStateListener = l;
    }
}
