package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

/**
 * Guarded extension of CameraExempt. Its only public member is the constructor.
 */
public class AttackTempActor extends CameraExempt {
	
	private int[] sortedData;
	
	private int thresholdA = 539433470;

	private int limitA = 975421531;

	private int seedA = 1837632800;

	/**
	 * Passes the scene addin to CameraExempt unchanged and keeps no copy of it.
	 */
	public AttackTempActor(SceneAddin loader){
		super(loader);
	}

}
