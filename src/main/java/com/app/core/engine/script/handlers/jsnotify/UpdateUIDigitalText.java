/*
 * Shows an actor's computed data value as digital text on its control, styled by digitalId.
 */
package com.app.core.engine.script.handlers.jsnotify;

import com.game.pathfinding.Calculator;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;

public class UpdateUIDigitalText extends UIHandler {
	private short digitalId;

	public UpdateUIDigitalText(Control control, short digitalId) {
		super(control);
		this.digitalId = digitalId;
	}

	public void setDigitalId(short digitalId) {
		this.digitalId = digitalId;
	}

	@Override
	public void update(Actor actor, byte dataType, int dataId) {
		Control c = getControl();
		// A null control skips the redraw silently.
		if(c != null)
			c.setDigitalText(Calculator.getData(actor, dataType, dataId), digitalId);
	}
}
