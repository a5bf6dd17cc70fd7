/*
 * Base for the browser window's plugins: it keeps the entry, window and web view given at
 * construction, and enable starts true. BrowserWindow calls onStart when it starts and destroy
 * from its onDestroy.
 */
package com.app.client.ui.browser;

import android.webkit.WebView;

import com.calrilia.framework.core.Entry;

public abstract class BrowserPlugin {

	private BrowserWindow browserWindow;
	private Entry entry;
	private WebView webView;
	protected boolean enable;

	public BrowserPlugin(Entry entry, BrowserWindow browserWindow, WebView webView) {
		this.entry = entry;
		this.webView = webView;
		this.enable = true;
		this.browserWindow = browserWindow;
	}

	protected abstract void onStart();

	protected abstract void destroy();

	protected final WebView getWebView() {
		return webView;
	}

	protected final BrowserWindow getBrowserWindow() {
		return browserWindow;
	}

	protected final Entry getEntry() {
		return entry;
	}

}
