package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.framework.core.input.Key;

/**
 * Script delay (state 7): the actors of the script play on while the delay runs, then the script
 * state (1) takes over again. The delay is in milliseconds (an int, where frame counts of the
 * other script steps are shorts); each frame takes the engine's milliseconds per frame (at
 * least 1) off it.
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
		delay -= Math.max(Key.getSPF(), 1);
		if (delay <= 0) {
			EngineFacade.getInstance().setState(1);
		}
	}
}
