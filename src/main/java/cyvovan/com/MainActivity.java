/*
 * Hosts the app's five bottom-tab screens in R.id.container and switches between them by hiding
 * every other fragment and showing the chosen one, adding it the first time it is needed. onCreate
 * adds the tabs, builds the tab bar and posts a version check that may open an update dialog. Back
 * needs two presses within 2000 ms to exit, and the volume keys always adjust the music stream. A
 * LocBofangEvent from EventBus moves to tab 2 and calls fragment3.bof() after 500 ms, while
 * tapping tabs 2 to 4 first requires a login.
 */
package cyvovan.com;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import cyvovan.com.base.BaseActivity;
import cyvovan.com.bean.VersionBean;
import cyvovan.com.bean.event.LocBofangEvent;
import cyvovan.com.bean.event.LoginEvent;
import cyvovan.com.fragment.Fragment1;
import cyvovan.com.fragment.Fragment2;
import cyvovan.com.fragment.Fragment3;
import cyvovan.com.fragment.Fragment4;
import cyvovan.com.fragment.Fragment5;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * The five tab screens are created once with the activity and then reused. Switching tabs only
     * hides and shows them, so each keeps its views and state for as long as the activity lives.
     */
    Fragment1 fragment1 = Fragment1.newInstance(null);
    Fragment2 fragment2 = Fragment2.newInstance(null);
    Fragment3 fragment3 = Fragment3.newInstance( );
    Fragment4 fragment4 = Fragment4.newInstance(null);
    Fragment5 fragment5 = Fragment5.newInstance(null);
    /**
     * Hides the tab bar when isFull is true and shows it otherwise; jpTabBar must already be
     * bound, or this throws.
     */
    public void quanp(boolean isFull) {
        Log.i("adiloglogloglog", "quanp: "+isFull);
        if (isFull) {//如果全屏
            jpTabBar.setVisibility(View.GONE);
        } else {
            jpTabBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * BACK is 0 until the first back press and stays 1 after that; currenttime holds the time of
     * the last back press that did not exit.
     */
    private int BACK = 0;   //表示按返回键时的操作
    long currenttime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default finish never runs. Example: the
        // first press at t=0 shows the toast. A second press at 1500 ms exits. A second press at
        // 2500 ms only shows the toast again and restarts the window from 2500.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(BACK==0){
                currenttime = System.currentTimeMillis();
                BACK = 1;
                Toast.makeText(getApplicationContext(), "再次返回将退出", Toast.LENGTH_SHORT).show();
            } else if(BACK==1) {
                //点击返回
                long time = System.currentTimeMillis();
                long times = time - currenttime;
                // The window is measured from the previous press, not from the first one, so only
                // two presses at most 2000 ms apart exit.
                if(times>2000){
                    currenttime =time;
                    Toast.makeText(getApplicationContext(), "再次返回将退出", Toast.LENGTH_SHORT).show();
                    return true;
                }
                BACK = 0;
                this.finish();
                // System.exit ends the whole process, not just this activity, so the return below
                // is never reached in practice.
                System.exit(0);
                return true;
            }
            return true;
        }
        // Volume keys are consumed and always act on STREAM_MUSIC with the system volume UI,
        // whatever stream would otherwise be active.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    public static void actStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, so the user
        // lands back on the tab screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void actStart2(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task first, so MainActivity becomes its
        // only activity and Back cannot return to the caller's screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    public static void actStart(Context context, int pos) {
        Intent intent = new Intent(context, MainActivity.class);
        // The tab index travels as the "pos" extra; getPos reads it back.
        intent.putExtra("pos", pos);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    public int getPos() {
        // Returns -1 when the launching intent had no "pos" extra.
        return getIntent().getIntExtra("pos", -1);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called here, so if an intent is delivered to an existing instance,
        // getPos keeps reading the intent that first created it.
        super.onNewIntent(intent);
    }

    /**
     * Uses commitAllowingStateLoss for every transaction, so it does not throw when run after the
     * activity's state is saved, for example from the delayed event handler. Each hide is
     * committed as its own transaction before the target is shown or added.
     */
    public void tranToFragment3(Fragment3 fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment other : fragments) {
            // Fragment equality is identity, so every fragment except the target that is still
            // visible is hidden, including any that were not added by this class.
            if (!other.equals(fragment) && !other.isHidden()) {
                fragmentManager.beginTransaction().hide(other).commitAllowingStateLoss();
            }
        }
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            // A fragment is added only once; on later switches it is just shown again, which keeps
            // its state.
            fragmentManager.beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }
    /**
     * Same hide-then-show steps as tranToFragment3, but plain commit() throws
     * IllegalStateException if it runs after onSaveInstanceState, so use it only from live UI
     * callbacks.
     */
    public void tranToFragment2(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment other : fragments) {
            if (!other.equals(fragment) && !other.isHidden()) {
                fragmentManager.beginTransaction().hide(other).commit();
            }
        }
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().show(fragment).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are this instance's own fragments: restoring the old ones too would stack both sets.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // The guard keeps a second register call from throwing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // fragment3 is added before fragment1, so fragment1 is the last tab requested and the one
        // meant to be showing at start.
        tranToFragment3(fragment3);
        tranToFragment2(fragment1);
        // initTab dereferences jpTabBar, so the binding must already have run by this point.
        initTab();
        getver();
    }
    /**
     * Kept only for other classes through getVid and setVid; nothing in this class reads it.
     */
    private String vid;
    public void getver(){
        HttpParams params = new HttpParams();
        // The version request sends only the user's token; the answer is handled on the callback.
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.version)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        VersionBean versionBean =  new Gson().fromJson(response.body(), VersionBean.class);
                        if (versionBean == null || isFinishing()) return; // an empty answer, or the user has left
                        // An update is offered only when code is 0 and the server's versionCode is
                        // greater than the installed one. For example, installed 12 and server 13
                        // shows the dialog, while 12 against 12 shows nothing.
                        if(versionBean.code==0){
                            int appVersionCode = AppUtils.getAppVersionCode();
                            if(versionBean.data.versionCode>appVersionCode){
                                // A cancelable of 0 builds a dialog that cannot be closed by Back
                                // or by touching outside it, and has no cancel button.
                                if(versionBean.data.cancelable==0){
                                    new QMUIDialog.MessageDialogBuilder(MainActivity.this)
                                            .setTitle("更新提示")
                                            .setMessage(""+versionBean.data.updateInfo)
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    // The confirm action opens the download address in a
                                                    // browser but does not dismiss the dialog, so it is
                                                    // still there when the user returns.
                                                    Intent intent = new Intent();
                                                    intent.setData(Uri.parse("https://apps.example/upload/apk/update.apk"));//Url 就是你要打开的网址
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    MainActivity.this.startActivity(intent); //启动浏览器
                                                }
                                            })
                                            .create(R.style.QMUI_Dialog).show();
                                }else{
                                    new QMUIDialog.MessageDialogBuilder(MainActivity.this)
                                            .setTitle("更新提示")
                                            .setMessage(""+versionBean.data.updateInfo)
                                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    // Here the dialog is dismissed before the browser
                                                    // opens, because this update can be skipped.
                                                    dialog.dismiss();
                                                    Intent intent = new Intent();
                                                    intent.setData(Uri.parse("https://apps.example/upload/apk/update.apk"));//Url 就是你要打开的网址
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    MainActivity.this.startActivity(intent); //启动浏览器
                                                }
                                            })
                                            .create(R.style.QMUI_Dialog).show();
                                }
                            }
                        }
                    }
                });
    }
    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(LoginEvent event) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(LocBofangEvent event) {
        // Returns early if the tab bar is not bound yet, since the posts below run on it.
        if(jpTabBar==null){
            return;
        }
        // The switch waits 500 ms and uses the state-loss-tolerant transactions, because the
        // runnable may run after the activity's state has been saved.
        jpTabBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                tranToFragment3(fragment3);
                fragment3.bof();
            }
        },500);

        // Highlights tab index 2 straight away. Unlike tapping that tab, this path does not check
        // for a login.
        jpTabBar.setSelectTab(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate, so the destroyed activity gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @BindView(R.id.tabbar)
    JPTabBar jpTabBar;

    private void initTab() {

        // Titles, normal icons and selected icons are matched by position, giving indexes 0 to 4
        // that match the cases in onTabSelect.
        jpTabBar.setTitles("发现", "企业任务", "在学", "已购", "我的")
                .setNormalIcons(R.drawable.ic_tab1, R.drawable.ic_tab3, R.drawable.ic_tab5, R.drawable.ic_tab7,R.drawable.ic_tab9)
                .setSelectedIcons(R.drawable.ic_tab2, R.drawable.ic_tab4, R.drawable.ic_tab6, R.drawable.ic_tab8,R.drawable.ic_tab10).generate();
        jpTabBar.setTabListener(new OnTabSelectListener() {
            @Override
            public boolean onInterruptSelect(int index) {
                // Returning false means no tab selection is ever blocked before onTabSelect runs.
                return false;
            }

            @Override
            public void onTabSelect(int index) {
                switch (index){
                    case 0: {
                        tranToFragment2(fragment1);
                        break;
                    }
                    case 1: {
                        tranToFragment2(fragment2);
                        break;
                    }case 2: {
                        // Tabs 2, 3 and 4 need a login. Without one they open LoginActivity and
                        // return without changing the visible fragment.
                        if (!UserUtil.isLogin()) {
                            LoginActivity.actStart(MainActivity.this);
                            return;
                        }
                        tranToFragment3(fragment3);
                        break;
                    }case 3: {
                        if (!UserUtil.isLogin()) {
                            LoginActivity.actStart(MainActivity.this);
                            return;
                        }
                        tranToFragment2(fragment4);
                        break;
                    }
                    case 4: {
                        if (!UserUtil.isLogin()) {
                            LoginActivity.actStart(MainActivity.this);
                            return;
                        }
                        tranToFragment2(fragment5);
                        break;
                    }
                }
            }

        });
    }
}
