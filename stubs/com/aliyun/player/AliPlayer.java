// Stand-in for the Aliyun player SDK's AliPlayer. Nothing is decoded or drawn: for a VidAuth it asks the
// stand-in video service (VodService) for the media info off the main thread; a UrlSource must be a saved
// file, which plays 1 ms per byte of its size (a 300 KB file lasts 300 s). Once started, the position
// follows SystemClock.uptimeMillis, checked by a main-thread tick that reports the end. All listeners
// are called on the main thread.
package com.aliyun.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import java.io.File;
import java.util.Collections;

public class AliPlayer implements IPlayer {
    private static final int TICK_MS = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };
    private VidAuth vidAuth;
    private UrlSource urlSource;
    private MediaInfo mediaInfo;
    private TrackInfo currentTrack;
    private int state = idle;
    private boolean autoPlay;
    private boolean loop;
    private boolean firstFrameShown;
    /** Position at startedAt (or the position itself when not playing). */
    private long position;
    private long startedAt;
    /** Bumped by each new source, stop and release, so a late media-info answer is dropped. */
    private int generation;

    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnStateChangedListener onStateChangedListener;

    AliPlayer() {
    }

    public void setDataSource(VidAuth source) {
        reset();
        vidAuth = source;
        setState(initalized);
    }

    public void setDataSource(UrlSource source) {
        reset();
        urlSource = source;
        setState(initalized);
    }

    public void prepare() {
        final int gen = ++generation;
        if (vidAuth != null) {
            final VidAuth auth = vidAuth;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final MediaInfo info = VodService.fetchMediaInfo(auth);
                        post(gen, new Runnable() {
                            @Override
                            public void run() {
                                onMediaInfo(info);
                            }
                        });
                    } catch (final VodService.VodException e) {
                        post(gen, new Runnable() {
                            @Override
                            public void run() {
                                fail(e.getErrorInfo());
                            }
                        });
                    }
                }
            }).start();
        } else if (urlSource != null && urlSource.getUri() != null) {
            String uri = urlSource.getUri();
            final File file = new File(uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri);
            post(gen, new Runnable() {
                @Override
                public void run() {
                    if (!file.isFile()) {
                        fail(new ErrorInfo(ErrorCode.ERROR_FILE_NOT_FOUND, "file not found", file.getPath()));
                        return;
                    }
                    String name = file.getName();
                    int dot = name.lastIndexOf('.');
                    TrackInfo track = new TrackInfo(0, "", dot < 0 ? "" : name.substring(dot + 1), file.length(), urlSource.getUri());
                    onMediaInfo(new MediaInfo(dot < 0 ? name : name.substring(0, dot), urlSource.getTitle(),
                            (int) Math.min(Integer.MAX_VALUE, file.length()), "", Collections.singletonList(track)));
                }
            });
        } else {
            post(gen, new Runnable() {
                @Override
                public void run() {
                    fail(new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "no data source", null));
                }
            });
        }
    }

    public void start() {
        if (state == prepared || state == paused || state == completion) {
            if (position >= getDuration()) {
                position = 0;
            }
            startedAt = SystemClock.uptimeMillis();
            setState(started);
            if (!firstFrameShown) {
                firstFrameShown = true;
                if (onRenderingStartListener != null) {
                    // Fires on the first start after preparing, with nothing drawn; the real
                    // player reports rendering start when its first frame is rendered.
                    onRenderingStartListener.onRenderingStart();
                }
            }
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void pause() {
        if (state == started) {
            position = getCurrentPosition();
            handler.removeCallbacks(tick);
            setState(paused);
        }
    }

    public void stop() {
        generation++;
        handler.removeCallbacks(tick);
        position = 0;
        if (state != idle) {
            setState(stopped);
        }
    }

    public void seekTo(long ms) {
        if (mediaInfo == null) {
            return;
        }
        position = Math.max(0, Math.min(ms, mediaInfo.getDuration()));
        startedAt = SystemClock.uptimeMillis();
        final int gen = generation;
        post(gen, new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public long getDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    public long getCurrentPosition() {
        if (state != started) {
            return position;
        }
        return Math.min(getDuration(), position + SystemClock.uptimeMillis() - startedAt);
    }

    /** Switches to the track with that index of the media info; the position is kept. */
    public void selectTrack(int index) {
        if (mediaInfo != null) {
            for (TrackInfo track : mediaInfo.getTrackInfos()) {
                if (track.getIndex() == index) {
                    // The switch takes effect at once and reports nothing; the real player changes
                    // tracks asynchronously and reports through a track-changed listener, which
                    // this stub has no setter for.
                    currentTrack = track;
                }
            }
        }
    }

    public TrackInfo getCurrentTrack() {
        return currentTrack;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return state;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void release() {
        stop();
        onPreparedListener = null;
        onRenderingStartListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
        onStateChangedListener = null;
        state = idle;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStartListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    private void reset() {
        stop();
        vidAuth = null;
        urlSource = null;
        mediaInfo = null;
        currentTrack = null;
    }

    private void post(final int gen, final Runnable r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) {
                    r.run();
                }
            }
        });
    }

    private void onMediaInfo(MediaInfo info) {
        mediaInfo = info;
        currentTrack = info.getTrackInfos().isEmpty() ? null : info.getTrackInfos().get(0);
        position = 0;
        firstFrameShown = false;
        setState(prepared);
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        if (autoPlay) {
            start();
        }
    }

    private void fail(ErrorInfo info) {
        setState(error);
        if (onErrorListener != null) {
            onErrorListener.onError(info);
        }
    }

    private void onTick() {
        if (state != started) {
            return;
        }
        if (getCurrentPosition() < getDuration()) {
            handler.postDelayed(tick, TICK_MS);
        } else if (loop) {
            position = 0;
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK_MS);
        } else {
            position = getDuration();
            setState(completion);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (onStateChangedListener != null) {
                onStateChangedListener.onStateChanged(newState);
            }
        }
    }
}
