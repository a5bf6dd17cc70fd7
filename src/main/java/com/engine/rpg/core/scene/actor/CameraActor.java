package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

/**
 * The scene's camera actor (class id 2). Like ScriptActor it has no body; each logic tick only
 * runs scanScript.
 */
public class CameraActor extends CameraExempt {

	public CameraActor(final SceneAddin sceneAddin) {
		super(sceneAddin);
	}

	@Override
	public void logic() {
		this.scanScript();
	}
}
