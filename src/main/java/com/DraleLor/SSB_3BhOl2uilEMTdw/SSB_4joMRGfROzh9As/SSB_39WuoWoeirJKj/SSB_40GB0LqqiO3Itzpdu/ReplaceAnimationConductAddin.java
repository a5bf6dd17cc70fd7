/*
 * Changes the animation of an actor in the running actor's scene, taking the new value from that
 * actor's customDatas array. The type byte chooses between the scene-actor setter and the
 * non-scene-actor setter.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class ReplaceAnimationConductAddin extends Conduct {

	private static final byte TYPE_SCENE_ACTOR_ANIMATION = 0;
	private static final byte TYPE_NON_SCENE_ACTOR_ANIMATION = 1;

	private byte type;
	private short actorId;
	/**
	 * This is an index into the target actor's customDatas, not an animation id itself: with
	 * animationId 3, the value customDatas[3] is applied.
	 */
	private short animationId;

	@Override
	public void read(DataInputStream data) throws Exception {
		actorId = data.readShort();
		animationId = data.readShort();
		// The type byte comes last in the stream even though it is declared first.
		type = data.readByte();
	}

	@Override
	public byte runConduct(ScriptContext addin) {
		Actor actor = (Actor) addin;
		Scene scene = actor.getScene();
		Actor a = getActor(scene, actorId);
		switch (type) {
		case TYPE_SCENE_ACTOR_ANIMATION:
			a.setAnimationId((short) a.customDatas[animationId]);
			break;
		case TYPE_NON_SCENE_ACTOR_ANIMATION:
			a.setNonsceneActorAnimationId(a.customDatas[animationId]);
			break;
		}
		return 0;
	}

	@Override
	public void dispose() {
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
