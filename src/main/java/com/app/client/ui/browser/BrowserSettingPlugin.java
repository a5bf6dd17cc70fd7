/*
 * Plugin that configures the web view entirely in its constructor: JavaScript on, zoom off, wide
 * viewport with overview mode, and no cache, so each load goes to the network. It also drives the
 * window's progress bar and routes link clicks back through view.loadUrl. Because onStart is
 * empty, enable has no effect on this plugin.
 */
package com.app.client.ui.browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.calrilia.framework.core.Entry;
import com.framework.platform.core.R;

public class BrowserSettingPlugin extends BrowserPlugin {

    public BrowserSettingPlugin(final Entry entry, BrowserWindow browserWindow, WebView webView) {
        super(entry, browserWindow, webView);

        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // no file access: the pages come from the web, and the bridge is open to each of them
        webSettings.setAllowFileAccess(false);

        // 支持viewport参数
        webSettings.setUseWideViewPort(true);
        // fit the page to the screen width
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        final ProgressBar progressBar = (ProgressBar) browserWindow.findViewById(R.id.webViewProgressBar);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: 40 sets the bar to 40 and leaves it shown; 100 hides it until the next
                // link click shows it again.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        });
        webView.setWebViewClient(new MyWebViewClient(entry) {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error halts the rest of the page load.
                view.stopLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressBar.setVisibility(View.VISIBLE);
                // On MyWebView this goes through its loadUrl override, so store links leave for
                // the Play Store and the page-changed callback runs; returning true keeps WebView
                // from loading the link itself.
                view.loadUrl(url);
                return true;
            }
        });
    }

    public void setBuiltInZoomControls(boolean enable) {
        WebView webView = super.getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(enable);
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void destroy() {
        setBuiltInZoomControls(false);
    }
}
