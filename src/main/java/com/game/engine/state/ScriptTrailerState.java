/*
 * Script state whose logic and dispose both do nothing.
 */
package com.game.engine.state;

public class ScriptTrailerState extends ScriptRunState {

	@Override
	public void dispose() {
	}

	@Override
	public void logic() {
	}
}
