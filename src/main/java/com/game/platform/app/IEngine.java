/*
 * Declares what an engine receives: device and virtual sizes, an Application, touch, gesture and
 * key input, a paint call with an IGraphics target, and pause and resume notices, along with
 * disposal through Disposable2.
 */
package com.game.platform.app;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;

public interface IEngine extends Disposable2{

	public void setDeviceSize(int deviceWidth, int deviceHeight);

	public void setApplication(Application application);

	public void initialize(int width, int height, int virtualWidth, int virtualHeight);
	
	/**
	 * Calls a function by name with any number of arguments; failures reach the caller as a
	 * checked exception.
	 */
	public Object invokeFunction(String name, Object... args) throws Exception;

	public void tap(float x, float y, int count, int button);
	
	public void touchDown(int x, int y, int pointer) ;
	
	public void touchMove(int x, int y, int pointer);
	
	public void keyPressed(int keyCode);
	
	public void keyReleased(int keyCode);
	
	public void pan(float x, float y, float deltaX, float deltaY);
	
	public void pinch(float x, float y, float dx, float dy, float newDx, float newDy, float newDx0, float newDy0);
	
	public void touchUp(int x, int y, int pointer);

	public void paint(IGraphics g);

	public void fling(float velocityX, float velocityY, int button);
	
	public void zoom(float initialDistance, float distance);
	
	public boolean isPaused();
	
	public void longPress(float x, float y);
	
	public void gameResume();
	
	public void responseBackKey();
	
	public void gamePause();
	
}
