/*
 * Drives a lesson-playback screen: it fetches the learner's current course and lesson from the
 * server, fills a lesson list, and plays the chosen lesson either from a downloaded local file or
 * through a server-issued play auth. Progress is reported back on a 15-second timer and again on
 * completion, and the saved position is used to resume playback. Previous, next, play and download
 * buttons move zuijinVidPos through coursewareList, and every lesson switch runs through
 * requestVidSts. Download work goes through a download manager that is set up only after the asset
 * copy in copyAssets succeeds, and its callbacks mirror state into the download views and EventBus
 * events. Player and download callbacks hold the host activity through weak references and cast it
 * to MainActivity, so the fragment must be hosted there.
 */
package cyvovan.com.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.private_service.PrivateService;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.utils.VcPlayerLog;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import cyvovan.com.MainActivity;
import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.CoursewareListBean;
import cyvovan.com.bean.GoodsDetailBean;
import cyvovan.com.bean.PlayauthBean;
import cyvovan.com.bean.ZaixueBean;
import cyvovan.com.bean.event.BofangEvent;
import cyvovan.com.bean.event.ChongboEvent;
import cyvovan.com.bean.event.OnAddEvent;
import cyvovan.com.bean.event.OnCompletionEvent;
import cyvovan.com.bean.event.OnErrorEvent;
import cyvovan.com.bean.event.OnProgressEvent;
import cyvovan.com.bean.event.OnStartEvent;
import cyvovan.com.bean.event.OnStopEvent;
import cyvovan.com.bean.event.ZtEvent;
import cyvovan.com.bean.vo.PlayAuthBean;
import cyvovan.com.network.BaseBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.FrameAnimation;
import cyvovan.com.other.UserUtil;
import cyvovan.com.vodplayerview.constants.PlayParameter;
import cyvovan.com.vodplayerview.listener.OnChangeQualityListener;
import cyvovan.com.vodplayerview.listener.OnStoppedListener;
import cyvovan.com.vodplayerview.utils.Common;
import cyvovan.com.vodplayerview.utils.FixedToastUtils;
import cyvovan.com.vodplayerview.utils.NetWatchdog;
import cyvovan.com.vodplayerview.utils.ScreenUtils;
import cyvovan.com.vodplayerview.utils.VidStsUtil;
import cyvovan.com.vodplayerview.utils.database.DatabaseManager;
import cyvovan.com.vodplayerview.utils.database.LoadDbDatasListener;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadInfoListener;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadManager;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.download.AddDownloadView;
import cyvovan.com.vodplayerview.view.download.AlivcDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.download.DownloadChoiceDialog;
import cyvovan.com.vodplayerview.view.download.DownloadDataProvider;
import cyvovan.com.vodplayerview.view.download.DownloadView;
import cyvovan.com.vodplayerview.view.gesturedialog.BrightnessDialog;
import cyvovan.com.vodplayerview.view.tipsview.ErrorInfo;
import cyvovan.com.vodplayerview.widget.AliyunScreenMode;
import cyvovan.com.vodplayerview.widget.AliyunVodPlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Shared state ties the flows together: coursewareList and zuijinVidPos pick the current lesson,
 * inRequest and first control when and how a play source is applied, oldTime debounces buttons,
 * and playAuthBean carries the latest vid and auth between the play and download paths.
 */
public class Fragment3 extends FragmentBase {
    FrameAnimation frameAnimation;
    /**
     * Releases any earlier animation on the play button before building a new one, so at most one
     * FrameAnimation drives iv_zaixue3 at a time. The listener is attached only after
     * construction.
     */
    private void statanim(FrameAnimation.AnimationListener animationListener) {
        if (frameAnimation != null) {
            frameAnimation.release();
        }
        frameAnimation = new FrameAnimation(iv_zaixue3, getRes(), 30, false);
        frameAnimation.setAnimationListener(animationListener);
    }

    /**
     * Builds the frame list as resource ids read from a typed array. Every branch of the switch,
     * like the initial assignment, loads R.array.c1, so the frames are the same for each zt value.
     */
    private int[] getRes() {
        TypedArray ta = getResources().obtainTypedArray(R.array.c1);
        switch (zt) {
            case 1:
                ta = getResources().obtainTypedArray(R.array.c1);
                break;
            case 2:
                ta = getResources().obtainTypedArray(R.array.c1);
                break;
            case 3:
                ta = getResources().obtainTypedArray(R.array.c1);
                break;
        }
        // The result has one slot per array entry, and an entry that is not a resource reference
        // becomes -1 through the getResourceId default.
        int[] resId = new int[ta.length()];
        for (int i = 0; i < resId.length; i++) {
            resId[i] = ta.getResourceId(i, -1);
        }
        //Don't forget to recycle the TypedArray,to recycle the resources
        ta.recycle();
        return resId;
    }

    /**
     * Only the hide transition acts: autoplay is switched off before the player is stopped.
     * Showing the fragment again does not restart playback or undo the autoplay setting here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(false);
            Log.i("adilogloglsetAutoPlay", "onHiddenChanged:1 ");
            mAliyunVodPlayerView.onStop();
        }
    }

    /**
     * Public entry that reruns the full load chain (getData, then getgoods, then requestVidSts)
     * for whatever lesson the server reports as current.
     */
    public void bof() {
        getData();
    }

    /**
     * Message code and bundle key shared by MyDownloadInfoListener.onError, which builds the
     * message, and PlayerHandler, which reads it back to show the error text.
     */
    private static final int DOWNLOAD_ERROR = 1;
    private static final String DOWNLOAD_ERROR_KEY = "error_key";
    private int zt = 1;
    @BindView(R.id.html_text)
    HtmlTextView htmlTextView;
    @BindView(R.id.iv_zaixue2)//上
            ImageView iv_zaixue2;
    @BindView(R.id.iv_zaixue3)//播
            ImageView iv_zaixue3;
    @BindView(R.id.iv_zaixue4)//下
            ImageView iv_zaixue4;
    @BindView(R.id.iv_zaixue5)//下载
            ImageView iv_zaixue5;//下载
    @BindView(R.id.tvdown)//
            TextView tvdown;
    @BindView(R.id.tvright)//
            TextView tvright;
    @BindView(R.id.tv_pro)//
            TextView tv_pro;

    /**
     * Opens the training screen only when the current lesson has a training (examExist "Y") and at
     * least 85% of it has been watched. The float multiply keeps the ratio from being integer
     * division: 170 of 200 seconds gives 0.85 and opens, 169 gives 0.845 and shows a toast. A
     * timeSeconds of 0 with a positive watched time yields Infinity and passes. Any exception,
     * such as an empty list or a null examExist, is caught and logged, and other examExist values
     * do nothing.
     */
    @OnClick(R.id.tvright)
    public void tvrightclick() {
        try {
            if (coursewareList.get(zuijinVidPos).examExist.equals("Y")) {
                if (coursewareList.get(zuijinVidPos).timeSeconding * 1.0f / coursewareList.get(zuijinVidPos).timeSeconds >= 0.85) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", coursewareList.get(zuijinVidPos).id);
                    bundle.putString("taskType", assignType);
                    bundle.putString("text", tvright.getText().toString());
                    bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_XUNLIAN);
                    MyActivity.startActivity(getContext(), bundle);
                } else {
                    Toast.makeText(getContext(), "请继续学习会再去完成训练", Toast.LENGTH_SHORT).show();
                }
            } else if (coursewareList.get(zuijinVidPos).examExist.equals("N")) {
                Toast.makeText(getContext(), "该课件没有训练", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindView(R.id.tv_title111)
    TextView tv_title111;
    @BindView(R.id.tv_title222)
    TextView tv_title222;
    @BindView(R.id.tv_type)//
            TextView tv_type;
    @BindView(R.id.ll_content)//内容
            LinearLayout ll_content;
    @BindView(R.id.ll_empty)//空
            LinearLayout ll_empty;
    /**
     * courseId, assignType, courseName, courseType and courseImg are filled by getData and
     * getgoods, then passed to the catalog screen and to downloadManager.prepareDownload in
     * down().
     */
    private String courseId;
    //taskType
    private String assignType;
    private String courseName;
    private String courseType;
    private String courseImg;
    private String type;
    /**
     * Static, so it is shared by all instances. MyDownloadInfoListener.onPrepared sets it from the
     * first prepared format, and showAddDownloadView only opens its dialog when the prepared
     * list's first vid equals it.
     */
    private static String preparedVid;
    /**
     * Sets chongbo so that the next onPrepared2 skips the resume seek. onPrepared2 clears the flag
     * again, so the skip covers one prepare only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(ChongboEvent event) {
        chongbo = true;
    }

    /**
     * Swaps the play button background according to the event's paused flag. The null check covers
     * events that arrive before ButterKnife has bound the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(ZtEvent event) {
        if (iv_zaixue3 != null) {
            if (event.paused) {//打开答题
                iv_zaixue3.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_zaixue3));
            } else {//关闭答题
                iv_zaixue3.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_zaixue_zt));
            }
        }
    }

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;//标题
    @BindView(R.id.ll_title111)
    RelativeLayout ll_title111;//标题
    /**
     * Cancelling by tag first leaves at most one progress upload pending from this fragment. The
     * server gets the lesson id, the step in seconds (timeSecond) and the position in seconds
     * (timeSeconding). There is no onError override, so a failed upload or a non-zero code leaves
     * the local timeSeconding unchanged.
     */
    private void uploadprogress(String coursewareId, int timeSecond, long timeSeconding, String taskType) {
        OkGo.getInstance().cancelTag("uploadprogress");
        final CoursewareListBean lesson = coursewareList.get(zuijinVidPos);
        final HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("coursewareId", coursewareId);
        params.put("timeSecond", timeSecond);
        params.put("timeSeconding", timeSeconding);
        params.put("type", taskType);
        PostRequest request = OkGo.post(NetUtils.uploadprogress)
                .params(params)
                .tag("uploadprogress");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(body, BaseBean.class);
                if (baseBean.code == 0) {
                    // On success the local copy becomes the reported position plus the step,
                    // matching what the server was sent without a refetch. A 15 s tick at 120 s
                    // stores 135. The lesson is the one current when the request was made, so a
                    // lesson switch before the response arrives does not receive it.
                    lesson.timeSeconding = (int) (timeSeconding + timeSecond);
                }
            }
        });
    }

    /**
     * Shows a loading dialog, then asks the server for the learner's current course. Both the
     * success and error callbacks dismiss the dialog. A usable answer stores courseId and
     * assignType and chains into getgoods with the returned coursewareId; anything else switches
     * to the empty layout.
     */
    private void getData() {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        Log.i("adidiidialog", "down: 113");
        final HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        PostRequest request = OkGo.post(NetUtils.zaixue)
                .params(params);
        request.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tipDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                Log.i("adidiidialog", "down: 114");
                String body = response.body();
                Gson gson = new Gson();
                ZaixueBean baseBean = gson.fromJson(body, ZaixueBean.class);
                // A zero code with null data counts as empty, so the content layout is shown only
                // when there is a course to load.
                if (baseBean.code == 0 && baseBean.data != null) {
                    courseId = baseBean.data.courseId;
                    assignType = baseBean.data.assignType;
                    getgoods(baseBean.data.courseId + "", baseBean.data.assignType, baseBean.data.coursewareId);
                    ll_empty.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Cancels any earlier detail request by tag, then loads the course detail. On a zero code it
     * copies the header fields, rebuilds coursewareList and searches for the lesson whose id
     * equals kejiid. If no lesson matches, zuijinVidPos keeps its previous value. It then renders
     * that lesson's HTML, sets the training label and starts the auth request.
     */
    private void getgoods(String id, String taskType, String kejiid) {
        Log.i("adidiidialog", "down: 111");
        OkGo.getInstance().cancelTag("detail");
        final HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("id", id);
        params.put("taskType", taskType);
        PostRequest request = OkGo.post(NetUtils.detail).
                params(params).tag("detail");
        request.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.i("adidiidialog", "down: 112");
                                String body = response.body();
                                Gson gson = new Gson();
                                GoodsDetailBean baseBean = gson.fromJson(body, GoodsDetailBean.class);
                                if (baseBean.code == 0) {
                                    tv_title111.setText(baseBean.data.title);
                                    tv_type.setText(baseBean.data.subCatalogName);
                                    courseName = baseBean.data.title;
                                    type = baseBean.data.taskType;
                                    courseType = baseBean.data.subCatalogName;
                                    courseImg = baseBean.data.mainImg;
                                    coursewareList.clear();
                                    Log.i("adiloglogloglog", "kejiid: " + kejiid);
                                    try {
                                        coursewareList.addAll(baseBean.data.coursewareList);
                                        for (int i = 0; i < baseBean.data.coursewareList.size(); i++) {
                                            Log.i("adiloglogloglog", "for: " + baseBean.data.coursewareList.get(i).content);
                                            Log.i("adiloglogloglog", "id: " + baseBean.data.coursewareList.get(i).id);
                                            // The first id match wins and sets the arrow images.
                                            // With three lessons, a match at index 0 greys out the
                                            // previous arrow and keeps next active, and a match at
                                            // index 2 greys out next. With a single lesson, both
                                            // arrows are greyed.
                                            if (baseBean.data.coursewareList.get(i).id.equals(kejiid)) {
                                                zuijinVidPos = i;
                                                if (zuijinVidPos == 0) {
                                                    Glide.with(getContext()).load(R.drawable.ic_zaixue2off).into(iv_zaixue2);
                                                } else {
                                                    Glide.with(getContext()).load(R.drawable.ic_zaixue2).into(iv_zaixue2);
                                                }
                                                if (zuijinVidPos == (baseBean.data.coursewareList.size() - 1)) {
                                                    Glide.with(getContext()).load(R.drawable.ic_zaixue4off).into(iv_zaixue4);
                                                } else {
                                                    Glide.with(getContext()).load(R.drawable.ic_zaixue4).into(iv_zaixue4);
                                                }
                                                break;
                                            }
                                        }
                                        try {
                                            // Every font-size: in the lesson HTML is renamed to
                                            // font-size2: before rendering, so the markup handed
                                            // to HtmlTextView carries no property named font-size.
                                            // A failure here is caught on its own, so the label
                                            // and auth steps below still run.
                                            String content = baseBean.data.coursewareList.get(zuijinVidPos).content.replace("font-size:", "font-size2:");
                                            tv_title222.setText(baseBean.data.coursewareList.get(zuijinVidPos).title);
                                            htmlTextView.setHtml(content,
                                                    new HtmlResImageGetter(htmlTextView));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The training label must be set for the chosen lesson
                                        // before requestVidSts starts, because requestVidSts may
                                        // return early on the downloaded-file path.
                                        xunlian();
                                        Log.i("adiloglogloglo121g", "onSuccess: " + baseBean.data.coursewareList.get(zuijinVidPos).content);
                                        requestVidSts();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
        );
    }

    /**
     * Set to true by the download buttons and handed to onDownloadPrepared when the download
     * manager finishes preparing, which decides whether the quality choice dialog opens.
     * onCreateView resets it to false.
     */
    private boolean showAddDownloadView;

    /**
     * Progress tick: each message uploads a 15-second step with the current position in whole
     * seconds, but only while getPlayerState() returns 3. At 95,400 ms the position sent is 95.
     * The handler re-posts itself every time, so the loop runs until onStop removes all messages,
     * and onResume schedules the first tick 15 s later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("adiloglogloglogogr", "handleMessage: ~~~~~~");
            if (mAliyunVodPlayerView.getPlayerState() == 3) {
                try {
                    Log.i("adiloglogloglogogr", "handleMessage: ");
                    uploadprogress(coursewareList.get(zuijinVidPos).id,
                            15, mAliyunVodPlayerView.getmCurrentPosition() / 1000, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Re-arming after the upload keeps the 15-second cadence even when the state check or
            // the upload fails.
            mHandler.sendEmptyMessageDelayed(0, 1000 * 15);
        }
    };

    private Common commenUtils;
    /**
     * Request code passed to requestPermissions in viewClickListener and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int upload = 2;
    private boolean chongbo;
    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;


    /**
     * Holds the format chosen in the download dialog while the permission prompt is open, so that
     * onRequestPermissionsResult can hand it to addNewInfo once access is granted.
     */
    private AliyunDownloadMediaInfo aliyunDownloadMediaInfo;

    private int currentVideoPosition;

    /**
     * Guards the auth request in requestVidSts so that only one is in flight. It is set before the
     * POST and cleared on error, on a non-zero code, on a stale answer and before loadPlayList;
     * setPlaySource applies auth only while it is false.
     */
    private boolean inRequest;

    /**
     * Replaced with a new instance on each download error, bound to the activity at that moment.
     */
    private PlayerHandler playerHandler;


    /**
     * The current quality choice dialog. An orientation change dismisses it, and so does either
     * button in viewClickListener.
     */
    private Dialog downloadDialog = null;
    private AliyunScreenMode currentScreenMode = AliyunScreenMode.Small;


    /**
     * Both storage permissions are requested together. onRequestPermissionsResult checks only the
     * first result, which is the read permission in this order.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /***
     * 原始SDk下载管理器
     ***/
    private AliyunDownloadManager downloadManager;
    @BindView(R.id.download_view)
    DownloadView downloadView;

    /**
     * List view inflated inside showAddDownloadView. Download callbacks update it alongside
     * downloadView whenever it is set, and the dialog's dismiss listener detaches its listeners.
     */
    private DownloadView dialogDownloadView;
    /***
     * 鉴权是否过期
     **/
    private boolean mIsTimeExpired = false;

    /***
     * vid列表
     ***/
    private ArrayList<CoursewareListBean> coursewareList = new ArrayList<>();

    /**
     * 上次点击时间
     ***/
    private long oldTime;

    /***
     * 当前播放视频的position
     **/
    private int zuijinVidPos = 0;
    /**
     * Stays null until the asset copy in copyAssets succeeds, which is why updateDownloadView and
     * onAdd check it before use.
     */
    private DownloadDataProvider downloadDataProvider;

    /*****
     * 第一次播放, 不自动播放
     ***/
    private boolean first = true;


    /**
     * down() starts a download prepare only while this is false. The download listener's
     * onPrepared and onError clear it, and changePlayVidSource sets it and clears it again within
     * the same call.
     */
    private boolean mDownloadInPrepare = false;

    /**
     * Set to UnConnectInternet by onNetUnConnected2 and back to Normal on reconnect. While
     * offline, onBefore and onNext refuse to move to another lesson.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;

    /***
     * 是否在后台
     ***/
    private boolean mIsInBackground = false;


    /****
     * 网络不可用的时候, 将下载任务全部停止
     ***/
    private void onNetUnConnected2() {
        currentError = ErrorInfo.UnConnectInternet;
        if (aliyunDownloadMediaInfoList != null && aliyunDownloadMediaInfoList.size() > 0) {
            ConcurrentLinkedQueue<AliyunDownloadMediaInfo> mediaInfos = new ConcurrentLinkedQueue<>();
            mediaInfos.addAll(downloadDataProvider.getAllDownloadMediaInfo());
            downloadManager.stopDownloads(mediaInfos);
        }
    }

    /**
     * Filled by the download listener's onStart, where a contains check keeps duplicates out. The
     * network callbacks read it to decide whether downloads exist to stop or to report.
     */
    List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfoList = new ArrayList<>();

    /****
     * 提示网络重连通知, 需要用户手动重新开启下载
     **/
    private void onReNetConnected2(boolean isReconnect) {
        currentError = ErrorInfo.Normal;
        if (isReconnect && aliyunDownloadMediaInfoList != null && aliyunDownloadMediaInfoList.size() > 0) {
            int count = 0;
            for (AliyunDownloadMediaInfo info : aliyunDownloadMediaInfoList) {
                if (info.getStatus() == AliyunDownloadMediaInfo.Status.Stop) {
                    count++;
                }
            }
            if (count > 0) {
                FixedToastUtils.show(getActivity(), "网络恢复, 请手动开启下载任务...");
            }
        }
    }


    /**
     * Configures the player before any source is set: the playing cache is turned off while its
     * path and limits are still supplied, and autoplay and looping are off. Every listener is
     * built with getActivity() cast to MainActivity, so another host activity would throw
     * ClassCastException here. initswitchview runs last, after the other listeners are set.
     */
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView.setKeepScreenOn(true);

        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mAliyunVodPlayerView.setPlayingCache(false, savePath, 60 * 60 /*时长, s */, 300 /*大小，MB*/);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setCirclePlay(false);
        mAliyunVodPlayerView.setAutoPlay(false);
        Log.i("adilogloglsetAutoPlay", "onHiddenChanged:2 ");
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOnChangeQualityListener(new MyChangeQualityListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setmOnPlayerViewClickListener(new MyPlayViewClickListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOrientationChangeListener(new MyOrientationChangeListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOnTimeExpiredErrorListener(new MyOnTimeExpiredErrorListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness((MainActivity) getActivity()));
        mAliyunVodPlayerView.setSeiDataListener(new MyOnSeiDataListener((MainActivity) getActivity()));
        mAliyunVodPlayerView.enableNativeLog();
        // Full-screen toggles hide or show both title bars, tell MainActivity through quanp, and
        // resize the player through updatePlayerViewMode(boolean).
        mAliyunVodPlayerView.setMyScListener(new AliyunVodPlayerView.MyScListener() {
            @Override
            public void quan(boolean qp) {
                if (qp) {
                    rl_title.setVisibility(View.GONE);
                    ll_title111.setVisibility(View.GONE);
                } else {
                    rl_title.setVisibility(View.VISIBLE);
                    ll_title111.setVisibility(View.VISIBLE);
                }
                ((MainActivity) getActivity()).quanp(qp);
                updatePlayerViewMode(qp);
            }
        });
        initswitchview();
    }

    /**
     * Like the other listener classes below, it keeps only a weak reference to the activity and
     * uses it as a liveness check; the real work runs in a fragment method, here onPrepared2.
     */
    private class MyPrepareListener implements IPlayer.OnPreparedListener {
        private WeakReference<MainActivity> activityWeakReference;

        public MyPrepareListener(MainActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            MainActivity mainActivity = activityWeakReference.get();
            if (mainActivity != null) {
                onPrepared2();
            }
        }
    }

    /**
     * Runs on each prepare. It first syncs the download icon and label colour with whether the
     * lesson's video is already in the download list; the size check gives an empty vid when
     * zuijinVidPos is out of range. It then resumes from the saved position unless chongbo is set.
     */
    private void onPrepared2() {
        String vid = coursewareList.size() > zuijinVidPos ? coursewareList.get(zuijinVidPos).videoId : "";
        if (downloadView.hasAdded2(vid)) {
            //已下载了
            if (getContext() != null && !getActivity().isDestroyed()) {
                Glide.with(getContext()).load(R.drawable.ic_zaixue5off).into(iv_zaixue5);
            }
            tvdown.setTextColor(0xff666666);
        } else {
            tvdown.setTextColor(0xffDE6E36);
            if (getContext() != null && !getActivity().isDestroyed()) {
                Glide.with(getContext()).load(R.drawable.ic_zaixue5).into(iv_zaixue5);
            }
        }

        try {
            if (!chongbo) {
                // Resuming needs both the watched seconds and the lesson length above 20, so short
                // lessons and fresh starts play from the beginning.
                if (coursewareList.get(zuijinVidPos).timeSeconding > 20 && coursewareList.get(zuijinVidPos).timeSeconds > 20 && tv_type != null) {
                    tv_type.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The seek target is the saved second in milliseconds, capped at the
                            // media duration, minus 20 s, applied 400 ms after prepare. Saved 95 s
                            // gives jixu(75000). Saved 600 s on a 590,000 ms video is capped to
                            // 590,000 and gives 570,000.
                            int quedingshikuai = coursewareList.get(zuijinVidPos).timeSeconding * 1000;
                            Log.i("adiloglogl999", "isAutoAccurate~: " + (quedingshikuai - 20 * 1000));
                            if (quedingshikuai >= mAliyunVodPlayerView.getCurrentMediaInfo().getDuration()) {
                                quedingshikuai = mAliyunVodPlayerView.getCurrentMediaInfo().getDuration();
                            }
                            mAliyunVodPlayerView.jixu(quedingshikuai - 20 * 1000);
                        }
                    }, 400);
                }
            }
            // Cleared whether or not the seek was scheduled, so a ChongboEvent suppresses exactly
            // one resume.
            chongbo = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards first-frame rendering to onFirstFrameStart while the activity is alive.
     */
    private class MyFrameInfoListener implements IPlayer.OnRenderingStartListener {
        private WeakReference<MainActivity> activityWeakReference;

        public MyFrameInfoListener(MainActivity activity) {
            activityWeakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onRenderingStart() {
            MainActivity mainActivity = activityWeakReference.get();
            if (mainActivity != null) {
                onFirstFrameStart();
            }
        }
    }

    /**
     * Uses the shared 1000 ms debounce. Only the Download view type acts: it marks that the choice
     * dialog should open and requests download auth for the current lesson. The auth request runs
     * even when the activity reference is gone.
     */
    private class MyPlayViewClickListener implements AliyunVodPlayerView.OnPlayerViewClickListener {
        private WeakReference<MainActivity> weakReference;

        public MyPlayViewClickListener(MainActivity activity) {
            weakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onClick(AliyunScreenMode screenMode, AliyunVodPlayerView.PlayViewType viewType) {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - oldTime <= 1000) {
                return;
            }
            oldTime = currentClickTime;
            if (viewType == AliyunVodPlayerView.PlayViewType.Download) {
                //点击下载按钮,弹出下载弹框
                MainActivity mainActivity = weakReference.get();
                if (mainActivity != null) {
                    showAddDownloadView = true;
                }
                refreshDownloadVidSts(coursewareList.get(zuijinVidPos).videoId);
            }
        }
    }

    /**
     * Any orientation change closes an open download dialog and records the new screen mode.
     */
    private class MyOrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {
        private final WeakReference<MainActivity> weakReference;

        public MyOrientationChangeListener(MainActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {
            MainActivity activity = weakReference.get();
            Log.i("adiloglogloglog", "orientationChange: " + currentMode);
            if (activity != null) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                if (currentScreenMode != currentMode) {
                    currentScreenMode = currentMode;
                }
            }
        }
    }

    /**
     * Reports completion as a 1-second step at position timeSeconds + 1, so a 300 s lesson sends
     * 301, and on success the local copy becomes 302. The upload is wrapped in try/catch, so the
     * toast and the move to the next lesson still happen if it throws.
     */
    private void onCompletion2() {

        try {
            Log.i("adiloglogloglog", "handleMessage: 3");
            uploadprogress(coursewareList.get(zuijinVidPos).id,
                    1, coursewareList.get(zuijinVidPos).timeSeconds + 1, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FixedToastUtils.show(getActivity().getApplicationContext(), R.string.toast_play_compleion);

        onNext();
    }

    private class MyCompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<MainActivity> activityWeakReference;

        public MyCompletionListener(MainActivity activity) {
            activityWeakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onCompletion() {
            MainActivity mainActivity = activityWeakReference.get();
            if (mainActivity != null) {
                onCompletion2();
            }
        }
    }

    /**
     * Forwards player stop events to onStopped, which only logs.
     */
    private class MyStoppedListener implements OnStoppedListener {
        private WeakReference<MainActivity> activityWeakReference;

        public MyStoppedListener(MainActivity activity) {
            activityWeakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onStop() {
            MainActivity mainActivity = activityWeakReference.get();
            if (mainActivity != null) {
                onStopped();
            }
        }
    }

    /**
     * Static and without fragment access; both outcomes are only logged.
     */
    private static class MyChangeQualityListener implements OnChangeQualityListener {
        private WeakReference<MainActivity> activityWeakReference;

        public MyChangeQualityListener(MainActivity activity) {
            activityWeakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            MainActivity mainActivity = activityWeakReference.get();
            if (mainActivity != null) {
                Log.i("adiloglogloglog222", "onChangeQualitySuccess: " + finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            MainActivity mainActivity = activityWeakReference.get();
            if (mainActivity != null) {
                Log.i("adiloglogloglog222", "onChangeQualityFail: " + code + " " + msg);
            }
        }
    }

    /**
     * Unlike the other listeners, it holds no activity reference and forwards both network events
     * straight to the fragment.
     */
    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {

        public MyNetConnectedListener(MainActivity activity) {
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            onReNetConnected2(isReconnect);
        }

        @Override
        public void onNetUnConnected() {
            onNetUnConnected2();
        }
    }

    private void onSeekComplete2() {
        Log.i("adiloglogloglog222", "onSeekComplete2: ");
    }

    private class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        WeakReference<MainActivity> weakReference;

        MySeekCompleteListener(MainActivity activity) {
            weakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onSeekComplete() {
            MainActivity mainActivity = weakReference.get();
            if (mainActivity != null) {
                onSeekComplete2();
            }
        }
    }

    /**
     * Windowed mode clears the full-screen window flag and sets a 16:9 height from the screen
     * width: 1080 px gives 607 px. Full-screen mode sets the window and immersive flags, except on
     * devices matched by isStrangePhone, and makes the player fill the parent in both directions.
     */
    private void updatePlayerViewMode(boolean qp) {
        Log.i("adiloglogloglog", "updatePlayerViewMode: ");
        if (mAliyunVodPlayerView != null) {
            if (!qp) {
                Log.i("adiloglogloglog", "updatePlayerViewMode:~~ ");
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                //设置view的布局，宽高之类
                LinearLayout.LayoutParams aliVcVideoViewLayoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(getActivity()) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (!isStrangePhone()) {
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                LinearLayout.LayoutParams aliVcVideoViewLayoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Same sizing as the boolean overload, driven by the current configuration orientation.
     * onResume calls it. Orientations other than portrait and landscape change nothing.
     */
    private void updatePlayerViewMode() {
        Log.i("adiloglogloglog", "updatePlayerViewMode: ");
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.i("adiloglogloglog", "updatePlayerViewMode:~~ ");
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                //设置view的布局，宽高之类
                LinearLayout.LayoutParams aliVcVideoViewLayoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(getActivity()) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isStrangePhone()) {
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                LinearLayout.LayoutParams aliVcVideoViewLayoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Maps the 0 to 255 brightness from the player gesture to the window's 0 to 1 scale, so 128
     * becomes about 0.502, then tells the player the new value.
     */
    private class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {
        private WeakReference<MainActivity> weakReference;

        public MyOnScreenBrightnessListener(MainActivity activity) {
            weakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            MainActivity activity = weakReference.get();
            if (activity != null) {
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.screenBrightness = brightness / 255f;
                window.setAttributes(attributes);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(brightness);
                }
            }
        }
    }


    /**
     * Public, unlike the other listeners. An expired auth leads to onTimExpiredError, which
     * requests a fresh play auth.
     */
    public class MyOnTimeExpiredErrorListener implements AliyunVodPlayerView.OnTimeExpiredErrorListener {
        WeakReference<MainActivity> weakReference;

        public MyOnTimeExpiredErrorListener(MainActivity activity) {
            weakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onTimeExpiredError() {
            Log.i("adiloglogloglog", "onTimeExpiredError:1 ");
            MainActivity mainActivity = weakReference.get();
            if (mainActivity != null) {
                onTimExpiredError();
            }
        }
    }

    /**
     * Static and only logs the seek start position.
     */
    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {
        WeakReference<MainActivity> weakReference;

        MySeekStartListener(MainActivity activity) {
            weakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onSeekStart(int position) {
            MainActivity mainActivity = weakReference.get();
            if (mainActivity != null) {
                Log.i("adiloglogloglog222", "onSeekStart: " + position);
            }
        }

    }

    /**
     * Only ERROR_SERVER_POP_UNKNOWN is acted on: it sets mIsTimeExpired for the next lesson
     * switch. Other player errors pass through without action here.
     */
    private class MyOnErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<MainActivity> weakReference;

        public MyOnErrorListener(MainActivity activity) {
            weakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            MainActivity activity = weakReference.get();
            if (activity != null) {
                if (errorInfo.getCode().getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
                    mIsTimeExpired = true;
                }
            }
        }
    }

    /**
     * Forwards play button presses to onPlayStateSwitch with the player state value.
     */
    private class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        WeakReference<MainActivity> weakReference;

        MyPlayStateBtnClickListener(MainActivity activity) {
            weakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            MainActivity activity = weakReference.get();
            if (activity != null) {
                onPlayStateSwitch(playerState);
            }
        }
    }

    /**
     * Only the stop callback reacts: it resets the play button to its default background. The
     * playing and paused callbacks are empty.
     */
    private void initswitchview() {
        mAliyunVodPlayerView.setMyPlayStateListener(new AliyunVodPlayerView.MyPlayStateListener() {
            @Override
            public void playing() {

            }

            @Override
            public void paused() {

            }

            @Override
            public void stop() {
                iv_zaixue3.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_zaixue3));
            }
        });
    }

    /**
     * Only logs; the try/catch wraps a log call.
     */
    private void onStopped() {
        try {
            Log.i("adiloglogloglogogr", "handleMessage: 2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs startup timings from the player's debug map. Each value is parsed as a double and
     * truncated to a long, and create_player is the base added to the others, defaulting to 0 when
     * missing. Create 1000.7 and open-url 35.2 log 1000 + 35 = 1035. Missing keys are skipped, and
     * a null map returns at once.
     */
    private void onFirstFrameStart() {
        if (mAliyunVodPlayerView != null) {
            Map<String, String> debugInfo = mAliyunVodPlayerView.getAllDebugInfo();
            if (debugInfo == null) {
                return;
            }
            long createPts = 0;
            if (debugInfo.get("create_player") != null) {
                String time = debugInfo.get("create_player");
                createPts = (long) Double.parseDouble(time);
            }
            if (debugInfo.get("open-url") != null) {
                String time = debugInfo.get("open-url");
                long openPts = (long) Double.parseDouble(time);
                Log.i("adiloglogloglog", "openPts: " + (createPts + openPts));
            }
            if (debugInfo.get("find-stream") != null) {
                String time = debugInfo.get("find-stream");
                long findPts = (long) Double.parseDouble(time);
                Log.i("adiloglogloglog", "findPts: " + (createPts + findPts));
            }
            if (debugInfo.get("open-stream") != null) {
                String time = debugInfo.get("open-stream");
                long openPts = (long) Double.parseDouble(time);
                Log.i("adiloglogloglog", "openPts: " + (createPts + openPts));
            }
        }
    }

    /**
     * Decodes SEI payload bytes with the platform default charset and logs them; nothing else
     * consumes them.
     */
    private static class MyOnSeiDataListener implements IPlayer.OnSeiDataListener {
        private WeakReference<MainActivity> weakReference;

        public MyOnSeiDataListener(MainActivity activity) {
            weakReference = new WeakReference<MainActivity>(activity);
        }


        @Override
        public void onSeiData(int i, byte[] bytes) {
            String s = new String(bytes);
            Log.e("SEI:", "taskType:" + i + ",content:" + s);
        }
    }

    private void onPlayStateSwitch(int playerState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(BofangEvent event) {
    }

    /**
     * Moves to the previous lesson. While offline it shows an error tip, only for the vidsts
     * source type, and stays put. Otherwise it decrements first and clamps afterwards: at index 0
     * it reaches -1, greys out the previous arrow, snaps back to 0, shows a toast and loads
     * nothing. From index 2 it plays index 1 with both arrows active.
     */
    private void onBefore() {
        if (coursewareList == null) {
            return;
        }
        if (currentError == ErrorInfo.UnConnectInternet) {
            if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                mAliyunVodPlayerView.showErrorTipView(4014/*错误码*/, "-1", "当前网络不可用");
            }
            return;
        }
        // currentVideoPosition moves with zuijinVidPos, but only zuijinVidPos is used to pick a
        // lesson.
        currentVideoPosition--;
        zuijinVidPos--;
        Glide.with(getContext()).load(R.drawable.ic_zaixue4).into(iv_zaixue4);
        if (zuijinVidPos <= 0) {
            Glide.with(getContext()).load(R.drawable.ic_zaixue2off).into(iv_zaixue2);
        } else {
            Glide.with(getContext()).load(R.drawable.ic_zaixue2).into(iv_zaixue2);
        }
        if (zuijinVidPos < 0) {
            zuijinVidPos = 0;
            Toast.makeText(getContext(), "已经是第1讲了", Toast.LENGTH_SHORT).show();
            return;
        }
        if (coursewareList.size() > 0) {
            CoursewareListBean aliyunVidSts = coursewareList.get(zuijinVidPos);
            if (aliyunVidSts != null) {
                changePlayVidSource(aliyunVidSts);
            }
        }
    }

    /**
     * Mirror of onBefore. With four lessons, moving from 2 to 3 greys out the next arrow and plays
     * index 3. From 3 it reaches 4, is clamped back to 3, shows a toast and calls bofCompletion on
     * the player instead of loading a source.
     */
    private void onNext() {
        if (coursewareList == null) {
            return;
        }
        if (currentError == ErrorInfo.UnConnectInternet) {
            if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                //如果是vidsts    方式的播放源的时候
                mAliyunVodPlayerView.showErrorTipView(4014/*错误码*/, "-1", "当前网络不可用");
            }
            return;
        }
        Log.i("adiloglogloffglog", "onNext:1 ");
        currentVideoPosition++;
        zuijinVidPos++;
        Glide.with(getContext()).load(R.drawable.ic_zaixue2).into(iv_zaixue2);
        if (zuijinVidPos >= coursewareList.size() - 1) {
            Glide.with(getContext()).load(R.drawable.ic_zaixue4off).into(iv_zaixue4);
        } else {
            Glide.with(getContext()).load(R.drawable.ic_zaixue4).into(iv_zaixue4);
        }
        if (zuijinVidPos > coursewareList.size() - 1) {
            zuijinVidPos = coursewareList.size() - 1;
            Toast.makeText(getContext(), "已经是最后1讲了", Toast.LENGTH_SHORT).show();
            mAliyunVodPlayerView.bofCompletion();
            return;
        }
        Log.i("adiloglogloffglog", "onNext:2 ");
        if (coursewareList.size() > 0) {
            CoursewareListBean aliyunVidSts = coursewareList.get(zuijinVidPos);
            if (aliyunVidSts != null) {
                changePlayVidSource(aliyunVidSts);
            }
        }
    }

    /**
     * Sets the shared PLAY_PARAM_VID to the new lesson and autoplay from the background flag, then
     * fetches auth. Both branches of the expiry check end in requestVidSts, which may instead
     * switch to a downloaded local copy.
     */
    private void changePlayVidSource(CoursewareListBean aliyunVidSts) {
        Log.i("adiloglogloffglog", "onNext:3 ");
        mDownloadInPrepare = true;
        PlayParameter.PLAY_PARAM_VID = aliyunVidSts.videoId;
        mAliyunVodPlayerView.setAutoPlay(!mIsInBackground);
        Log.i("adilogloglsetAutoPlay", "onHiddenChanged:6 " + !mIsInBackground);
        mDownloadInPrepare = false;
        Log.i("adiloglogloffglog", "onNext:4 ");
        if (mIsTimeExpired) {
            //鉴权过期时重新获取
            onTimExpiredError();
        } else {
            requestVidSts();
        }
    }


    /**
     * Clears the background flag, reapplies the player layout, resyncs the download UI, and starts
     * the 15-second progress loop with its first tick 15 s from now.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsInBackground = false;
        updatePlayerViewMode();
        updateDownloadView();
        if (mAliyunVodPlayerView != null) {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(0, 1000 * 15);
            }
        }
    }


    /**
     * Two passes. The asynchronous database restore rebuilds downloadView's list and then sets the
     * download icon, label colour and progress label for the current lesson; the label is shown
     * only when progress is strictly between 0 and 100, for example 40, and is left as it was at 0
     * or 100. The second pass runs over the list as it stands now and removes finished downloads
     * whose file is gone.
     */
    private void updateDownloadView() {
        if (downloadDataProvider != null && downloadView != null) {
            downloadDataProvider.restoreMediaInfo(new LoadDbDatasListener() {
                @Override
                public void onLoadSuccess(List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfoList) {
                    downloadView.deleteDownloadInfo();
                    downloadView.addAllDownloadMediaInfo(aliyunDownloadMediaInfoList);
                    String vid = coursewareList.size() > zuijinVidPos ? coursewareList.get(zuijinVidPos).videoId : "";
                    if (downloadView.hasAdded2(vid)) {
                        tvdown.setTextColor(0xff666666);
                        Glide.with(getContext().getApplicationContext()).load(R.drawable.ic_zaixue5off).into(iv_zaixue5);
                        AlivcDownloadMediaInfo alivcDownloadMediaInfo = downloadView.getAlivcDownloadMediaInfo(coursewareList.get(zuijinVidPos).videoId);
                        if (alivcDownloadMediaInfo.getAliyunDownloadMediaInfo().getProgress() != 0 && alivcDownloadMediaInfo.getAliyunDownloadMediaInfo().getProgress() != 100) {
                            tv_pro.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvdown.setTextColor(0xffDE6E36);
                        Glide.with(getContext().getApplicationContext()).load(R.drawable.ic_zaixue5).into(iv_zaixue5);
                        tv_pro.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        if (downloadView != null && downloadManager != null) {
            //本地文件已不存在的已完成任务从列表中移除
            List<AlivcDownloadMediaInfo> allDownloadMediaInfo = downloadView.getDownloadMediaInfo();
            for (AlivcDownloadMediaInfo infoinfo : allDownloadMediaInfo) {
                AliyunDownloadMediaInfo aliyunDownloadMediaInfo = infoinfo.getAliyunDownloadMediaInfo();
                String savePath = aliyunDownloadMediaInfo.getSavePath();
                // Entries with an empty save path are skipped, and only entries with status
                // Complete are removed, so unfinished downloads with no file yet stay listed.
                if (!TextUtils.isEmpty(savePath) && !new File(savePath).exists()) {
                    if (aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Complete) {
                        downloadView.deleteDownloadInfo(aliyunDownloadMediaInfo);
                        downloadManager.deleteFile(aliyunDownloadMediaInfo);
                    }
                }
            }
        }

    }

    /**
     * Marks the fragment as backgrounded, stops the player with autoplay off, and removes every
     * pending handler message, which ends the progress upload loop until onResume restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsInBackground = true;
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(false);
            Log.i("adilogloglsetAutoPlay", "onHiddenChanged:5 ");
            mAliyunVodPlayerView.onStop();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }


    /**
     * Handles the five control buttons. The catalog button opens the detail screen with mulu set
     * to 1. Previous and next use the shared 1000 ms debounce and switch lessons before starting
     * the button animation, whose listener does nothing.
     */
    @OnClick({R.id.iv_zaixue1, R.id.iv_zaixue2, R.id.iv_zaixue3, R.id.iv_zaixue4, R.id.iv_zaixue5})
    public void caozuo(View view) {
        switch (view.getId()) {
            case R.id.iv_zaixue1://目录
                Bundle bundle = new Bundle();
                bundle.putString("id", courseId);
                bundle.putString("taskType", assignType);
                bundle.putInt("mulu", 1);
                bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_DETAIL);
                MyActivity.startActivity(getContext(), bundle);
                break;
            case R.id.iv_zaixue2://上一个
                long cur = System.currentTimeMillis();
                if (cur - oldTime <= 1000) {
                    return;
                }
                oldTime = cur;
                onBefore();
                statanim(new FrameAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                    }

                    @Override
                    public void onAnimationRepeat() {
                    }
                });
                break;
            // If the player's end dialog is visible, the lesson replays. When getPlayerState()
            // returns 3 the state toggles at once; in any other state the toggle waits for the
            // animation to end.
            case R.id.iv_zaixue3://播
                if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.jieshudialogVis()) {
                    mAliyunVodPlayerView.rePlay();
                    return;
                }
                if (mAliyunVodPlayerView.getPlayerState() == 3) {
                    mAliyunVodPlayerView.switchPlayerState();
                } else {
                    statanim(new FrameAnimation.AnimationListener() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            mAliyunVodPlayerView.switchPlayerState();
                        }

                        @Override
                        public void onAnimationRepeat() {
                        }
                    });
                }
                break;
            case R.id.iv_zaixue4://下一个
                long cur2 = System.currentTimeMillis();
                if (cur2 - oldTime <= 1000) {
                    return;
                }
                oldTime = cur2;
                onNext();
                statanim(new FrameAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                    }

                    @Override
                    public void onAnimationRepeat() {
                    }
                });
                break;
            // Download starts only for a lesson not already in the list. On mobile data, unless
            // the stored boolean wifiswitch is true (false when unset), a confirm dialog comes
            // first; confirming fetches auth only when the player already has media info.
            // Otherwise auth is fetched directly.
            case R.id.iv_zaixue5://下载
                long curre = System.currentTimeMillis();
                if (curre - oldTime <= 1000) {
                    return;
                }
                oldTime = curre;
                String vid = coursewareList.get(zuijinVidPos).videoId;
                if (downloadView.hasAdded2(vid)) {
                    //已下载了
                } else {
                    if (NetWatchdog.is4GConnected(getContext())
                            && !SPUtils.getInstance().getBoolean("wifiswitch", false)) {
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setTitle("提示")
                                .setMessage("当前为移动网络，是否下载？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定",
                                        QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                showAddDownloadView = true;
                                                if (mAliyunVodPlayerView.getCurrentMediaInfo() != null) {
                                                    refreshDownloadVidSts(coursewareList.get(zuijinVidPos).videoId);
                                                }
                                                dialog.dismiss();
                                            }
                                        })
                                .create(R.style.QMUI_Dialog).show();
                    } else {
                        showAddDownloadView = true;
                        refreshDownloadVidSts(coursewareList.get(zuijinVidPos).videoId);
                    }
                }
                break;
        }
    }


    /**
     * Loading dialog for the download prepare. down() creates it, and the download listener's
     * onPrepared and onError dismiss it. It is separate from the local dialog in getData.
     */
    QMUITipDialog tipDialog;

    /**
     * Maps trainFinishState values NONE, UN and FINISH to three labels. Comparing on the literal
     * makes a null state safe, and any other value leaves the previous label.
     */
    private void xunlian() {
        //无训练，训练，已训练
        if ("NONE".equals(coursewareList.get(zuijinVidPos).trainFinishState)) {
            tvright.setText("无训练");
        } else if ("UN".equals(coursewareList.get(zuijinVidPos).trainFinishState)) {
            tvright.setText("训练");
        } else if ("FINISH".equals(coursewareList.get(zuijinVidPos).trainFinishState)) {
            tvright.setText("已训练");
        }
    }

    /**
     * Copies the encrypt asset folder to external storage and finishes download setup only in the
     * success callback: it creates the download directory (one level, via mkdir), points the
     * manager and the private service at the copied encryptedApp.dat, allows three parallel
     * downloads, gets the data provider and wires downloadView. The failure callback is empty, so
     * downloadManager and downloadDataProvider stay null after a failed copy.
     */
    private void copyAssets() {
        String filePath = "encrypt";
        String descFilepath = "aliyun";
        commenUtils = Common.getInstance(getActivity().getApplicationContext())
                .copyAssetsToSD(filePath, descFilepath);
        commenUtils.setFileOperateCallback(new Common.FileOperateCallback() {
            @Override
            public void onSuccess() {
                Log.i("adiloglogloglog", "onSuccess: 111");
                //下载目录
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save/");
                if (!file.exists()) {
                    file.mkdir();
                }
                downloadManager = AliyunDownloadManager.getInstance(getActivity().getApplicationContext());
                downloadManager.setEncryptFilePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aliyun/encryptedApp.dat");
                PrivateService.initService(getActivity().getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/aliyun/encryptedApp.dat");
                //设置下载路径
                downloadManager.setDownloadDir(file.getAbsolutePath());
                //设置同时下载个数
                downloadManager.setMaxNum(3);
                //创建DataProvider类
                downloadDataProvider = DownloadDataProvider.getSingleton(getActivity().getApplicationContext());
                //添加下载监听
                downloadManager.setDownloadInfoListener(new MyDownloadInfoListener((MainActivity) getActivity()));
                downloadViewSetting(downloadView);
            }

            @Override
            public void onFailed(String error) {

            }
        });


    }

    /***
     * 检测所需要获取到的权限
     ***/
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addNewInfo(aliyunDownloadMediaInfo);
            } else {
                FixedToastUtils.show(getContext(), "没有sd卡读写权限, 无法下载");
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    /**
     * Returns early when the manager, the info or the main view is missing, and when downloadView
     * already holds the item, so one format is queued once. Otherwise it adds the item to the main
     * list and, if it exists, to the dialog list, then starts the download.
     */
    private void addNewInfo(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        if (downloadManager == null || aliyunDownloadMediaInfo == null || downloadView == null) {

            return;
        }
        boolean is = downloadView.hasAdded(aliyunDownloadMediaInfo);

        Log.i("adiloglogloglog", "addNewInfo: " + is);
        if (is) {
            return;
        }
        if (downloadView != null && aliyunDownloadMediaInfo != null) {

            downloadView.addDownloadMediaInfo(aliyunDownloadMediaInfo);
        }
        if (dialogDownloadView != null && aliyunDownloadMediaInfo != null) {
            //添加到弹框的下载列表
            dialogDownloadView.addDownloadMediaInfo(aliyunDownloadMediaInfo);
        }
        //开始下载
        downloadManager.startDownload(aliyunDownloadMediaInfo);
    }

    /**
     * Receives download manager callbacks and mirrors each state change into downloadView,
     * dialogDownloadView when present, and an EventBus event. Most branches run only while the
     * activity reference is alive.
     */
    private class MyDownloadInfoListener implements AliyunDownloadInfoListener {
        private WeakReference<MainActivity> weakReference;

        public MyDownloadInfoListener(MainActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        /**
         * preparedVid is taken from the first format before the activity check, so the list must
         * not be empty. The loading dialog from down() is closed, the prepare flag cleared, and
         * the flag set by the download button decides whether the choice dialog opens.
         */
        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> formats) {
            preparedVid = formats.get(0).getVid();
            Log.i("adiloglogloglog", "onPrepared~~:111 ");
            MainActivity activity = weakReference.get();
            if (activity != null) {
                Log.i("adiloglogloglog", "onPrepared~~:111 11" + (tipDialog != null));
                if (tipDialog != null) {
                    Log.i("adiloglogloglog", "onPrepared~~:111 11");
                    tipDialog.dismiss();
                }
                // 准备成功之后可以调用StartDownload()方法开始下载
                mDownloadInPrepare = false;
                Log.i("adiloglogloglog", "onPrepared~~:112 showAddDownloadView" + (showAddDownloadView));
                onDownloadPrepared(formats, showAddDownloadView);
            }
        }

        /**
         * Posts the add event and stores the entry through the data provider, both only when the
         * activity is alive and the provider is set up.
         */
        @Override
        public void onAdd(AliyunDownloadMediaInfo mediaInfo) {
            Log.i("adiloglogloglog", "onPrepared~~:113 ");
            MainActivity activity = weakReference.get();
            if (activity != null && downloadDataProvider != null) {
                EventBus.getDefault().post(new OnAddEvent(mediaInfo));
                Log.i("adiloglogloglog4443333", "OnAddEvent: " + mediaInfo.getTitle());
                Log.i("adiloglogloglog4443333", "OnAddEvent: " + mediaInfo.getStatus());
                downloadDataProvider.addDownloadMediaInfo(mediaInfo);
            }
        }

        /**
         * Records the entry for the network handlers and shows a toast even when the activity is
         * gone. The start event is posted sticky, so an EventBus subscriber that registers later
         * still receives the latest one.
         */
        @Override
        public void onStart(AliyunDownloadMediaInfo mediaInfo) {
            if (!aliyunDownloadMediaInfoList.contains(mediaInfo)) {
                aliyunDownloadMediaInfoList.add(mediaInfo);
            }
            Toast.makeText(getContext(), "已经添加至缓存列表", Toast.LENGTH_SHORT).show();
            Log.i("adiloglogloglog", "onPrepared~~:114 ");
            MainActivity activity = weakReference.get();
            Log.i("adiloglogloglog4443333", "OnStartEvent: " + mediaInfo.getTitle());
            Log.i("adiloglogloglog4443333", "OnStartEvent: " + mediaInfo.getStatus());
            if (activity != null) {
                Log.i("adiloglogloglog4443333", "OnStartEvent~~: " + mediaInfo.getStatus());
                EventBus.getDefault().postSticky(new OnStartEvent(mediaInfo));
                if (dialogDownloadView != null) {
                    dialogDownloadView.updateInfo(mediaInfo);
                }
                if (downloadView != null) {
                    downloadView.updateInfo(mediaInfo);
                }
            }
        }

        /**
         * The first block only touches the current lesson's widgets: it shows a percentage for 1
         * to 99 and greys the download icon. The EventBus event is throttled to one per 300 ms:
         * callbacks at t, t+200 and t+350 post at t and t+350. The list views are updated on every
         * callback.
         */
        @Override
        public void onProgress(AliyunDownloadMediaInfo mediaInfo, int percent) {
            if (coursewareList.size() > zuijinVidPos && mediaInfo.getVid().equals(coursewareList.get(zuijinVidPos).videoId)) {
                if (mediaInfo.getProgress() == 0 || mediaInfo.getProgress() == 100) {
                    tv_pro.setVisibility(View.INVISIBLE);
                } else {
                    tv_pro.setText(mediaInfo.getProgress() + "%");
                    tv_pro.setVisibility(View.VISIBLE);
                }
                Log.i("adiloglogdddd", "onPrepared2: 7");
                tvdown.setTextColor(0xff666666);
                Glide.with(getContext().getApplicationContext()).load(R.drawable.ic_zaixue5off).into(iv_zaixue5);
            }
            MainActivity activity = weakReference.get();
            if (activity != null) {
                Log.i("adiloglogloglogsss", "onProgress: " + mediaInfo.getStatus());
                /**限制progress回调,避免频繁更新动作**/
                long curPro = System.currentTimeMillis();
                if (curPro - oldEventProTime > 300) {
                    EventBus.getDefault().post(new OnProgressEvent(mediaInfo));
                    oldEventProTime = curPro;
                }
                if (dialogDownloadView != null) {
                    dialogDownloadView.updateInfo(mediaInfo);
                }
                if (downloadView != null) {
                    downloadView.updateInfo(mediaInfo);
                }
            }
        }

        /**
         * Posts the stop event and refreshes both lists for the stopped entry.
         */
        @Override
        public void onStop(AliyunDownloadMediaInfo mediaInfo) {
            Log.i("adiloglogloglog", "onPrepared~~:116 ");
            MainActivity activity = weakReference.get();
            if (activity != null) {
                EventBus.getDefault().post(new OnStopEvent(mediaInfo));
                Log.i("adiloglogloglog4443333", "OnStopEvent: " + mediaInfo.getTitle());
                Log.i("adiloglogloglog4443333", "OnStopEvent: " + mediaInfo.getStatus());
                if (dialogDownloadView != null) {
                    dialogDownloadView.updateInfo(mediaInfo);
                }
                if (downloadView != null) {
                    downloadView.updateInfo(mediaInfo);
                }
            }
        }

        /**
         * The toast is shown before the activity check. The rest runs synchronized on the activity
         * object: post the completion event, mark the entry complete in both lists, and store it
         * through the provider.
         */
        @Override
        public void onCompletion(AliyunDownloadMediaInfo mediaInfo) {
            Log.i("adiloglogloglog", "onPrepared~~:117 ");
            Toast.makeText(getContext(), mediaInfo.getTitle() + "缓存完成", Toast.LENGTH_SHORT).show();
            MainActivity activity = weakReference.get();
            if (activity != null) {
                synchronized (activity) {
                    //更新完成状态数据库
                    EventBus.getDefault().post(new OnCompletionEvent(mediaInfo));
                    Log.i("adiloglogloglog4443333", "OnCompletionEvent: " + mediaInfo.getTitle());
                    Log.i("adiloglogloglog4443333", "OnCompletionEvent: " + mediaInfo.getStatus());
                    if (downloadView != null) {
                        downloadView.updateInfoByComplete(mediaInfo);
                    }

                    if (dialogDownloadView != null) {
                        dialogDownloadView.updateInfoByComplete(mediaInfo);
                    }
                    if (downloadDataProvider != null) {
                        downloadDataProvider.addDownloadMediaInfo(mediaInfo);
                    }
                }
            }
        }

        /**
         * Closes the loading dialog, posts the error event, clears the prepare flag and marks the
         * entry failed in both lists. The two auth-expiry codes trigger a fresh download auth for
         * that vid, which refreshDownloadVidSts skips if the vid is already in the list. The
         * message text then goes through a new PlayerHandler to be shown as a toast.
         */
        @Override
        public void onError(AliyunDownloadMediaInfo mediaInfo, ErrorCode code, String msg, String requestId) {
            Log.i("adiloglogloglog", "onPrepared~~:118 ");
            MainActivity activity = weakReference.get();
            if (activity != null) {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                EventBus.getDefault().post(new OnErrorEvent(mediaInfo, code.getValue(), msg));
                Log.i("adiloglogloglog4443333", "OnErrorEvent: " + mediaInfo.getTitle());
                Log.i("adiloglogloglog4443333", "OnErrorEvent: " + mediaInfo.getStatus());
                mDownloadInPrepare = false;
                if (downloadView != null) {
                    downloadView.updateInfoByError(mediaInfo);
                }
                if (dialogDownloadView != null) {
                    dialogDownloadView.updateInfoByError(mediaInfo);
                }
                Log.i("adilogloglogloggg", "onError: " + code.getValue());
                if (code.getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()
                        || code.getValue() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.getValue()) {
                    //如果过期了
                    Log.i("adilogloglogloggg", "onError: 1111");
                    refreshDownloadVidSts(mediaInfo.getVid());
                }
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(DOWNLOAD_ERROR_KEY, msg);
                message.setData(bundle);
                message.what = DOWNLOAD_ERROR;
                playerHandler = new PlayerHandler((MainActivity) getActivity());
                playerHandler.sendMessage(message);
            }
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo mediaInfo) {
            Log.i("adiloglogloglog", "onPrepared~~:118 ");
        }

        @Override
        public void onDelete(AliyunDownloadMediaInfo mediaInfo) {
            Log.i("adiloglogloglog", "onPrepared~~:119 ");
        }

        @Override
        public void onDeleteAll() {
            Log.i("adiloglogloglog", "onPrepared~~:120 ");
        }

        @Override
        public void onFileProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
            Log.i("adiloglogloglog", "onPrepared~~:121 ");
        }
    }

    /**
     * Static, holding only a weak activity reference. Only DOWNLOAD_ERROR messages are acted on,
     * by showing and logging the text stored under DOWNLOAD_ERROR_KEY.
     */
    private static class PlayerHandler extends Handler {
        private final WeakReference<MainActivity> mActivty;

        public PlayerHandler(MainActivity activty) {
            mActivty = new WeakReference<>(activty);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activty = mActivty.get();
            super.handleMessage(msg);
            if (activty != null) {
                switch (msg.what) {
                    case DOWNLOAD_ERROR:
                        ToastUtils.show(activty, msg.getData().getString(DOWNLOAD_ERROR_KEY));
                        Log.d("donwload", msg.getData().getString(DOWNLOAD_ERROR_KEY));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Time of the last posted progress event, used for the 300 ms throttle in onProgress. It
     * starts at 0, so the first progress callback always posts.
     */
    private long oldEventProTime;

    /**
     * Keeps its own copy of the prepared formats so the dialog is not tied to the listener's list,
     * and opens the dialog only when the caller asks for it.
     */
    private void onDownloadPrepared(List<AliyunDownloadMediaInfo> infos, boolean isShow) {
        currentPreparedMediaInfo = new ArrayList<AliyunDownloadMediaInfo>();
        currentPreparedMediaInfo.addAll(infos);
        if (isShow) {
            showAddDownloadView();
        }
    }

    private List<AliyunDownloadMediaInfo> currentPreparedMediaInfo = null;

    /**
     * Opens the quality choice dialog only when the kept list's first vid equals preparedVid.
     * Coming from onPrepared this always holds, since both come from the same list. The dialog
     * content is the AddDownloadView; dialogDownloadView is inflated from a separate layout, and
     * dismissing the dialog detaches its listeners.
     */
    private void showAddDownloadView() {
        Log.i("adiloglogloglogfffaa", "showAddDownloadView: " + (currentPreparedMediaInfo.size()));
        if (currentPreparedMediaInfo != null && currentPreparedMediaInfo.get(0).getVid().equals(preparedVid)) {
            Log.i("adiloglogloglog", "showAddDownloadView: 2");
            downloadDialog = new DownloadChoiceDialog(getActivity(), AliyunScreenMode.Small);
            AddDownloadView view = new AddDownloadView((MainActivity) getActivity(), AliyunScreenMode.Small);
            view.onPrepared(currentPreparedMediaInfo);
            view.setOnViewClickListener(viewClickListener);
            View downView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.alivc_dialog_download_video, null, false);
            dialogDownloadView = downView.findViewById(R.id.download_view);
            downloadDialog.setContentView(view);
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    if (dialogDownloadView != null) {
                        dialogDownloadView.setOnDownloadViewListener(null);
                        dialogDownloadView.setOnDownloadedItemClickListener(null);
                    }
                }
            });
            if (!downloadDialog.isShowing()) {
                downloadDialog.show();
            }
            downloadDialog.setCanceledOnTouchOutside(true);
        }
    }


    /**
     * Both buttons close the dialog. Download keeps the chosen format in aliyunDownloadMediaInfo.
     * Above API 21, a missing write permission triggers the prompt, whose result goes to
     * onRequestPermissionsResult; otherwise, and at API 21 or lower, the format is queued at once.
     */
    private AddDownloadView.OnViewClickListener viewClickListener = new AddDownloadView.OnViewClickListener() {
        @Override
        public void onCancel() {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        }

        @Override
        public void onDownload(AliyunDownloadMediaInfo infos) {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            aliyunDownloadMediaInfo = infos;
            //检测权限
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                int permission = ContextCompat.checkSelfPermission(getActivity(),
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                }else {
                    addNewInfo(infos);
                }
            }else{
                addNewInfo(infos);
            }
        }
    };



    /**
     * Applies a local file source, then sets autoplay from first, which stays off only for the
     * very first source of this fragment, and clears first.
     */
    private void changePlayLocalSource(String url, String title) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        urlSource.setTitle(title);
        mAliyunVodPlayerView.setLocalSource(urlSource);
        if (first) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
            }
        } else {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(true);
            }
        }
        first = false;
    }


    /**
     * Does nothing for a vid already in the download list. Otherwise it asks VidStsUtil for a play
     * auth. On success, and only once the download manager exists, it stores the vid and auth into
     * playAuthBean, creating it when needed, and calls down(). Failure is ignored.
     */
    private void refreshDownloadVidSts(String vid) {
        Log.i("adiloglogloglog", "refreshDownloadVidSts: 1");
        if (downloadView.hasAdded2(vid)) {
            //已下载了
            return;
        }
        Log.i("adiloglogloglog", "refreshDownloadVidSts: 2");
        VidStsUtil.getVidSts2(vid, new VidStsUtil.OnStsResultListener2() {
            @Override
            public void onSuccess(String vid, String auth) {
                if (downloadManager != null) {
                    VidAuth vidAuth = new VidAuth();
                    vidAuth.setRegion("cn-shanghai");
                    vidAuth.setPlayAuth(auth);
                    vidAuth.setVid(vid);
                    if (playAuthBean == null) {
                        playAuthBean = new PlayAuthBean();
                    }
                    playAuthBean.vid = vid;
                    playAuthBean.auth = auth;
                    down();
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Finds the first downloaded entry whose vid equals poss and plays its saved file. This
     * switches the shared PLAY_PARAM_TYPE to localSource and PLAY_PARAM_URL to the save path
     * before the source is applied. No match shows a toast and leaves the player as it was.
     */
    public void loc(String poss) {
        List<AlivcDownloadMediaInfo> allDownloadMediaInfo = downloadView.getAllDownloadMediaInfo();
        AliyunDownloadMediaInfo currentInfo = null;
        for (int i = 0; i < allDownloadMediaInfo.size(); i++) {
            if (allDownloadMediaInfo.get(i).getAliyunDownloadMediaInfo().getVid().equals(poss)) {
                currentInfo = allDownloadMediaInfo.get(i).getAliyunDownloadMediaInfo();
                break;
            }
        }
        if (currentInfo == null) {
            FixedToastUtils.show(getActivity(), "视频资源不存在");
            return;
        }
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        if (currentInfo != null) {
            String downLoadPath = currentInfo.getSavePath();
            PlayParameter.PLAY_PARAM_URL = downLoadPath;
            mAliyunVodPlayerView.updateScreenShow();
            Log.i("adiloglogloglogadfadsfs", "loc: " + getUserVisibleHint());
            changePlayLocalSource(PlayParameter.PLAY_PARAM_URL, currentInfo.getTitle());
        }
    }

    /**
     * Loads stored downloads into the given view, routes its start and stop buttons to the
     * download manager, and plays a downloaded item locally when it is tapped. A negative position
     * means the item's source is missing.
     */
    private void downloadViewSetting(final DownloadView downloadView) {
        Log.i("adiloglogloglog", "downloadViewSetting: " + downloadView);
        downloadDataProvider.restoreMediaInfo(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfoList) {
                if (downloadView != null) {
                    downloadView.addAllDownloadMediaInfo(aliyunDownloadMediaInfoList);
                }
            }
        });
        //点击下载按钮
        downloadView.setOnDownloadViewListener(new DownloadView.OnDownloadViewListener() {
            @Override
            public void onStop(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
                //停止下载
                downloadManager.stopDownload(aliyunDownloadMediaInfo);
            }

            @Override
            public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
                //开始下载
                Toast.makeText(getContext(), "已添加至缓存列表", Toast.LENGTH_SHORT).show();
                downloadManager.startDownload(downloadMediaInfo);
            }

            @Override
            public void onDeleteDownloadInfo(ArrayList<AlivcDownloadMediaInfo> mediaInfos) {
                //删除下载按钮

            }
        });
        //点击已下载列表后触发的事件，进行本地播放
        downloadView.setOnDownloadedItemClickListener(new DownloadView.OnDownloadItemClickListener() {
            @Override
            public void onDownloadedItemClick(int position) {
                ArrayList<AlivcDownloadMediaInfo> infos = downloadView.getAllDownloadMediaInfo();
                if (position < 0) {
                    //表示视频数据源不存在
                    FixedToastUtils.show(getActivity(), "视频资源不存在");
                    return;
                }
                AliyunDownloadMediaInfo currentInfo = infos.get(position).getAliyunDownloadMediaInfo();
                PlayParameter.PLAY_PARAM_TYPE = "localSource";
                if (currentInfo == null) {
                    return;
                }
                String downLoadPath = currentInfo.getSavePath();
                PlayParameter.PLAY_PARAM_URL = downLoadPath;
                mAliyunVodPlayerView.updateScreenShow();
                changePlayLocalSource(PlayParameter.PLAY_PARAM_URL, currentInfo.getTitle());
            }

            @Override
            public void onDownloadingItemClick(ArrayList<AlivcDownloadMediaInfo> mediaInfos, int position) {
                //下载中，
            }
        });
    }

    /**
     * A prepare starts only when the player's current video id equals playAuthBean.vid and no
     * prepare is flagged. In that case the method returns with the dialog still open for the
     * listener to close. If the player shows lesson A while auth was fetched for B, the ids differ
     * and the dialog is dismissed with no prepare.
     */
    private void down() {
        Log.i("adidiidialog", "down: 1");
        // This loading dialog is dismissed in MyDownloadInfoListener.onPrepared or onError, or
        // below when no prepare starts.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        tipDialog.show();
        Log.i("adidiidialog", "down: 11");
        Log.i("aadiloglogloglog", "down: 1");
        if (mAliyunVodPlayerView != null) {
            Log.i("aadiloglogloglog", "down: 2");
            MediaInfo currentMediaInfo = mAliyunVodPlayerView.getCurrentMediaInfo();
            if (currentMediaInfo != null && currentMediaInfo.getVideoId().equals(playAuthBean.vid)) {
                VidAuth vidAuth = new VidAuth();
                vidAuth.setRegion("cn-shanghai");
                vidAuth.setPlayAuth(playAuthBean.auth);
                vidAuth.setVid(playAuthBean.vid);
                Log.i("aadiloglogloglog", "down:3");
                Log.i("aadiloglogloglog", "down:" + mDownloadInPrepare);
                if (!mDownloadInPrepare) {
                    Log.i("aadiloglogloglog", "down:4");
                    downloadManager.prepareDownload(vidAuth, coursewareList.get(zuijinVidPos).title, courseId, courseName, courseImg, courseType, assignType, coursewareList.get(zuijinVidPos).id);
                    Log.i("aadiloglogloglog", "down:5");
                    return;
                }
            }
        }
        tipDialog.dismiss();
    }

    /**
     * Picks the play path for the current lesson. If its video is in the download list it plays
     * the local file, renders the lesson text and label, fetches only the cover, and returns.
     * Otherwise it posts for a play auth, guarded by inRequest, and on success stores the auth and
     * calls loadPlayList. The video id is captured before the request so that a stale answer can
     * be spotted.
     */
    private void requestVidSts() {
        Log.i("adiloglogloglog", "onTimeExpiredError:2");
        htmlTextView.setVisibility(View.GONE);
        boolean is = false;
        // The loop does not stop at the first match; any matching entry sets the flag.
        for (int i = 0; i < downloadView.getAllDownloadMediaInfo().size(); i++) {
            if (downloadView.getAllDownloadMediaInfo().get(i).getAliyunDownloadMediaInfo().getVid().equals(coursewareList.get(zuijinVidPos).videoId)) {
                is = true;
            }
        }
        Log.i("adiloglogloglog", "onTimeExpiredError:3");
        if (is) {//有下载了
            tvdown.setTextColor(0xff666666);
            Glide.with(getContext()).load(R.drawable.ic_zaixue5off).into(iv_zaixue5);
            Log.i("adiloglogdddd", "onPrepared2: 3");
            loc(coursewareList.size() > zuijinVidPos ? coursewareList.get(zuijinVidPos).videoId : "");
            htmlTextView.setVisibility(View.VISIBLE);
            tv_title222.setText(coursewareList.get(zuijinVidPos).title);
            String content = coursewareList.get(zuijinVidPos).content.replace("font-size:", "font-size2:");
            htmlTextView.setHtml(content,
                    new HtmlResImageGetter(htmlTextView));
            xunlian();
            if (coursewareList.size() > zuijinVidPos) {
                getfengmian();
            }
            return;
        }
        tvdown.setTextColor(0xffDE6E36);
        Glide.with(getContext()).load(R.drawable.ic_zaixue5).into(iv_zaixue5);
        Log.i("adiloglogdddd", "onPrepared2: 4");
        Log.i("adiloglogloglog", "onTimeExpiredError:4");
        if (inRequest) {
            return;
        }
        inRequest = true;
        // PLAY_PARAM_VID is filled in only when empty; the request itself always uses the current
        // lesson's videoId.
        if (TextUtils.isEmpty(PlayParameter.PLAY_PARAM_VID)) {
            PlayParameter.PLAY_PARAM_VID = coursewareList.get(zuijinVidPos).videoId;
        }
        Log.i("adiloglogloglog", "onTimeExpiredError:5");
        final String videoId = coursewareList.get(zuijinVidPos).videoId;
        final HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("videoId", videoId);
        PostRequest request = OkGo.post(NetUtils.video)
                .params(params);
        request.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                inRequest = false;
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Gson gson = new Gson();
                PlayauthBean baseBean = gson.fromJson(body, PlayauthBean.class);
                if (baseBean.code == 0) {
                    if (!videoId.equals(coursewareList.get(zuijinVidPos).videoId)) {
                        // The lesson changed while this request ran, and inRequest turned away the
                        // new lesson's request: this auth is not for it, so ask for the new one.
                        inRequest = false;
                        requestVidSts();
                        return;
                    }
                    if (mAliyunVodPlayerView != null && !TextUtils.isEmpty(baseBean.data.coverUrl)) {
                        mAliyunVodPlayerView.setCoverUri(baseBean.data.coverUrl);
                    }

                    playAuthBean = new PlayAuthBean();
                    playAuthBean.auth = baseBean.data.playAuth;
                    playAuthBean.vid = videoId;

                    mIsTimeExpired = false;
                    inRequest = false;
                    loadPlayList();

                } else {
                    FixedToastUtils.show(getActivity().getApplicationContext(), baseBean.message + "");
                    inRequest = false;
                }
            }
        });
    }

    /**
     * One object shared by both paths: requestVidSts replaces it for playback, and
     * refreshDownloadVidSts overwrites its vid and auth for downloads. setPlaySource and down()
     * both read it.
     */
    private PlayAuthBean playAuthBean;

    /**
     * Fetches the same video endpoint as requestVidSts but uses only the cover URL. The
     * downloaded-file path calls it, since the player already plays the local copy there.
     */
    private void getfengmian() {
        final HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("videoId", coursewareList.get(zuijinVidPos).videoId);
        PostRequest request = OkGo.post(NetUtils.video)
                .params(params);
        request.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Gson gson = new Gson();
                PlayauthBean baseBean = gson.fromJson(body, PlayauthBean.class);
                if (baseBean.code == 0) {
                    if (mAliyunVodPlayerView != null && !TextUtils.isEmpty(baseBean.data.coverUrl)) {
                        Log.i("adiloglogloglog", "onSuccess~~~~~~~~~~~: " + baseBean.data.coverUrl);
                        mAliyunVodPlayerView.setCoverUri(baseBean.data.coverUrl);
                    }
                }
            }
        });
    }


    /**
     * Marks the source type as vidsts, sets autoplay from first (off only for the very first
     * source), clears first, and applies the stored auth.
     */
    private void loadPlayList() {
        PlayParameter.PLAY_PARAM_TYPE = "vidsts";

        if (first) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
            }
        } else {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(true);
            }
        }
        first = false;
        setPlaySource();
    }

    /**
     * Applies auth only while no auth request is in flight; the requestVidSts success path clears
     * inRequest before reaching here. Lesson text rendering is wrapped in try/catch so that a
     * failure there still lets setAuthInfo run with the fixed region string.
     */
    private void setPlaySource() {
        if (!inRequest) {
            //new出VidAuth对象，调用其setvid方法，将拉流凭证设置进去即可
            VidAuth vidAuth = new VidAuth();
            vidAuth.setRegion("cn-shanghai");
            vidAuth.setPlayAuth(playAuthBean.auth);
            vidAuth.setVid(playAuthBean.vid);
            try {
                htmlTextView.setVisibility(View.VISIBLE);
                tv_title222.setText(coursewareList.get(zuijinVidPos).title);
                String content = coursewareList.get(zuijinVidPos).content.replace("font-size:", "font-size2:");
                htmlTextView.setHtml(content,
                        new HtmlResImageGetter(htmlTextView));
                xunlian();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAuthInfo(vidAuth);
            }
        }
    }


    /**
     * Expiry handling is simply a fresh auth request for the current lesson.
     */
    private void onTimExpiredError() {
        requestVidSts();
    }


    /**
     * The isRegistered check prevents a second EventBus registration when the view is recreated.
     * copyAssets only finishes download setup in its asynchronous callback. The player must be
     * configured before getData, because that chain ends in setAuthInfo on the player.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获得fragment3.xml布局文件对应的view
        final View view = inflater.inflate(R.layout.fragment3, container, false);
        bindButterKnife(view);//注册ButterKnife
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册EventBus
        }

        if (!isStrangePhone()) {
            //这一句必须加,否则有可能全屏出现状态栏
            getActivity().setTheme(R.style.NoActionTheme);
        }
        //拷贝加密文件并初始化下载
        copyAssets();
        //启动数据库
        DatabaseManager.getInstance().createDataBase(getActivity());

        super.onCreate(savedInstanceState);
        showAddDownloadView = false;
        initAliyunPlayerView();
        getData();
        return view;
    }

    /**
     * Unregisters from EventBus and releases the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑EventBus
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
        }
    }

    /**
     * Builds the fragment with no arguments; all data comes from the server in getData.
     */
    public static Fragment3 newInstance() {//提供方法来启动该fragment
        Fragment3 fragment2 = new Fragment3();
        return fragment2;
    }


    /**
     * 判断是否为全屏时需要特殊处理的机型
     *
     * @return
     */
    protected boolean isStrangePhone() {
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

}
