/*
 * Switches either the operated actor's scene animation or its non-scene animation, depending on
 * type. newAnimationId is not itself the id; it is an index into the actor's customDatas, and the
 * value stored there becomes the new id.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class ReplaceAnimationTerminalAddin extends InternalActorAITerminal implements IInput {

	private short newAnimationId;
	private byte type;

	private static final byte TYPE_SCENE_ACTOR_ANIMATION = 0;// 场景动画
	private static final byte TYPE_NON_SCENE_ACTOR_ANIMATION = 1;// 非场景动画

	public void read(DataInputStream dis) throws Exception {
		this.animationId = dis.readShort();
		this.newAnimationId = dis.readShort();
		this.type = dis.readByte();
	}

	protected void executeLogic(Actor actor, Actor operateActor) {
		switch (this.type) {
		case TYPE_SCENE_ACTOR_ANIMATION:
			// The custom value is cast to short for setAnimationId, keeping only its low 16 bits.
			// A type other than 0 or 1 changes nothing.
			operateActor.setAnimationId((short) operateActor.customDatas[newAnimationId]);
			break;
		case TYPE_NON_SCENE_ACTOR_ANIMATION:
			operateActor.setNonsceneActorAnimationId(operateActor.customDatas[newAnimationId]);
			break;
		}
	}

	public String toString() {
		return super.toString();
	}
}
