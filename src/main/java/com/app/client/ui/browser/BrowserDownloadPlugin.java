/*
 * Plugin that, when enabled, registers itself as the web view's download listener and passes each
 * download URL, with the entry activity, to downloadAlert; the user agent, content disposition,
 * MIME type and length go unused.
 */
package com.app.client.ui.browser;

import android.app.Activity;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.calrilia.framework.core.Entry;

public class BrowserDownloadPlugin extends BrowserPlugin implements DownloadListener {

	public BrowserDownloadPlugin(Entry entry, BrowserWindow browserWindow, WebView webView) {
		super(entry, browserWindow, webView);
	}

	@Override
	protected void onStart() {
		if (!enable) {
			return;
		}
		super.getWebView().setDownloadListener(this);
	}

	@Override
	protected void destroy() {
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		downloadAlert(super.getEntry(), url);
	}

	private void downloadAlert(Activity activity, String url) {
	}
}
