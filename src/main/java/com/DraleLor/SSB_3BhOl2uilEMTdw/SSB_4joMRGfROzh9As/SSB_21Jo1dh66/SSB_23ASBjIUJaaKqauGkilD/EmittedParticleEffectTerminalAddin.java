/*
 * Attaches a particle effect to the animation actor. The read method takes the effect id, two
 * indexes into the actor's customDatas for the x and y offsets, and a flag word whose bits select
 * looping, drawing above and staying in place. executeLogic looks up the effect in the particle
 * addin and passes these values to addParticleEffect.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;
import com.ai.debug.InternalActorAITerminal;
import com.app.core.addin.particle.ParticleEffectAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class EmittedParticleEffectTerminalAddin extends InternalActorAITerminal implements IInput {

	/**
	 * The addin is fetched once per instance, when the object is built.
	 */
	private ParticleEffectAddin particleEffectAddin = (ParticleEffectAddin) EngineFacade.getInstance()
			.getGameAddin(12);
	private short particleEffectId;
	private short offsetXID;
	private short offsetYID;
	private short flag;

	@Override
	public void read(DataInputStream input) throws Exception {
		animationId = input.readShort();
		particleEffectId = input.readShort();
		offsetXID = input.readShort();
		offsetYID = input.readShort();
		flag = input.readShort();
	}

	@Override
	protected void executeLogic(Actor regionActor, Actor animationActor) {
		// Offsets are the actor's current customDatas values at those indexes, not constants. With
		// flag 0x03 the effect loops, so the first boolean is false, and it draws above but does
		// not stay in place.
		animationActor.addParticleEffect(particleEffectAddin.getParticleEffect(particleEffectId),
				animationActor.customDatas[offsetXID], animationActor.customDatas[offsetYID],
				!Calculator.checkFlag(flag, FLAG_LOOP), Calculator.checkFlag(flag, FLAG_ABOVE),
				Calculator.checkFlag(flag, FLAG_STAY_IN_PLACE));
	}

	private static final int FLAG_LOOP = 0x01;
	private static final int FLAG_ABOVE = 0x02;
	private static final int FLAG_STAY_IN_PLACE = 0x04;

	@Override
	public String toString() {
		return super.toString();
	}
}
