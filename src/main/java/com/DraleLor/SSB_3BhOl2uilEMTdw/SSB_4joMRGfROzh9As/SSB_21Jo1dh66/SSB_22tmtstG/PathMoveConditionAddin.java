/*
 * Passes when the actor's isPathMoveOver() result equals the flag read from the stream, so one
 * condition can test either result.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class PathMoveConditionAddin extends InternalActorAICondition
{
	private boolean isPathMoveOver;

	@Override
	protected boolean scan(Actor actor) {
		return actor.isPathMoveOver() == isPathMoveOver;
	}

	@Override
	public void read( DataInputStream dis ) throws Exception
	{
		this.animationId = dis.readShort();
		this.isPathMoveOver = dis.readBoolean();
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
