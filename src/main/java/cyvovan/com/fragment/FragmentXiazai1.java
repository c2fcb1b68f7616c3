/*
 * Shows the list of finished downloads. On view creation it opens the download database and loads
 * the stored media info into the list through the shared DownloadDataProvider, then wires the
 * list's callbacks. Deleting selected items goes through a confirm dialog that removes them from
 * the provider and refreshes the rows. Tapping a downloaded item posts a play-progress record to
 * the server; on code 0 it switches the play type, broadcasts a LocBofangEvent and finishes the
 * host activity. downloadViewSetting dereferences downloadView, so the view has to be bound by
 * FragmentXiazai1_ViewBinding before restoreDownloads runs.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.event.LocBofangEvent;
import cyvovan.com.network.BaseBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;
import cyvovan.com.vodplayerview.constants.PlayParameter;
import cyvovan.com.vodplayerview.utils.FixedToastUtils;
import cyvovan.com.vodplayerview.utils.database.DatabaseManager;
import cyvovan.com.vodplayerview.utils.database.LoadDbDatasListener;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.download.AlivcDialog;
import cyvovan.com.vodplayerview.view.download.AlivcDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.download.DownloadDataProvider;
import cyvovan.com.vodplayerview.view.download.DownloadView1;

import org.greenrobot.eventbus.EventBus;

public class FragmentXiazai1 extends FragmentBase {


    /**
     * Bound to R.id.download_view by FragmentXiazai1_ViewBinding and set back to null by its
     * unbind, which is why the asynchronous load callbacks check it before use.
     */
    @BindView(R.id.download_view)
    DownloadView1 downloadView;

    /**
     * Shared singleton, assigned in restoreDownloads; it stays null until onCreateView has run.
     */
    private DownloadDataProvider downloadDataProvider;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v=inflater.inflate(R.layout.fragment_xiazai1,container,false);

        //绑定ButterKnife
        bindButterKnife(v);


        //数据库操作
        DatabaseManager.getInstance().createDataBase(getActivity());
        // Runs after the database is created on the line above, because the provider reads the
        // stored media info from it.
        restoreDownloads();

        return v;
    }


    /**
     * The bundle is stored as the fragment's arguments, which the framework keeps when it
     * recreates the fragment.
     */
    public static FragmentXiazai1 newInstance(Bundle bundle){

        FragmentXiazai1 fragment = new FragmentXiazai1();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Relies on downloadDataProvider being set in restoreDownloads, so calling this before onCreateView
     * throws. The list is cleared before re-adding so repeated calls don't duplicate rows.
     */
    public void onClickFragment() {
        downloadDataProvider.restoreMediaInfo(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> dataList) {
                if(downloadView != null){
                    downloadView.deleteDownloadInfo();
                    downloadView.addAllDownloadMediaInfo(dataList);
                }
            }
        });


    }

    /**
     * 数据库操作
     * 从数据库恢复下载信息并设置下载视图
     */
    private void restoreDownloads() {
        // Passing the application context means this call hands the singleton no reference to the
        // activity.
        downloadDataProvider = DownloadDataProvider.getSingleton(getActivity().getApplicationContext());
        // Unlike onClickFragment, this load does not clear the view first, so the rows are added
        // to whatever the view already holds.
        downloadDataProvider.restoreMediaInfo(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> dataList) {
                if(downloadView != null){
                    downloadView.addAllDownloadMediaInfo(dataList);
                }
            }
        });
        // The listeners are attached at once and do not wait for the asynchronous load above to
        // finish.
        downloadViewSetting(downloadView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * The parameter shadows the field, and the anonymous listeners capture this parameter.
     */
    private void downloadViewSetting(final DownloadView1 downloadView) {
        Log.i("adiloglogloglog", "downloadViewSetting: "+downloadView);
        downloadView.setOnDownloadViewListener(new DownloadView1.OnDownloadViewListener() {
            @Override
            public void onDeleteDownloadInfo(final ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos) {
                Log.i("adiloglogloglog", "onDeleteDownloadInfo: "+"adiloglogloglog");
                // A new dialog is built for each delete request and is dismissed by either button
                // before anything else runs.
                final AlivcDialog alivcDialog = new AlivcDialog(getActivity());

                alivcDialog.setDialogIcon(R.drawable.icon_delete_tips);
                alivcDialog.setMessage("确认删除视频吗");
                alivcDialog.setOnConfirmclickListener(getResources().getString(R.string.alivc_dialog_sure), new AlivcDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        alivcDialog.dismiss();
                        //删除数据库中视频的信息
                        if(alivcDownloadMediaInfos != null && alivcDownloadMediaInfos.size() > 0 ){
                            // The entries are removed from the provider before the view is
                            // refreshed. A null or empty selection removes nothing and only shows
                            // a toast.
                            downloadDataProvider.deleteAllDownloadInfo(alivcDownloadMediaInfos);
                            //界面刷新
                            downloadView.deleteDownloadInfo();
                        }else{
                            FixedToastUtils.show(getActivity(),"没有要删除的视频");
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

        // A tap sends progress with timeSecond 1 and timeSeconding 0 for the item's courseware id
        // and type, and playback follows only if the server accepts it.
        downloadView.setOnDownloadedItemClickListener(new DownloadView1.OnDownloadItemClickListener() {
            @Override
            public void onDownloadedItemClick(final String coursewareId, final String type) {
                //上传播放进度
                uploadprogress(coursewareId,1,0,type);
            }
        });

    }

    /**
     * The loading dialog stays up until the request reaches either callback.
     */
    private void uploadprogress(String coursewareId,int timeSecond,int timeSeconding,String type) {
        //okgo提交播放进度
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        HttpParams params=new HttpParams();
        // The user token travels with every request as an ordinary form parameter.
        params.put("token", UserUtil.getToken());
        params.put("coursewareId",coursewareId);
        params.put("timeSecond",timeSecond);
        params.put("timeSeconding",timeSeconding);
        params.put("type",type);
        // The request is asynchronous, so the fragment may lose its view before a callback
        // arrives.
        OkGo.<String>post(NetUtils.uploadprogress).params(params).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure the dialog is closed and nothing else happens, so the user sees no
                // error message.
                tipDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {


                // The dialog is dismissed before the view check, so it never stays on screen after
                // a late response.
                tipDialog.dismiss();
                // If the response arrives after the view is gone, it is dropped, so getActivity()
                // and getContext() are not used on a detached fragment.
                if (getView() == null) return;
                String body=response.body();
                // A body that does not parse into BaseBean leaves no usable bean, so the code
                // check depends on a well-formed JSON reply.
                BaseBean bean=new Gson().fromJson(body,BaseBean.class);
                if(bean.code==0){
                    // The global play type is set before the event is posted, so any subscriber
                    // that reads it sees "vidsts".
                    PlayParameter.PLAY_PARAM_TYPE = "vidsts";
                    EventBus.getDefault().post(new LocBofangEvent());
                    getActivity().finish();
                }else {
                    // Appending an empty string turns a null message into the text "null" instead
                    // of passing null to makeText.
                    Toast.makeText(getContext(),bean.message+"",Toast.LENGTH_SHORT).show();

                }

            }
        });



    }








}
