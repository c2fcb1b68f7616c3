/*
 * Shows a caller-supplied view as a dialog, and turns cancel into a hide plus a hand-sent cancel
 * notice so the same instance can be shown again. setDialogView must be called before the first
 * show, because onCreate installs contentView at that point. show clears the cancelled flag, and
 * dismiss reads that flag together with the host Activity's state.
 */
package com.geetest.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.geetest.sdk.dialog.views.GT3GtWebView;

import java.lang.reflect.Field;

public abstract class BaseDialog extends Dialog {
    public static final String TAG = "";

    public View contentView;

    /**
     * Handle to the framework Dialog's private cancel message, looked up on the first cancel and
     * reused after that; it stays null if the lookup fails.
     */
    public Field cancelMessageField;

    /**
     * True from a cancel until the next show; it stops repeated cancel notices and lets dismiss
     * remove a window that is only hidden.
     */
    public boolean cancelled = false;

    /**
     * Kept so dismiss can check whether the host Activity is finishing or destroyed.
     */
    public Context hostContext;

    public BaseDialog(Context context) {
        super(context, R.style.gt3_dialog_style);
        this.hostContext = context;
    }

    public void setDialogView(View view) {
        this.contentView = view;
    }

    @Override
    public void cancel() {
        if (cancelMessageField == null) {
            try {
                cancelMessageField = Dialog.class.getDeclaredField("mCancelMessage");
                cancelMessageField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If the reflective lookup failed, cancel does nothing at all, not even hide.
        if (!cancelled && cancelMessageField != null) {
            Message cancelMessage;
            try{
                cancelMessage = (Message)cancelMessageField.get(this);
            }
            catch (Exception e){
                e.printStackTrace();
                cancelMessage=null;
            }
            if(cancelMessage !=null){
                // A copy is sent so the stored message is still there for a cancel after the next
                // show.
                Message.obtain(cancelMessage).sendToTarget();
            }
            cancelled = true;


            // Hiding instead of dismissing keeps the window, so show can bring the dialog back.
            hide();
        }
    }

    @Override
    public void dismiss() {
        // cancel() only hides the window, so a cancelled dialog still has one to remove.
        if (!isShowing() && !cancelled) {
            return;
        }

        if (hostContext instanceof Activity) {
            // isDestroyed exists only from API 17, so older versions check isFinishing alone; in
            // both branches nothing is dismissed while the host Activity is going away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!((Activity) hostContext).isFinishing() && !((Activity) hostContext).isDestroyed()) {
                    super.dismiss();
                }
            } else {
                if (!((Activity) hostContext).isFinishing()) {
                    super.dismiss();
                }
            }
        } else {
            super.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (window != null) {
            // show replaces this size with WRAP_CONTENT after super.show runs.
            window.setLayout(16777216, 16777216);
        }
        setContentView(contentView);
        // Only a GT3GtWebView that already has layout params is resized to the dimensions held in
        // ScreenSize.
        if (contentView instanceof GT3GtWebView && contentView != null && contentView.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.width = ScreenSize.width;
            params.height = ScreenSize.height;
            contentView.setLayoutParams(params);
        }

    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        // Reset on every show so the next cancel sends its notice and hides again.
        this.cancelled = false;
    }
}
