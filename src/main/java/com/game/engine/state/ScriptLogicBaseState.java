/*
 * Counts the actor script logics still running. setScriptLogics starts each one whose actor has
 * flag 8 and counts the rest as finished, and the shared callback decrements the count and
 * detaches each logic that ends. doScriptlogic calls scene.actorsInScriptLogic and returns true
 * while the count is positive.
 */
package com.game.engine.state;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.ScriptLogic;

public abstract class ScriptLogicBaseState extends ScriptRunState {

	private int logicCount;
	private ScriptLogic.Callback callback = new ScriptLogic.Callback() {
		public void over(Actor actor, ScriptLogic scriptLogic) {
			logicCount--;
			actor.removeScriptLogic(scriptLogic);
		}
	};

	public void setScriptLogics(ScriptLogic[] scriptLogics) {
		logicCount = scriptLogics.length;
		for (ScriptLogic logic : scriptLogics) {
			Actor actor = scene.getActor(this.scriptAddin
					.getReplaceActorID(logic.actorId));
			if (actor.checkFlag(8))
				logic.initialize(actor, this.callback);
			else
				logicCount--;
		}
	}

	public boolean doScriptlogic() {
		if (logicCount > 0) {
			scene.actorsInScriptLogic(true);
			return true;
		}
		return false;
	}

	@Override
	public void dispose() {
		super.dispose();
		this.callback = null;
	}
}
