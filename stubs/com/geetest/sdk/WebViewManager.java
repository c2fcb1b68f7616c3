// Stand-in for the Geetest captcha SDK's WebViewManager: holds the captcha web view, its timeout, its load listeners and the dialog size.
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;

import com.geetest.sdk.dialog.views.GT3GtWebView;

public class WebViewManager {
    public static int dialogWidth;
    public static int dialogHeight;

    public Context context;
    public GT3GtWebView webView;
    public Handler handler;
    public Runnable timeoutRunnable;
    public LoadListeners loadListeners;
    public Params params = new Params();
    /** Dialog height as a percentage of its width. */
    public int heightPercent = 100;

    public static class Params {
        public String verifyType;
    }

    /** The page's side of the manager, holding the manager it reports to. */
    public static class Bridge {
        public final WebViewManager manager;

        public Bridge(WebViewManager manager) {
            this.manager = manager;
        }
    }

    public static GT3GtWebView getWebView(WebViewManager manager) {
        return manager.webView;
    }

    public static Handler getHandler(WebViewManager manager) {
        return manager.handler;
    }

    public static Runnable getTimeoutRunnable(WebViewManager manager) {
        return manager.timeoutRunnable;
    }

    public static LoadListeners getLoadListeners(WebViewManager manager) {
        return manager.loadListeners;
    }

    public static Params getParams(WebViewManager manager) {
        return manager.params;
    }

    public static Context getContext(WebViewManager manager) {
        return manager.context;
    }

    public static int getHeightPercent(WebViewManager manager) {
        return manager.heightPercent;
    }
}
