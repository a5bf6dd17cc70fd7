package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

/**
 * Script delay (state 7): the actors of the script play on for the given number of frames, then
 * the script state (1) takes over again.
 */
public class DelayState extends ScriptRunState {

	private int delay;

	public void setDelay(int delay) {
		this.delay = delay;
	}

	@Override
	public void logic() {
		scene.actorsInScriptPlayAnimation();
		scene.updateDrawItemInfo();
		if (--delay <= 0) {
			EngineFacade.getInstance().setState(1);
		}
	}
}
