/*
 * Shows a WebView in a separate panel window above the activity, placed in virtual coordinates
 * that setScaleSize scales. The layout setters change only the window parameters, and updateLayout
 * applies them on the UI thread. loadUrl attaches the window the first time it runs. dispose posts
 * the close task, which removes the window and then destroys the view.
 */
package com.game.platform.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.game.core.app.IWebViewClient;

public class WebViewClient implements IWebViewClient {

	private Activity activity;
	/**
	 * Height of the area between the status bar and the content view; setTop and resize subtract
	 * it from y.
	 */
	private int titleBarHeight;
	private float scaleWidth;
	private float scaleHeight;
	private WebView webView;
	private LinearLayout clientView;
	private WindowManager windowManager;
	private android.view.WindowManager.LayoutParams wmParams;
	private boolean isWebViewShown=false; 
	private boolean isLayoutUpdated=false;
	private String url=null;
	private boolean isDisposed=false;

	public WebViewClient(Activity activity) {
		this.activity = activity;

		Rect rect = new Rect();
		Window window = this.activity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		// For example, a content top of 60 and a status bar of 60 give a height of 0.
		titleBarHeight = contentViewTop - statusBarHeight;

		Context context = this.activity.getApplicationContext();
		webView = new WebView(context);
		clientView = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		windowManager = activity.getWindowManager();
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = android.view.WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		wmParams.format = android.graphics.PixelFormat.RGBA_8888;
		// Not focusable, so key input stays with the activity window.
		wmParams.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		wmParams.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
		clientView.addView(webView, layoutParams);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	public void setScaleSize(float scaleWidth, float scaleHeight) {
		this.scaleWidth = scaleWidth;
		this.scaleHeight = scaleHeight;
	}

	public void loadUrl(String url) {
		// The URL is kept in a field and read when the posted task runs, so two quick calls may
		// both load the later URL.
		this.url=url;
		activity.runOnUiThread(loadUrlRunnable);
	}

	private Runnable loadUrlRunnable = new Runnable() {
		public void run() {
			if (!isWebViewShown) {
				isWebViewShown=true;
				// The decor view's window token attaches the panel to this activity's window.
				wmParams.token = activity.getWindow().getDecorView().getWindowToken();
				windowManager.addView(clientView, wmParams);
			}
			webView.loadUrl(url);
		}
	};
	
	public void setLeft(int left) {
		// For example, left 100 with scaleWidth 1.5 gives x 150. Each setter clears
		// isLayoutUpdated so that the next updateLayout applies the change.
		wmParams.x = (int) (left * scaleWidth);
		isLayoutUpdated=false;
	}

	public void setTop(int top) {
		// For example, top 40 with scaleHeight 2 and titleBarHeight 30 gives y 50.
		wmParams.y = -titleBarHeight + (int) (top * scaleHeight);
		isLayoutUpdated=false;
	}

	public void setWidth(int width) {
		wmParams.width = (int) (width * scaleWidth);
		isLayoutUpdated=false;
	}

	public void setHeight(int height) {
		wmParams.height = (int) (height * scaleHeight);
		isLayoutUpdated=false;
	}

	public void updateLayout() {
		// The flag allows only one layout task to be posted until a setter or resize changes the
		// parameters again.
		if (!isLayoutUpdated) {
			isLayoutUpdated=true;
			activity.runOnUiThread(updateLayoutRunnable);
		}
	}
	
	/**
	 * Sets all four values at once but, like the setters, applies nothing until updateLayout is
	 * called.
	 */
	public void resize(int left, int top, int width, int height) {
		wmParams.x = (int) (left * scaleWidth);
		wmParams.y = -titleBarHeight + (int) (top * scaleHeight);
		wmParams.width = (int) (width * scaleWidth);
		wmParams.height = (int) (height * scaleHeight);
		isLayoutUpdated=false;
	}
	
	private Runnable updateLayoutRunnable = new Runnable() {
		public void run() {
			windowManager.updateViewLayout(clientView, wmParams);
		}
	};

	public void refresh() {
		webView.reload();
	}

	public void goBack() {
		webView.goBack();
	}

	public void goForward() {
		webView.goForward();
	}

	/**
	 * The view is removed on the UI thread. After dispose, destroy follows that removal. If the
	 * view was never shown, destroy still runs on the UI thread.
	 */
	public void close() {
		activity.runOnUiThread(closeRunnable);
	}

	public void dispose() {
		isDisposed=true;
		close();
	}
	
	private void destroy() {
		activity=null;
		wmParams=null;
		webView.destroy();
		webView=null;
		clientView=null;
		windowManager=null;
		loadUrlRunnable=null;
		closeRunnable=null;
		updateLayoutRunnable=null;
	}
	
	private Runnable closeRunnable = new Runnable() {
		public void run() {
			if (isWebViewShown) {
				isWebViewShown=false;
				windowManager.removeView(clientView);
			}
			// The null check stops destroy from running twice if more than one close task was
			// queued after dispose.
			if (isDisposed && webView != null) {
				destroy();
			}
		}
	};
	
}
