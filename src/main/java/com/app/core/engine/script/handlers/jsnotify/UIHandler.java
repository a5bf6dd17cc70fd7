/*
 * Base for a refresher bound to one Control, which subclasses redraw in update from an actor's
 * data.
 */
package com.app.core.engine.script.handlers.jsnotify;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;

public abstract class UIHandler {
	private Control control;

	public UIHandler(Control control) {
		this.control = control;
	}

	public Control getControl() {
		return control;
	}

	public abstract void update(Actor actor, byte dataType, int dataId);
}
