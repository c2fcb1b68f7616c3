// Stand-in for the Geetest captcha SDK's GtDialog: the captcha dialog, whose content view can be attached before showing or swapped while shown.
package com.geetest.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GtDialog extends BaseDialog {
    public GtDialog(Context context) {
        super(context);
    }

    /** Sets the view that onCreate puts in the dialog. */
    public void attachContent(View view) {
        detach(view);
        setDialogView(view);
    }

    /** Replaces the content of a dialog that is already shown. */
    public void switchContent(View view) {
        detach(view);
        setDialogView(view);
        setContentView(view);
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
