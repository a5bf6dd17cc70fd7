package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.CameraEffectScene;

/**
 * Camera effect of a script (state 4): shake, curtain or fade on the scene, until the effect is
 * over; then the script state (1) takes over again. The effect scene paints itself.
 */
public class CameraControlState extends ScriptRunState {

	private CameraEffectScene effectScene;
	private byte type;
	private short value;
	private short frameCount;

	public void setCameraEffectScene(CameraEffectScene scene, byte type, short value, short frameCount) {
		this.effectScene = scene;
		this.type = type;
		this.value = value;
		this.frameCount = frameCount;
	}

	@Override
	public void init() {
		super.init();
		effectScene.set(type, value, frameCount);
		effectScene.init();
	}

	@Override
	public void logic() {
		if (!effectScene.logicControl()) {
			EngineFacade.getInstance().setState(1);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		effectScene = null;
	}
}
