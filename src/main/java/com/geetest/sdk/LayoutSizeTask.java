/*
 * Puts the web view into voice mode, then picks a dialog size from the screen size and
 * orientation. The size is stored in the static dialog width and height on WebViewManager and
 * applied to the web view's layout params when they exist.
 */
package com.geetest.sdk;

import android.content.res.Configuration;
import android.view.ViewGroup;

/**
 * Switches the web view to voice mode and resizes it to fit the screen and orientation.
 */
public class LayoutSizeTask
        implements Runnable {

    public final WebViewManager.Bridge bridge;

    public LayoutSizeTask(WebViewManager.Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        WebViewManager.getWebView(bridge.manager).setVoice(true);
        WebViewManager.getParams(bridge.manager).verifyType = "voice";
        int screenHeight = DeviceUtils.getScreenHeight(WebViewManager.getContext(bridge.manager));
        int screenWidth = DeviceUtils.getScreenWidth(WebViewManager.getContext(bridge.manager));
        int min_height = DeviceUtils.dp2px(WebViewManager.getContext(bridge.manager), 275);
        int max_height = DeviceUtils.dp2px(WebViewManager.getContext(bridge.manager), 348);
        int min_width = DeviceUtils.dp2px(WebViewManager.getContext(bridge.manager), 300);
        if (WebViewManager.getContext(bridge.manager).getResources()
                .getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: 80% of screen width, clamped to 300–348 dp. E.g. at 3 px/dp a 1080 px
            // screen gives 864, which is raised to 900 (300 dp); a height percent of 60 then gives
            // a height of 540.
            int width = screenWidth * 4 / 5;
            int tmp = width >= min_width ? width : min_width;
            WebViewManager.dialogWidth = tmp > max_height ? max_height : tmp;
            WebViewManager.dialogHeight = WebViewManager.getHeightPercent(bridge.manager)
                    * WebViewManager.dialogWidth
                    / 100;
        } else {
            // Landscape: screen height minus 44 dp, clamped to 275–348 dp, with width derived from
            // it. E.g. at 2 px/dp a 720 px height gives 316 dp = 632 px, inside 550–696, so the
            // height is 632. The height percent divides here, so it must not be zero.
            int dp_dimen = DeviceUtils.px2dp(WebViewManager.getContext(bridge.manager), screenHeight) - 44;
            int fin_height = DeviceUtils.dp2px(WebViewManager.getContext(bridge.manager), dp_dimen);
            int tmp = fin_height >= min_height ? fin_height : min_height;
            fin_height = tmp > max_height ? max_height : tmp;
            WebViewManager.dialogHeight = fin_height;
            WebViewManager.dialogWidth = WebViewManager.dialogHeight
                    * 100
                    / WebViewManager.getHeightPercent(bridge.manager);
        }

        if (WebViewManager.getWebView(bridge.manager) != null && WebViewManager.getWebView(bridge.manager)
                .getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = WebViewManager.getWebView(bridge.manager).getLayoutParams();
            layoutParams.width = WebViewManager.dialogWidth;
            layoutParams.height = WebViewManager.dialogHeight;
            WebViewManager.getWebView(bridge.manager).setLayoutParams(layoutParams);
        }

    }
}
