/*
 * Base for activities: setting a layout resource binds ButterKnife views and then runs init, which
 * hides the action bar and makes the status bar translucent. One loading dialog is kept in a
 * field; the showLoading overloads create or replace it, and hideLoading and onDestroy dismiss it.
 * getResources forces the font scale back to the default each time it is read, and
 * onConfigurationChanged calls it so a larger system font does not enlarge the app's text. Toast
 * and log helpers and a method that switches the visible fragment in R.id.container complete the
 * class.
 */
package cyvovan.com.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.List;

import cyvovan.com.R;

public abstract class BaseActivity extends AppCompatActivity {
    // Loading Dialog
    private QMUITipDialog tipDialog;

    public void zdlog(String s) {
        // Logs at info level under a fixed tag, with the text prefixed by "zdlog: ".
        Log.i("adfadfasdfasdf", "zdlog: " + s);
    }

    public void zdtoast(String s) {
        // Adding "" makes a null argument show as the text null instead of failing.
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
    }


    public void zdtoast(int s) {
        // Concatenating turns the int into text, so makeText takes the CharSequence overload and
        // shows the number rather than treating it as a string resource id.
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after super.setContentView so the inflated views exist; only this int
        // overload is overridden, so setting content with a View skips both binding and init.
        ButterKnife.bind(this);
        // init runs last, so a subclass override of init can already use bound views.
        init();
    }

    // 显示Toast
    public void showToast(String msg) {
        Toast.makeText(this, msg + "", Toast.LENGTH_SHORT).show();
    }


    /**
     * The dialog is built only when there is none yet, so it keeps the text of the call that built
     * it.
     */
    public void showLoading() {
        // A dialog built earlier by showLoading(String) counts as existing, so this call then
        // shows that text rather than the default one.
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中...")
                    .create();
        }
        tipDialog.show();
    }

    /**
     * Builds a new dialog with str each time, closing the one shown before.
     */
    public void showLoading(String str) {
        // The old dialog is dismissed first because the field is overwritten next, after which
        // nothing could dismiss it.
        hideLoading();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(str)
                .create();
        tipDialog.show();
    }

    public void hideLoading() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 显示或隐藏fragment
     *
     * @param fragment
     */
    public void tranToFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        // Each other fragment that is visible is hidden in its own committed transaction; these
        // commits run after this method returns, not at once.
        for (Fragment other : fragments) {
            //如果是显示的，并且不是要显示的fragment就隐藏他
            if (!other.equals(fragment) && !other.isHidden()) {
                fm.beginTransaction().hide(other).commit();
            }
        }
        // 如果包含了该fragment显示即可 否则添加
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commit();
        } else {
            // Fragments not yet added go into the view with id container, so any layout using this
            // method needs that id.
            fm.beginTransaction().add(R.id.container, fragment).commit();
        }
    }


    /**
     * 初始化
     */
    protected void init() {
        //隐藏头布局
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //设置透明通知栏
        QMUIStatusBarHelper.translucent(this);
    }


    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        hideLoading();
        super.onDestroy();
    }


    // Keep font scale at 1.0
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // Called only for its side effect: getResources puts the font scale back on the live
            // resources.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    // Keep font scale at 1.0
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            //非默认值
            Configuration newConfig = new Configuration();
            // The new configuration has every field at its default, and it is applied with the
            // current display metrics; e.g. a system font scale of 1.3 reads as 1.0 afterwards.
            newConfig.setToDefaults(); // 重置
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;

    }

    // 还原保存值
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


    //保存值
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

}
