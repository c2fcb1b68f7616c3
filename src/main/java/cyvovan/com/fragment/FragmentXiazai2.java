/*
 * Shows the downloads still in progress. onCreateView gets the shared download manager and
 * provider, wires the list callbacks (start, stop, stop all, delete) to the manager and provider,
 * then loads the stored entries. When the load finishes, the list is replaced after 200 ms and the
 * fragment subscribes to EventBus. From then on, download events delivered on the main thread
 * update the rows and the provider. Error events also post a toast through a Handler, and for two
 * server codes they fetch new play credentials and prepare the download again. The subscription is
 * removed only in onDestroy.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidAuth;
import com.aliyun.svideo.common.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.event.OnAddEvent;
import cyvovan.com.bean.event.OnCompletionEvent;
import cyvovan.com.bean.event.OnErrorEvent;
import cyvovan.com.bean.event.OnProgressEvent;
import cyvovan.com.bean.event.OnStartEvent;
import cyvovan.com.bean.event.OnStopEvent;
import cyvovan.com.vodplayerview.utils.FixedToastUtils;
import cyvovan.com.vodplayerview.utils.VidStsUtil;
import cyvovan.com.vodplayerview.utils.database.LoadDbDatasListener;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadManager;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.download.AlivcDialog;
import cyvovan.com.vodplayerview.view.download.AlivcDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.download.DownloadDataProvider;
import cyvovan.com.vodplayerview.view.download.DownloadView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentXiazai2 extends FragmentBase {

    /**
     * Shared singleton, assigned in onCreateView before any listener or load can use it.
     */
    private DownloadDataProvider downloadDataProvider;

    @BindView(R.id.download_view)
    DownloadView2 downloadView;
    /**
     * A new handler replaces this one on every error event.
     */
    private PlayerHandler playerHandler;

    /**
     * DOWNLOAD_ERROR_KEY and DOWNLOAD_ERROR pair the error text in the message bundle with the
     * case PlayerHandler handles.
     */
    private static final String DOWNLOAD_ERROR_KEY = "error_key";
    private static final int DOWNLOAD_ERROR = 1;



    /**
     * Shared singleton that the list's start and stop buttons and the credential refresh drive.
     */
    private AliyunDownloadManager downloadManager;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView means events can still arrive while the
        // view is gone, so every handler null-checks downloadView.
        EventBus.getDefault().unregister(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_xiazai2,container,false);

        //绑定ButterKnife
        bindButterKnife(v);

        //数据库操作
        downloadManager = AliyunDownloadManager.getInstance(getActivity().getApplicationContext());
        // Both singletons are fetched before downloadViewSetting and onClickFragment, which call
        // into them.
        downloadDataProvider = DownloadDataProvider.getSingleton(getActivity().getApplicationContext());
        downloadViewSetting(downloadView);
        onClickFragment();
        return v;
    }

    /**
     * Public and also run from onCreateView. Each call reloads the list from restoreMediaInfo2.
     */
    public void onClickFragment() {
        downloadDataProvider.restoreMediaInfo2(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(final List<AliyunDownloadMediaInfo> dataList) {
               if(downloadView != null){
                   Log.i("adiloglogloglog", "onLoadSuccess: "+dataList.size());

                   // Replaces the list after a 200 ms delay, unless the view has gone meanwhile
                   // (then onDestroy may have unregistered already). Registration is guarded by
                   // isRegistered because this runs on every tab click, and EventBus throws when
                   // the same subscriber registers twice.
                   downloadView.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           if (getView() == null) return;
                           downloadView.deleteDownloadInfo();
                           //将数据库中的下载信息添加到列表
                           downloadView.addAllDownloadMediaInfo(dataList);
                           //下载的时候注册
                           if(!EventBus.getDefault().isRegistered(FragmentXiazai2.this)){
                               EventBus.getDefault().register(FragmentXiazai2.this);
                           }

                       }
                   },200);
               }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }





    /**
     * The parameter shadows the field, and the confirm callback refreshes this captured reference.
     */
    private void downloadViewSetting(DownloadView2 downloadView) {
        downloadView.setOnDownloadViewListener(new DownloadView2.OnDownloadViewListener() {
            @Override
            public void onStop(AliyunDownloadMediaInfo downloadMediaInfo) {
                Log.i("adiloglogloglog123123", "onStop: ");
                // A single row's stop is passed straight to the manager.
                downloadManager.stopDownload(downloadMediaInfo);
            }

            @Override
            public void onStopAll(ArrayList<AlivcDownloadMediaInfo> infoList) {
                // The list passed in serves only as a non-empty check; the queue is filled from
                // every media info the provider holds, not just the entries in infoList.
                if(infoList != null && infoList.size() > 0){
                    ConcurrentLinkedQueue<AliyunDownloadMediaInfo> queue =
                            new ConcurrentLinkedQueue<AliyunDownloadMediaInfo>();
                    queue.addAll(downloadDataProvider.getAllDownloadMediaInfo());
                    downloadManager.stopDownloads(queue);
                }
            }

            @Override
            public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
                Log.i("adiloglogloglog1231234", "onStart: "+downloadMediaInfo.getTitle());
                // A row's start button hands its media info to the manager, whose progress comes
                // back through the EventBus handlers below.
                downloadManager.startDownload(downloadMediaInfo);
            }

            @Override
            public void onDeleteDownloadInfo(final ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos) {

                final AlivcDialog alivcDialog = new AlivcDialog(getActivity());
                alivcDialog.setDialogIcon(R.drawable.icon_delete_tips);
                alivcDialog.setMessage("确认清除下载中的视频吗");
                alivcDialog.setOnConfirmclickListener(getResources().getString(R.string.alivc_dialog_sure), new AlivcDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        alivcDialog.dismiss();
                        // A null or empty selection deletes nothing and only shows a toast;
                        // otherwise the provider is cleared of the selection before the view
                        // refreshes.
                        if(alivcDownloadMediaInfos != null && alivcDownloadMediaInfos.size() > 0 ){
                            downloadDataProvider.deleteAllDownloadInfo(alivcDownloadMediaInfos);
                            //界面刷新
                            downloadView.deleteDownloadInfo();
                        }else{
                            FixedToastUtils.show(getActivity(),"没有删除的视频");
                        }
                    }
                });
                alivcDialog.setOnCancelOnclickListener(getResources().getString(R.string.alivc_dialog_cancle), new AlivcDialog.onCancelOnclickListener() {
                    @Override
                    public void onCancel() {
                        alivcDialog.dismiss();
                    }
                });

                alivcDialog.show();
            }
        });

        // Clicks on in-progress rows are ignored.
        downloadView.setOnDownloadedItemClickListener(new DownloadView2.OnDownloadItemClickListener() {
            @Override
            public void onDownloadingItemClick(ArrayList<AlivcDownloadMediaInfo> infoList, int position) {
            }
        });
    }








    /**
     * The bundle becomes the fragment's arguments, which the framework keeps across recreation.
     */
    public static FragmentXiazai2 newInstance(Bundle bundle){

        FragmentXiazai2 fragment = new FragmentXiazai2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }



    /**
     * 监听下载任务添加
     * @param event 添加下载的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(OnAddEvent event) {
        // This event is not sticky, so only adds posted after onClickFragment has registered the
        // fragment reach it.
        if (downloadDataProvider != null){
            downloadDataProvider.addDownloadMediaInfo(event.info);
        }
    }

    /**
     * 监听下载中状态改变
     * @param event 下载中状态改变
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void handlerEvent(OnStartEvent event){
        // With sticky = true, EventBus hands the last OnStartEvent posted with postSticky to this
        // method as soon as the fragment registers, so a start from before registration still
        // updates its row.
        Log.i("adiloglogloglog4443333", "event.info getTitle: "+event.info.getTitle());
        Log.i("adiloglogloglog4443333", "event.info getStatus: "+event.info.getStatus());
        if(downloadView != null){
            downloadView.updateInfo(event.info);
        }
    }

    /**
     * 监听下载进度改变
     * @param event 下载进度改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(OnProgressEvent event) {
        if (downloadView != null) {
            Log.i("adiloglogloglog444333", "getTitle: "+event.info.getTitle());
            Log.i("adiloglogloglog44433", "getTitle: "+event.info.getTitle());
            Log.i("adiloglogloglog44433", "getStatus: "+event.info.getStatus());


            // Each progress tick replaces the row's info with the event's info.
            downloadView.updateInfo(event.info);
        }
    }

    /**
     * 监听下载停止
     * @param event 下载暂停
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(OnStopEvent event) {
        if (downloadView != null) {
            downloadView.updateInfo(event.info);
        }
    }

    /**
     * 监听下载完成
     * @param event 下载完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(final OnCompletionEvent event) {
        // Locks on the host activity, so getActivity() must be non-null here or the synchronized
        // statement throws NullPointerException.
        synchronized(getActivity()) {
            if (downloadView != null) {
                // The row is marked complete in the view first, and then the finished info is
                // added to the provider.
                downloadView.updateInfoByComplete(event.info);
            }
            if (downloadDataProvider != null) {
                downloadDataProvider.addDownloadMediaInfo(event.info);
            }
        }
    }

    /**
     * 监听下载出错
     * @param event 下载出错
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(OnErrorEvent event){
        if(downloadView != null){
            downloadView.updateInfoByError(event.info);
        }
        // Only these two server error codes trigger a fresh credential request; any other error
        // just updates the row and shows the message.
        if(event.code == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()
                || event.code == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.getValue()){
            refreshDownloadVidSts(event.info);
        }
        // The error text goes into the message bundle under DOWNLOAD_ERROR_KEY, and the what field
        // selects the toast case in PlayerHandler.
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString(DOWNLOAD_ERROR_KEY, event.msg);
        message.setData(bundle);
        message.what = DOWNLOAD_ERROR;
        // The cast requires the host to be a MyActivity, or it throws ClassCastException. A
        // no-argument Handler uses the current thread's looper, which is the main thread under
        // ThreadMode.MAIN.
        playerHandler = new PlayerHandler((MyActivity) getActivity());
        playerHandler.sendMessage(message);
    }

    /**
     * 刷新视频下载凭证
     */
    private void refreshDownloadVidSts(final AliyunDownloadMediaInfo downloadMediaInfo) {
        // Requests credentials for the media info's vid; the callback's first value is stored as
        // the vid and the second as the play auth.
        VidStsUtil.getVidSts2(downloadMediaInfo.getVid(),new VidStsUtil.OnStsResultListener2() {
            @Override
            public void onSuccess(String requestId,String playAuth) {
                if(downloadManager != null){
                    VidAuth vidAuth = new VidAuth();
                    // The region is fixed, whatever vid the credentials are for.
                    vidAuth.setRegion("cn-shanghai");
                    vidAuth.setPlayAuth(playAuth);
                    vidAuth.setVid(requestId);
                    downloadMediaInfo.setVidSts(vidAuth);
                    // With the new credentials attached, the download is prepared again with
                    // quality index 0.
                    downloadManager.prepareDownloadByQuality(downloadMediaInfo,0);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * The activity is held only weakly, so a pending message does not keep it alive. A message
     * handled after the activity is collected is dropped.
     */
    private static class PlayerHandler extends Handler {
        private final WeakReference<MyActivity> mActivty;

        public PlayerHandler(MyActivity activity) {
            mActivty = new WeakReference<MyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyActivity activity = mActivty.get();

            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case DOWNLOAD_ERROR:
                        // The toast and the log both read the same bundle string.
                        ToastUtils.show(activity, msg.getData().getString(DOWNLOAD_ERROR_KEY));
                        Log.d("donwload",msg.getData().getString(DOWNLOAD_ERROR_KEY));
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
