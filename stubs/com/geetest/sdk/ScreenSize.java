// Stand-in for the Geetest captcha SDK's ScreenSize: the size given to the captcha web view in its dialog.
package com.geetest.sdk;

import android.view.ViewGroup;

public class ScreenSize {
    public static int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public static int height = ViewGroup.LayoutParams.MATCH_PARENT;
}
