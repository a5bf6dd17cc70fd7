/*
 * Per-actor script behaviour: initialize attaches the logic and a completion callback to an actor
 * and sets flag 8192, subclasses implement execute, and dispose drops the callback.
 */
package com.studio.client.engine.script;

import com.game.common.util.Disposable2;
import com.engine.rpg.core.scene.actor.Actor;

public abstract class ScriptLogic implements Disposable2{
	public static interface Callback{
		public void over(Actor actor, ScriptLogic slogic);
	}
	public short actorId;
	public Callback callback;
	public void initialize(Actor actor, Callback callback){
		this.callback = callback;
		actor.setScriptLogic(this);
		actor.setFlag(8192);
	}
	public void dispose() {
		this.callback = null;
	}
	public abstract void execute(Actor actor);
	
}
