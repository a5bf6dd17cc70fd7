package com.app.client.ui.browser;

import android.webkit.WebViewClient;

import com.calrilia.framework.core.Entry;

/**
 * WebViewClient of the in-app browser; the plugins override its callbacks.
 */
public class MyWebViewClient extends WebViewClient {
    protected Entry entry;

    public MyWebViewClient(Entry entry) {
        this.entry = entry;
    }
}
