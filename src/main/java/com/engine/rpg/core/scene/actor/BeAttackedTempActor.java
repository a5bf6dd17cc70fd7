package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

/**
 * Placeholder actor that stands for the be-attacked group in InternalTransferObject lists.
 */
public class BeAttackedTempActor extends CameraExempt {

	public BeAttackedTempActor(SceneAddin sceneAddin) {
		super(sceneAddin);
	}
}
