// Stand-in for the Geetest captcha SDK's GT3GeetestButton: the button that starts a captcha, refreshed through its ButtonCallback.
package com.geetest.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.geetest.sdk.ButtonEvents;

public class GT3GeetestButton extends View {
    public Context context;

    public GT3GeetestButton(Context context) {
        this(context, null);
    }

    public GT3GeetestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** The button's side of a captcha session, holding the button it belongs to. */
    public static class ButtonCallback implements ButtonEvents.Callback {
        public final GT3GeetestButton button;

        public ButtonCallback(GT3GeetestButton button) {
            this.button = button;
        }
    }
}
