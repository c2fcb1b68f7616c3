// Stand-in for the Geetest captcha SDK's DialogController: the dialog of one captcha session, with its mode and state.
package com.geetest.sdk;

import android.content.Context;
import android.view.View;

public class DialogController {
    public enum State { SHOW_WEB }

    public Context context;
    public CaptchaSession session;
    public GtDialog dialog;
    public View contentView;
    /** 2 or 3: the captcha page shows in the dialog (mode 2 only when modeAllowed). */
    public int mode;
    public boolean modeAllowed;
    public State state;
    public boolean shown;

    /** Called once the captcha page is up for the session. */
    public void onDialogShown(CaptchaSession session) {
        shown = true;
    }
}
