package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.game.platform.app.Application;

/**
 * The game's base activity with no game behind it, built by Robolectric without onCreate so the
 * device layer can be initialised against its context alone.
 */
public class TestApplication extends Application {
	public void create() {}
	public void dispose() {}
	public void paint(IGraphics g) {}
	public void keyPressed(int keyCode) {}
	public void keyReleased(int keyCode) {}
	public void touchDown(int x, int y, int pointer) {}
	public void touchMove(int x, int y, int pointer) {}
	public void touchUp(int x, int y, int pointer) {}
	public void fling(float velocityX, float velocityY, int button) {}
	public void pan(float x, float y, float deltaX, float deltaY) {}
	public void zoom(float initialDistance, float distance) {}
	public void pinch(float p1x, float p1y, float p2x, float p2y, float q1x, float q1y, float q2x, float q2y) {}
	public void responseBackKey() {}
	public void resume() {}
	public void pause() {}
	public void tap(float x, float y, int count, int button) {}
	public void longPress(float x, float y) {}
	public Object invokeFunctionForThirdparty(String pluginName, Object... data) { return null; }
}
