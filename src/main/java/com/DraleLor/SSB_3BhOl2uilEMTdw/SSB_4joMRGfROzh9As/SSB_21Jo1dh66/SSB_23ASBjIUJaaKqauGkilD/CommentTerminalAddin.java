/*
 * Terminal that does nothing: read consumes no bytes from the stream, and execute returns 0
 * without touching the actor.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class CommentTerminalAddin extends AITerminal {


	@Override
	public void read(DataInputStream dis) throws Exception {

	}

	@Override
	public int execute(Actor source) {
		return 0;
	}
}
