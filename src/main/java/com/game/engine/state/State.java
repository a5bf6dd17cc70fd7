/*
 * Base for engine states sharing one Scene field, which updateScene must fill before init, logic
 * or paint use it; paint draws that scene by default.
 */
package com.game.engine.state;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;

public abstract class State implements Disposable2 {

	protected Scene scene;

	/**
	 * 进入状态时更新Scene对象
	 */
	public void updateScene(Scene scene) {
		this.scene = scene;
	}

	/**
	 * 当进入新的状态时会执行一次
	 * 
	 */
	public abstract void init();

	/**
	 * 当退出当前状态时会执行一次
	 * 
	 */
	public abstract void exit();

	/**
	 * 该方法将由主循环体调用执行当前状态逻辑
	 * 
	 */
	public abstract void logic();

	public void paint(IGraphics g) {
		scene.paint(g);
	}

}
