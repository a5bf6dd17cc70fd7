/*
 * Runs actor script logics while any remain, otherwise normal script steps.
 */
package com.game.engine.state;

public class DoActionState extends ScriptLogicBaseState {

	@Override
	public void logic() {
		if (!this.doScriptlogic()) {
			super.logic();
		}
	}

}
