/*
 * Holds one follow-up particle emission read from data (a flag word, two group indexes and an
 * optional actor id) and replays it through ParticleAddin.addParticle each time emittedAgain is
 * called, after read has filled the fields.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr;

import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SkillData;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class EmittedParticle implements IInput
{	
	/**
	 * Bit 0 of flag asks for a physical attack and bit 1 for a magic attack, so flag 3 sets both.
	 */
	private static final int FLAG_ADDITION_PHY_ATTACK = 1;
	private static final int FLAG_ADDITION_MGC_ATTACK = 1 << 1;
	
	private ParticleAddin particleAddin;
	
	/** Lưu vết cốt xuyên. Nếu id == -1 thì hạt tinh linh đang tự do */
	private short animationId;	
	private short particleShotsGroupId;	// phát hạt nào
	private short particleGroupId;		// phát theo nhóm nào
	private short flag;
	
	public EmittedParticle(ParticleAddin particleAddin)
	{
		this.particleAddin = particleAddin;
	}
	
	@Override
	public void read(DataInputStream dis) throws Exception 
	{
		this.flag = dis.readShort();
		this.particleShotsGroupId = dis.readShort();
		this.particleGroupId = dis.readShort();
		// The stored value is one higher than the id, so 0 becomes -1 (no actor) and 5 becomes 4.
		short aniIdx = dis.readShort();
		animationId = (short) (aniIdx - 1);
	}
	
	/**
	 * Passes false for every optional motion flag and true for isEmittedByActor, so addParticle
	 * takes dx, dy as the position itself rather than as an offset from the shooter.
	 */
	public void emittedAgain(Actor shooter, int dx, int dy, byte dirHit, short projectileSpeedX, short projectileSpeedY, boolean isRight, int damage, SkillData skillData, short castSkillId, boolean addBuff) 
	{
		Actor belongActor = null;
		if (this.animationId != -1)
		{
			belongActor = getActor(shooter, this.animationId);
		}
		
		particleAddin.addParticle(particleShotsGroupId, particleGroupId, 
				dx, dy, shooter, belongActor, dirHit, projectileSpeedX, projectileSpeedY, 
				Calculator.checkFlag(flag, FLAG_ADDITION_PHY_ATTACK),
				Calculator.checkFlag(flag, FLAG_ADDITION_MGC_ATTACK),
				false, false, false, false, 
				false, false, false, false, 
				false, false, false, false, 
				true, isRight, 
				damage, skillData, castSkillId, addBuff
				);
	}

	/**
	 * Tìm actor có id.
	 */
	private Actor getActor(Actor shooter, short id) {
		// Linear scan of the shooter's scene: the first actor whose baseInfos[10] equals id wins,
		// and null comes back when none does.
		Actor actor = null;
		for(Actor _actor : shooter.getScene().getActors())
		{
			if (_actor.baseInfos[10] == id)
			{
				actor = _actor;
				break;
			}
		}
		
		return actor;
	}
}
