/*
 * Shows actor data as text: each update reads the value through Calculator.getData and writes its
 * decimal string into the control held by UIHandler. Nothing happens while that control is null.
 */
package com.app.core.engine.script.handlers.jsnotify;

import com.game.pathfinding.Calculator;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;

public class UpdateUIText extends UIHandler {

	public UpdateUIText(Control control) {
		super(control);
	}

	@Override
	public void update(Actor actor, byte dataType, int dataID) {
		Control control = getControl();
		if(control != null) {
			control.setText(String.valueOf(Calculator.getData(actor, dataType, dataID)));
		}
	}

}
