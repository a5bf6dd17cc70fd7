package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.app.core.addin.path.Path;
import com.game.engine.core.world.skill.BeAttacked;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;

/**
 * The shared description of one kind of particle: its animation in the particle animation
 * project (action 0 normal, 1 hit, 2 disappear), how it moves, what it hits for, and what it
 * emits. Every live Particle of this kind plays it through its own AnimationPlayer.
 */
public class ParticleModel implements IInput, Disposable2
{
	private ParticleAddin particleAddin;

	private short animationId;
	/** Bits read by Particle: 1 ground collision, 2 live past the animation, 4 particle collision,
	 * 8 pierce, 16 move with camera, 32 map bounds, 64/128/256/512/4096 attack options, 1024
	 * scene speed, 2048 survives clearing, 8192 hit list, 16384 rotate with direction. */
	private short flag;
	/** 0 fixed, 1 chase, 2/3/5 follow the shooter on x/y/both, 4 reach target in life, 6 path */
	private byte type;
	private byte layer;
	private short offsetX;
	private short offsetY;
	private float speed;
	/** Direction in degrees when there is no target. */
	private short angle;
	private float accelerationX;
	private float accelerationY;
	private int life;
	private short delay;
	private short interval;
	private int intervalLife;
	private byte attackType;
	private int attack;
	private byte hitEffectPropertyId;
	private int effectValue;
	private short pathGroupId;
	private short pathId;
	private EmittedParticle emittedAfterHit;
	private EmittedParticle emittedAfterDisappear;
	private EmittedParticle emittedInterval;
	private BeAttacked[] beAttacked;
	private BeAttacked[] beAttackedMiss;
	private BeAttacked[] beAttackedBlock;

	/** Set by activate from the animation project. */
	private Animation animation;

	public ParticleModel(ParticleAddin particleAddin)
	{
		this.particleAddin = particleAddin;
	}

	/**
	 * Layout: short animationId, short flag, byte type, byte layer, short offsetX, short offsetY,
	 * float speed, short angle, float accelerationX, float accelerationY, int life, short delay,
	 * short interval, int intervalLife, byte attackType, int attack, byte hitEffectPropertyId, int
	 * effectValue, short pathGroupId, short pathId; then the after-hit, after-disappear and
	 * interval emitters, each a boolean followed, when true, by an EmittedParticle record; then the
	 * hit, miss and block effect lists, each as BeAttacked.load reads it.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception
	{
		animationId = dis.readShort();
		flag = dis.readShort();
		type = dis.readByte();
		layer = dis.readByte();
		offsetX = dis.readShort();
		offsetY = dis.readShort();
		speed = dis.readFloat();
		angle = dis.readShort();
		accelerationX = dis.readFloat();
		accelerationY = dis.readFloat();
		life = dis.readInt();
		delay = dis.readShort();
		interval = dis.readShort();
		intervalLife = dis.readInt();
		attackType = dis.readByte();
		attack = dis.readInt();
		hitEffectPropertyId = dis.readByte();
		effectValue = dis.readInt();
		pathGroupId = dis.readShort();
		pathId = dis.readShort();
		emittedAfterHit = readEmittedParticle(dis);
		emittedAfterDisappear = readEmittedParticle(dis);
		emittedInterval = readEmittedParticle(dis);
		beAttacked = BeAttacked.load(dis);
		beAttackedMiss = BeAttacked.load(dis);
		beAttackedBlock = BeAttacked.load(dis);
	}

	private EmittedParticle readEmittedParticle(DataInputStream dis) throws Exception
	{
		if (!dis.readBoolean())
		{
			return null;
		}
		EmittedParticle emittedParticle = new EmittedParticle(particleAddin);
		emittedParticle.read(dis);
		return emittedParticle;
	}

	public boolean checkFlag(int flags)
	{
		return Calculator.checkFlag(flag, flags);
	}

	/**
	 * Takes this model's animation from the project's list; an id outside it leaves no animation,
	 * and then nothing plays or paints.
	 */
	public void activate(Animation[] animations)
	{
		animation = animations != null && animationId >= 0 && animationId < animations.length ? animations[animationId] : null;
	}

	/**
	 * The action, or null when the animation has none of that index.
	 */
	public Action getAction(int actionId)
	{
		Action[] actions = animation == null ? null : animation.getActions();
		return actions == null || actionId < 0 || actionId >= actions.length ? null : actions[actionId];
	}

	public void resetAsc(AnimationPlayer animationPlayer)
	{
		animationPlayer.resetAsc();
	}

	public void logic(AnimationPlayer animationPlayer, int actionId)
	{
		Action action = getAction(actionId);
		if (action != null)
		{
			animationPlayer.logic(action, null);
		}
	}

	public Frame getCurFrame(AnimationPlayer animationPlayer, int actionId)
	{
		return animationPlayer.getCurFrame(getAction(actionId));
	}

	/**
	 * The current frame's attack box, relative to the particle; empty without a frame. The box is
	 * a copy, so the caller may move it.
	 */
	public Rectangle getAttBox(AnimationPlayer animationPlayer, int actionId)
	{
		Frame frame = getCurFrame(animationPlayer, actionId);
		return frame == null ? new Rectangle() : frame.getAttBox();
	}

	public void paint(IGraphics g, AnimationPlayer animationPlayer, int actionId, int x, int y)
	{
		Action action = getAction(actionId);
		if (action != null)
		{
			animationPlayer.paint(g, action, x, y, false, 1f, 1f, (byte) -1);
		}
	}

	/**
	 * Draws turned by rotAngle degrees about the particle's point.
	 */
	public void paint(IGraphics g, AnimationPlayer animationPlayer, int actionId, int x, int y, float rotAngle)
	{
		Action action = getAction(actionId);
		if (action != null)
		{
			animationPlayer.paint(g, action, x, y, false, 1f, 1f, rotAngle, 0f, 0f);
		}
	}

	/**
	 * The path of a type 6 particle, from the path add-in; null when the model names none.
	 */
	public Path getPath()
	{
		if (pathGroupId < 0)
		{
			return null;
		}
		return particleAddin.getPathAddin().getPaths(pathGroupId)[pathId];
	}

	public byte getType()
	{
		return type;
	}

	public byte getLayer()
	{
		return layer;
	}

	public short getOffsetX()
	{
		return offsetX;
	}

	public short getOffsetY()
	{
		return offsetY;
	}

	public float getSpeed()
	{
		return speed;
	}

	public short getAngle()
	{
		return angle;
	}

	public float getAccelerationX()
	{
		return accelerationX;
	}

	public float getAccelerationY()
	{
		return accelerationY;
	}

	public int getLife()
	{
		return life;
	}

	public short getDelay()
	{
		return delay;
	}

	public short getInterval()
	{
		return interval;
	}

	public int getIntervalLife()
	{
		return intervalLife;
	}

	public byte getAttackType()
	{
		return attackType;
	}

	public int getAttack()
	{
		return attack;
	}

	public byte getHitEffectPropertyId()
	{
		return hitEffectPropertyId;
	}

	public int getEffectValue()
	{
		return effectValue;
	}

	public EmittedParticle getEmittedAfterHit()
	{
		return emittedAfterHit;
	}

	public EmittedParticle getEmittedAfterDisappear()
	{
		return emittedAfterDisappear;
	}

	public EmittedParticle getEmittedInterval()
	{
		return emittedInterval;
	}

	public BeAttacked[] getBeAttacked()
	{
		return beAttacked;
	}

	public BeAttacked[] getBeAttackedMiss()
	{
		return beAttackedMiss;
	}

	public BeAttacked[] getBeAttackedBlock()
	{
		return beAttackedBlock;
	}

	@Override
	public void dispose()
	{
		dispose(beAttacked);
		dispose(beAttackedMiss);
		dispose(beAttackedBlock);
		beAttacked = beAttackedMiss = beAttackedBlock = null;
		emittedAfterHit = emittedAfterDisappear = emittedInterval = null;
		animation = null;
		particleAddin = null;
	}

	private static void dispose(BeAttacked[] list)
	{
		if (list != null)
		{
			for (int i = 0; i < list.length; i++)
			{
				list[i].dispose();
			}
		}
	}
}
