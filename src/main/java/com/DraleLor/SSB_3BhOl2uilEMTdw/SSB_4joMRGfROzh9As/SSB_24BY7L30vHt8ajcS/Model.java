/*
 * Holds the AnimationProject a model belongs to; Frame.read sets it through setAnimationProject
 * before reading any stream data.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS;

import com.game.common.util.Disposable2;

public abstract class Model implements Disposable2 {
	
	private AnimationProject animationProject;
	
	public AnimationProject getAnimationProject() {
		return this.animationProject;
	}
	
	public void setAnimationProject(AnimationProject animationProject) {
		this.animationProject = animationProject;
	}
}
