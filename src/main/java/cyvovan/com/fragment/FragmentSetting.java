/*
 * Builds the settings screen: it shows the app version reported by the server, the image cache
 * size and a wifi switch saved in preferences, and it answers taps on the rows. The contact,
 * agreement and help rows each show a loading dialog and post to a server endpoint. A code of 0 in
 * the reply opens the dialer or a web page hosted by MyActivity. Logout clears user data and opens
 * the login screen. ButterKnife binds the views in onCreateView before anything uses them, and
 * unbind in onDestroyView sets them to null, so the network callbacks check getView() or tv_ver
 * before touching the UI.
 */
package cyvovan.com.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import cyvovan.com.LoginActivity;
import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.DianhuaBean;
import cyvovan.com.bean.VersionBean;
import cyvovan.com.bean.XieyiBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.GlideCacheUtil;
import cyvovan.com.other.UserUtil;

public class FragmentSetting extends FragmentBase {
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.tv_ver)
    TextView tv_ver;
    @BindView(R.id.tv_huancun)
    TextView tv_huancun;
    /**
     * In-memory copy of the "wifiswitch" preference; onCreateView loads it and sw() flips it and
     * writes it back.
     */
    boolean isswitch = false;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding twice
     * throws.
     */
    Unbinder unbinder;

    @OnClick(R.id.ll7)
    public void ll7dianhua() {
        // The loading dialog is dismissed in both onSuccess and onError, so a failed request does
        // not leave it on screen.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        HttpParams params = new HttpParams();
        // Posts with no parameters; the reply is parsed as DianhuaBean, where code 0 means success
        // and data holds the phone number.
        OkGo.<String>post(NetUtils.contact)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        tipDialog.dismiss();
                        // The dialog is dismissed before this check, so it closes even when the
                        // fragment's view has already been destroyed.
                        if (getView() == null) return; // the user has left
                        String s = response.body();
                        DianhuaBean bean = new Gson().fromJson(s, DianhuaBean.class);
                        if (bean.code==0){
                            String data = bean.data;
                            if (!TextUtils.isEmpty(data)){
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+data));
                                getContext().startActivity(intent);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        tipDialog.dismiss();
                    }
                });

    }
    @OnClick(R.id.tv_xieyi)
    public void agreement(){
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        HttpParams params = new HttpParams();
        // Same flow as the contact row, except data is a page URL that MyActivity shows in its H5
        // fragment under the agreement title.
        OkGo.<String>post(NetUtils.agreement)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        tipDialog.dismiss();
                        if (getView() == null) return; // the user has left
                        String s = response.body();
                        XieyiBean bean = new Gson().fromJson(s, XieyiBean.class);
                        if (bean.code==0){
                            String data = bean.data;
                            if (!TextUtils.isEmpty(data)){
                                Bundle bundle = new Bundle();
                                bundle.putString("title","示例学堂用户协议");
                                bundle.putString("url",data);
                                // ARG_FRAGMENT tells MyActivity which fragment to host; title and
                                // url are passed to that fragment.
                                bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_H5);
                                MyActivity.startActivity(getContext(),bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        tipDialog.dismiss();
                    }
                });
    }
    @OnClick(R.id.iv_switch)
    public void sw() {
        // The new value is saved before the icon changes: switchok when on, switchno when off.
        // onCreateView repeats this choice when the screen opens.
        isswitch = !isswitch;
        SPUtils.getInstance().put("wifiswitch", isswitch);
        if (isswitch)
            iv_switch.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.switchok)
            );
        else iv_switch.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.switchno));
    }

    private void initData() {

        getver();
        // A tap acts only when the text contains "更新", which getver appends only when the server's
        // versionCode is newer. Otherwise the tap does nothing. When it acts, a browser opens the
        // download address through ACTION_VIEW.
        tv_ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_ver.getText().toString().contains("更新")){
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("https://apk-server.example/upload/apk/app.apk"));
                    intent.setAction(Intent.ACTION_VIEW);
                    getActivity().startActivity(intent); //启动浏览器
                }
            }
        });
    }

    @OnClick(R.id.tv_huancun)
    public void tv_huancun() {
        // Confirmation dialog: "取消" only closes it, and the second action, styled as negative,
        // clears the cache.
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("清除缓存")
                .setMessage("是否清除缓存？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        //清除所有缓存
                        GlideCacheUtil.getInstance().clearImageAllCache(getContext());
                        // The label is emptied rather than recomputed, so it shows nothing until
                        // the view is created again.
                        tv_huancun.setText("");
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Same flow as agreement(), but it posts to the help endpoint and opens the returned URL under
     * the title "帮助"; ll3click() calls it.
     */
    private void help() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        HttpParams params = new HttpParams();
        OkGo.<String>post(NetUtils.help)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        tipDialog.dismiss();
                        if (getView() == null) return; // the user has left
                        String s = response.body();
                        XieyiBean bean = new Gson().fromJson(s, XieyiBean.class);
                        if (bean.code==0){
                            String data = bean.data;
                            if (!TextUtils.isEmpty(data)){
                                Bundle bundle = new Bundle();
                                bundle.putString("title","帮助");
                                bundle.putString("url",data);
                                bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_H5);
                                MyActivity.startActivity(getContext(),bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        tipDialog.dismiss();
                    }
                });

    }

    @OnClick(R.id.ll3)
    public void ll3click() {
        help();
    }

    /**
     * Posts the user token and compares the server versionCode with the installed one. For
     * example, server 12 and installed 11 gives "<versionDesc> 更新", which makes tv_ver tappable in
     * initData, while 11 against 11 gives "已经是最新版本 " plus the installed version name. The tv_ver
     * null checks cover a reply that arrives after unbind has cleared the field.
     */
    public void getver() {
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.version)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        VersionBean bean = new Gson().fromJson(s, VersionBean.class);
                        if (bean.code==0){
                            int appVersionCode = AppUtils.getAppVersionCode();
                            String appVersionName = AppUtils.getAppVersionName();
                            if (bean.data.versionCode>appVersionCode){
                                if (tv_ver!=null)
                                tv_ver.setText(bean.data.versionDesc+" 更新");
                            }else {
                                if (tv_ver!=null)
                                tv_ver.setText("已经是最新版本 "+appVersionName);
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view.
        View inflate = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding has to come first: initData and the lines below it use tv_ver, tv_huancun and
        // iv_switch.
        unbinder = ButterKnife.bind(this, inflate);
        initData();
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(getContext());
        Log.i("adiloglogloglog", "onCreateView: "+cacheSize);
        tv_huancun.setText(cacheSize);
        // The switch defaults to off when the preference has never been written.
        isswitch = SPUtils.getInstance().getBoolean("wifiswitch", false);
        if (isswitch)
            iv_switch.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchok));
        else iv_switch.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchno));
        return inflate;
    }

    /**
     * The given bundle is stored under the key "bundle" in a new arguments bundle; when it is
     * null, no arguments are set.
     */
    public static FragmentSetting newInstance(Bundle bundle) {
        FragmentSetting fragmentSetting = new FragmentSetting();
        if (bundle != null) {
            Bundle bundle1 = new Bundle();
            bundle1.putBundle("bundle", bundle);
            fragmentSetting.setArguments(bundle1);
        }
        return fragmentSetting;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners.
        unbinder.unbind();
    }

    /**
     * Switches on the clicked view's id: tv_submit asks to confirm logout, and ll6 opens
     * MyActivity with FRAGMENT_BACK.
     */
    @OnClick({R.id.ll6, R.id.ll1, R.id.ll2, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle("退出登录")
                        .setMessage("是否退出登录？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // User data is cleared before the login screen starts, and
                                // finishing this activity stops Back from returning to it.
                                UserUtil.exit();
                                UserUtil.delectall(getContext());
                                LoginActivity.actStart(getContext());
                                getActivity().finish();

                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            case R.id.ll6:
                    Bundle bundle = new Bundle();
                    bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_BACK);
                    MyActivity.startActivity(getContext(),bundle);
                break;
            default:
                break;
        }
        
    }
}
