/*
 * Hosts a WebView that loads the "url" argument with JavaScript, DOM storage and zoom enabled and
 * the network cache bypassed. onCreateView reads the argument and calls initView, which installs
 * the WebViewClient, applies the settings and starts the load. The client records each page's URL
 * in refreshUrl when it starts and in webUrl when it finishes. webUrl therefore moves from the
 * requested address to the last finished page. onDestroy destroys the WebView.
 */
package cyvovan.com.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;

/**
 * h5 页面
 */
public class FragmentH5 extends FragmentBase {

    private static final String TAG = "FragmentH5Weipinhui";
    @BindView(R.id.webview)
    WebView webview;
    String webUrl;
    View view;
    WebViewClient client=new WebViewClient(){
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated for each page load that starts, including links followed inside the view.
            refreshUrl=url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webUrl=url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default lets the WebView load each link itself instead of handing it
            // to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error instead of proceeding.
            handler.cancel();
        }
    };
    String refreshUrl;

    public WebView getWebview() {
        return webview;
    }

    public static FragmentH5 newInstance(Bundle bundle) {
        FragmentH5 fragmentH5 = new FragmentH5();
        // A null bundle leaves the fragment without arguments, which is why onCreateView checks
        // getArguments for null.
        if (bundle!=null)
        fragmentH5.setArguments(bundle);
        return fragmentH5;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_h5, container, false);
        bindButterKnife(view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            webUrl=arguments.getString("url");
        }
        initView();

        return view;
    }

    private void initView() {
        webview.setWebViewClient(client);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Always fetches from the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(true);
        webview.requestFocusFromTouch();
        //设置加载进来的页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);

        // 设置支持多窗体
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);

        webSettings.setNeedInitialFocus(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        //加载图片资源
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDisplayZoomControls(false);
        webview.loadUrl(webUrl);

        webview.setWebChromeClient(new WebViewprogress());
    }




    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only forwards progress updates to the default WebChromeClient handling.
     */
    private class WebViewprogress extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so the WebView is destroyed only once; afterwards getWebview returns null.
        if (webview!=null) {
            webview.destroy();
            webview=null;
        }
    }

}
