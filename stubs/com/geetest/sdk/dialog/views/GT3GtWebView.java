// Stand-in for the Geetest captcha SDK's GT3GtWebView: the captcha page's view, recording a load error and voice mode.
package com.geetest.sdk.dialog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GT3GtWebView extends View {
    private boolean loadError;
    private boolean voice;

    public GT3GtWebView(Context context) {
        this(context, null);
    }

    public GT3GtWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoadError() {
        return loadError;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }
}
