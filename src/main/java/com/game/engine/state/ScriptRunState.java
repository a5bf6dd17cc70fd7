/*
 * Base state for running a scene script: init takes the ScriptAddin from the scene, and each logic
 * tick refreshes active actors and draw info, then advances the script, returning to
 * stateBeforeScript once runConduct reports true.
 */
package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptAddin;

public class ScriptRunState extends State {

	private Conduct conduct;
	protected ScriptAddin scriptAddin;

	public final Conduct getConduct() {
		return this.conduct;
	}

	public final void setConduct(Conduct conduct) {
		this.conduct = conduct;
	}

	@Override
	public void dispose() {
		// Clears both references, so init must run again before logic.
		this.conduct = null;
		this.scriptAddin = null;
	}

	@Override
	public void exit() {
	}

	@Override
	public void init() {
		this.scriptAddin = scene.getSceneAddin().getScriptAddin();
	}

	public void logic() {
		if (!scene.isDisposed()) {
			scene.updateActivateActors();
			scene.activateActorsLogic(false);
			scene.updateDrawItemInfo();

			if (this.scriptAddin.runConduct()) {
				EngineFacade c = EngineFacade.getInstance();
				c.setState(c.stateBeforeScript);
			}

		}

	}
}
