package com.game.core.app;

import com.game.common.util.Disposable2;

/**
 * Embedded web view controls. resize takes width and height, then x and y, in that order.
 */
public interface IWebViewClient extends Disposable2 {

	public abstract void resize(int w, int h, int x, int y);
	public abstract void setWidth(int w);
	public abstract void setHeight(int h);
	public abstract void setTop(int top);
	public abstract void setLeft(int left);
	public abstract void updateLayout();
	public abstract void loadUrl(String paramString);
	public abstract void refresh();
	public abstract void goBack();
	public abstract void goForward();
	public abstract void close();
}
