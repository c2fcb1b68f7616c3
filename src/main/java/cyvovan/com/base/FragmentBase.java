/*
 * Base for fragments: onCreate copies a nested Bundle stored under ARG_BUNDLE in the arguments
 * into bundle1, and subclasses call bindButterKnife with their inflated view. showDialog turns an
 * integer code into a QMUI tip dialog with a loading, success or fail icon and a fixed text, shows
 * it and hands it back so the caller can dismiss it. The toast helpers use getContext(), so they
 * need the fragment to be attached. The other lifecycle overrides only call super.
 */
package cyvovan.com.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * fragment基类
 */
public class FragmentBase extends Fragment {

    /**
     * Callers put a nested Bundle under this key in the fragment arguments; onCreate looks under
     * no other key.
     */
    protected static final String ARG_BUNDLE = "bundle";

    /**
     * Stays null when there are no arguments or nothing under ARG_BUNDLE.
     */
    protected Bundle bundle1;

    View view;
    // 绑定视图
    public void bindButterKnife(View view) {
        // Must be given the root of the inflated layout, after inflation, for the bound fields to
        // be set.
        ButterKnife.bind(this, view);
    }

    //显示弹窗
    public QMUITipDialog showDialog(int type) {
        QMUITipDialog tipDialog;
        // default shares the branch of case 0, so any unlisted code, such as 5, gets the loading
        // dialog with the wait text.
        switch (type) {
            default:
            case 0:
                // getContext() must be non-null here, so call this only while the fragment is
                // attached.
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("请稍等...")
                        .create();
                break;
            case 1:
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("保存成功")
                        .create();
                break;
            case 2:
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("保存失败")
                        .create();
                break;

            // 999 and 998 report delete success and failure; 1000 to 1005 cover placing an order,
            // a missing customer or staff choice, and changing order status; each case builds a
            // new dialog.
            case 999:
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功")
                        .create();
                break;
            case 998:
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("删除失败")
                        .create();
                break;
            case 1000:
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("下单失败")
                        .create();
                break;
            case 1001:
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("下单成功")
                        .create();
                break;
            case 1002:
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("请选择客户")
                        .create();
                break;
            case 1003:
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("请选择员工")
                        .create();
                break;
            case 1004:
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("修改订单状态成功")
                        .create();
                break;
            case 1005:
                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("修改订单状态失败")
                        .create();
                break;
        }
        // The dialog is shown here and returned; nothing in this class dismisses it, so the caller
        // has to.
        tipDialog.show();
        return tipDialog;
    }


    public void zdlog(String s) {
        Log.i("adfadfasdfasdf", "zdlog: " + s);
    }

    public void zdtoast(String s) {
        Toast.makeText(getContext(), "" + s, Toast.LENGTH_SHORT).show();
    }

    public void zdtoast(int s) {
        // Concatenating makes the int show as its digits instead of being taken as a string
        // resource id.
        Toast.makeText(getContext(), "" + s, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no arguments were set, so the guard leaves bundle1 null
        // instead of throwing.
        if (getArguments() != null) {
            // getBundle gives null if the key is missing or holds another type.
            bundle1 = getArguments().getBundle(ARG_BUNDLE);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
