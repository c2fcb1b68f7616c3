/*
 * Shows a modal consent notice that the user cannot dismiss by back or outside touch, with two
 * tappable titles inside its text and two buttons. Tapping a title shows a loading tip, asks the
 * server for a page URL and, on a code of 0 with non-empty data, opens that URL in MyActivity's H5
 * fragment. The two buttons only forward to the Iclick listener set by the caller. The view is
 * inflated in the constructor, but ButterKnife binds the fields and click handlers in onCreate, so
 * the bound text view is null until the dialog is first shown.
 */
package cyvovan.com.other.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.bean.XieyiBean;
import cyvovan.com.network.NetUtils;

public class HintDialog extends Dialog {

    /**
     * Read at click time, so it may be set before or after show; while null, both buttons do
     * nothing.
     */
    Iclick iclick;

    /**
     * Reached through the binding's debounced listener on tv_left.
     */
    @OnClick(R.id.tv_left)
    public void leftclick() {
            if (iclick != null) {
                iclick.leftclick();
            }
    }

    public void setIclick(Iclick iclick) {
        this.iclick = iclick;
    }

    /**
     * Neither button dismisses the dialog itself, and it cannot be canceled, so an implementation
     * must close it when the flow is done.
     */
    public interface Iclick {
        void leftclick();
        void rightclick();
    }


    /**
     * Reached through the binding's debounced listener on tv_right.
     */
    @OnClick(R.id.tv_right)
    public void rightclick() {
            if (iclick != null) {
                iclick.rightclick();
            }
    }


    /**
     * Kept so onCreate can set it as the owner activity.
     */
    Activity activity;
    View view;

    /**
     * Only inflates the layout; nothing is bound or shown until onCreate runs.
     */
    public HintDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_hint, null);
    }

    View.OnClickListener okListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws an AndroidRuntimeException if a window feature is requested after content
        // is added, so this must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.black_transparent_20);
        setOwnerActivity(activity);
        setContentView(view);
        // With both flags off, back and outside touches leave the dialog open, so only the
        // listener's reaction to a button can end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Must follow setContentView: the binding looks views up in the window's decor view and
        // fails if they are not there yet.
        ButterKnife.bind(this);
        // Gives the text view a movement method, so the touchable spans from generateSp receive
        // clicks.
        mSpanTouchFixTextView2.setMovementMethodDefault();
        mSpanTouchFixTextView2.setNeedForceEventToParent(true);
        // Each bracketed title appears once in this text, so generateSp attaches exactly two
        // spans.
        mSpanTouchFixTextView2.setText(generateSp(mSpanTouchFixTextView2, "服务条款及隐私协议依据最新的监管要求，请你务必审慎阅读《用户协议》与《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。"));
        mSpanTouchFixTextView2.setHighlightColor(getContext().getResources().getColor(R.color.red));
    }

    /**
     * Assigned by the binding in onCreate.
     */
    @BindView(R.id.touch_fix_tv_2)
    QMUISpanTouchFixTextView mSpanTouchFixTextView2;

    /**
     * Filled on each generateSp call and shared by every span; normal and pressed get the same
     * color, so a pressed title looks the same.
     */
    private int highlightTextNormalColor;
    private int highlightTextPressedColor;
    private int highlightBgNormalColor;
    private int highlightBgPressedColor;

    /**
     * Each loop restarts indexOf just past the last match, so every occurrence of a title gets its
     * own span and the loop ends when indexOf returns -1. Both titles are six characters long, so
     * a title found at index i is spanned over [i, i + 6) and the next search starts at i + 6.
     */
    private SpannableString generateSp(TextView textView, String str) {
        highlightTextNormalColor = ContextCompat.getColor(getContext(), R.color.lan);
        highlightTextPressedColor = ContextCompat.getColor(getContext(), R.color.lan);
        highlightBgNormalColor = ContextCompat.getColor(getContext(), R.color.etbg);
        highlightBgPressedColor = ContextCompat.getColor(getContext(), R.color.etbg);
        SpannableString sp = new SpannableString(str);
        int start = 0;
        int index;
        String prefix = "《用户协议》";
        while ((index = str.indexOf(prefix, start)) > -1) {
            start = index + prefix.length();
            sp.setSpan(new QMUITouchableSpan(highlightTextNormalColor, highlightTextPressedColor,
                    highlightBgNormalColor, highlightBgPressedColor) {
                @Override
                public void onSpanClick(View widget) {
                    agreement();
                }
            }, index, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Reuses index but keeps its own start, so the second title is searched from the beginning
        // of str.
        int start2 = 0;
        String prefix2 = "《隐私政策》";
        while ((index = str.indexOf(prefix2, start2)) > -1) {
            start2 = index + prefix2.length();
            sp.setSpan(new QMUITouchableSpan(highlightTextNormalColor, highlightTextPressedColor,
                    highlightBgNormalColor, highlightBgPressedColor) {
                @Override
                public void onSpanClick(View widget) {
                    agreement2();
                }
            }, index, start2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Shows a loading tip, posts with empty params, and opens the returned URL in MyActivity. The
     * tip is dismissed on any answer or failure.
     */
    private void agreement() {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();

        HttpParams httpParams = new HttpParams();
        PostRequest request = OkGo.post(NetUtils.agreement);
        // The request runs asynchronously; the tip stays up until one of the two callbacks below
        // dismisses it.
        request.params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                String json = response.body();
                Gson gson = new Gson();
                // A code other than 0, or empty data, closes the tip with no message and opens
                // nothing.
                XieyiBean bean = gson.fromJson(json, XieyiBean.class);
                if (bean.code == 0) {
                    String data = bean.data;
                    if (!TextUtils.isEmpty(data)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "示例学院用户协议");
                        bundle.putString("url", data);
                        bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_H5);
                        MyActivity.startActivity(getContext(), bundle);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The super call runs first; the dismiss after it keeps the loading tip from
                // staying on screen after a failure.
                super.onError(response);
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as agreement, but it posts to NetUtils.agreement2 and opens the page under the
     * privacy-policy title.
     */
    private void agreement2() {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();

        HttpParams httpParams = new HttpParams();
        PostRequest request = OkGo.post(NetUtils.agreement2);
        request.params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                String json = response.body();
                Gson gson = new Gson();
                XieyiBean bean = gson.fromJson(json, XieyiBean.class);
                if (bean.code == 0) {
                    String data = bean.data;
                    if (!TextUtils.isEmpty(data)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "示例学院隐私协议");
                        bundle.putString("url", data);
                        bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_H5);
                        MyActivity.startActivity(getContext(), bundle);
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


    @Override
    protected void onStop() {
        super.onStop();
    }

}
