/*
 * A placeholder condition that reads nothing from the stream and never matches.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.AICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class CommentConditionAddin extends AICondition {
	
	public boolean checkCondition(Actor actor) {
		// In a condition set using operator 0, this makes the whole set false.
		return false;
	}

	public void read(DataInputStream stream) throws Exception {
	}
}
