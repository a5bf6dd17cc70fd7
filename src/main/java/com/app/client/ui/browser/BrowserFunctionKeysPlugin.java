/*
 * Plugin for back, forward and close controls: when enabled it makes the hardware back key walk
 * the web view history and wires the three buttons in the window layout, and when disabled it
 * hides the button group. onStart reads enable for both steps, so a change must be made before the
 * window starts.
 */
package com.app.client.ui.browser;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.calrilia.framework.core.Entry;
import com.framework.platform.core.R;

public class BrowserFunctionKeysPlugin extends BrowserPlugin {

	private View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			WebView webView = (WebView) v;
			// Back is consumed only on key-down with history to return to; otherwise false leaves
			// the key to other handlers, such as the dialog's own back handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// handle the back key
				if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
					webView.goBack();
					return true;
				}
			}
			return false;
		}
	};

	public BrowserFunctionKeysPlugin(Entry entry, BrowserWindow browserWindow, WebView webView) {
		super(entry, browserWindow, webView);
	}

	@Override
	protected void onStart() {
		WebView webView = super.getWebView();
		if (enable) {
			webView.setOnKeyListener(keyListener);
		}
		// Called even when disabled, because that path hides the button group.
		initBrowserButtons(super.getBrowserWindow(), webView, enable);
	}

	// back,forward,close button!
	private void initBrowserButtons(final BrowserWindow browserWindow,
			final WebView webView, boolean enable) {
		LinearLayout buttonGroup = (LinearLayout) browserWindow.findViewById(R.id.browserButtonGroup);
		if (!enable) {
			buttonGroup.setVisibility(View.GONE);
			return;
		}
		final ImageButton backButton = (ImageButton) browserWindow.findViewById(R.id.webViewGoBack);
		final ImageButton forwardButton = (ImageButton) browserWindow.findViewById(R.id.webViewGoForward);
		final ImageButton closeButton = (ImageButton) browserWindow.findViewById(R.id.webViewClose);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		});

		forwardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}

			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses the window and notifies the entry's handler; the web view is not
				// destroyed here.
				browserWindow.dispose();
			}
		});
	}

	@Override
	protected void destroy() {
	}

}
