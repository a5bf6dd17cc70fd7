/*
 * Plugin that, when enabled, passes each context-menu request from the web view, with the hit-test
 * result for the touched element, to showPopupWindow, and on teardown empties the activity's cache
 * directory of plain files.
 */
package com.app.client.ui.browser;

import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;

import com.calrilia.framework.core.Entry;

import java.io.File;

public class BrowserContextMenuPlugin extends BrowserPlugin {

	public BrowserContextMenuPlugin(Entry entry, BrowserWindow browserWindow, WebView webView) {
		super(entry, browserWindow, webView);
	}

	@Override
	protected void onStart() {
		if (!enable) {
			return;
		}

		super.getWebView().setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The listener is set only on this plugin's WebView, so the cast holds.
				WebView webView = (WebView) v;
				WebView.HitTestResult result = webView.getHitTestResult();
				showPopupWindow(menu, result);
			}

		});
	}

	@Override
	protected void destroy() {
		// clear the cached files
		File cacheDir = super.getEntry().getCacheDir();
		// Only top-level files are deleted; subdirectories and their contents stay.
		for (File file : cacheDir.listFiles()) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}

	private void showPopupWindow(ContextMenu menu, WebView.HitTestResult result) {
	}
}
