/*
 * Builds a title-less dialog over a transparent window from alivc_dialog_tips and sends taps on
 * its two text buttons through onClick. The caller sets the icon, the message and each button's
 * text and listener before showing it. A button with a listener calls only that listener and
 * leaves the dialog open, so closing is up to the listener. A button without a listener dismisses
 * the dialog.
 */
package cyvovan.com.vodplayerview.view.download;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cyvovan.com.R;

/**
 * A confirmation dialog: an icon, a message, and a confirm and a cancel button with the caller's texts.
 * A button without a listener just closes the dialog.
 */
public class AlivcDialog extends Dialog implements View.OnClickListener {

    private final ImageView ivIcon;
    private final TextView tvMessage;
    private final TextView tvConfirm;
    private final TextView tvCancel;
    private onConfirmClickListener onConfirmClickListener;
    private onCancelOnclickListener onCancelOnclickListener;

    public AlivcDialog(Activity activity) {
        super(activity);
        // This call has to come before setContentView, because Android throws if a window feature
        // is requested after the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alivc_dialog_tips);
        // Clears the default dialog window background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ivIcon = findViewById(R.id.alivc_iv_dialog_icon);
        tvMessage = findViewById(R.id.alivc_tv_dialog_message);
        tvConfirm = findViewById(R.id.alivc_tv_dialog_confirm);
        tvCancel = findViewById(R.id.alivc_tv_dialog_cancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setDialogIcon(int resId) {
        ivIcon.setImageResource(resId);
        // The icon becomes visible only once a resource is set; until then it keeps the visibility
        // the layout gives it.
        ivIcon.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setOnConfirmclickListener(String text, onConfirmClickListener listener) {
        tvConfirm.setText(text);
        onConfirmClickListener = listener;
    }

    public void setOnCancelOnclickListener(String text, onCancelOnclickListener listener) {
        tvCancel.setText(text);
        onCancelOnclickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Either listener field may be null, and with neither set, both buttons simply dismiss.
        if (v == tvConfirm && onConfirmClickListener != null) {
            onConfirmClickListener.onConfirm();
        } else if (v == tvCancel && onCancelOnclickListener != null) {
            onCancelOnclickListener.onCancel();
        } else {
            dismiss();
        }
    }

    public interface onConfirmClickListener {
        void onConfirm();
    }

    public interface onCancelOnclickListener {
        void onCancel();
    }
}
