// Stand-in for the Geetest captcha SDK's ButtonRefreshTask: redraws the captcha button once its dialog shows.
package com.geetest.sdk;

import com.geetest.sdk.views.GT3GeetestButton;

public class ButtonRefreshTask implements Runnable {
    private final GT3GeetestButton.ButtonCallback callback;

    public ButtonRefreshTask(GT3GeetestButton.ButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.button.invalidate();
    }
}
