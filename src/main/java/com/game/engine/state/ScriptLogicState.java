/*
 * Waits while actor script logics run, then switches the engine to state 1.
 */
package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

/**
 * 执行场景脚本逻辑
 */
public class ScriptLogicState extends ScriptLogicBaseState {

	@Override
	public void logic() {
		if (!this.doScriptlogic())
			EngineFacade.getInstance().setState(1);

	}

}
