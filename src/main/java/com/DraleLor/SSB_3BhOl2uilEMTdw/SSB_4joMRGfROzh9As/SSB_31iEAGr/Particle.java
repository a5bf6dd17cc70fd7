/*
 * Runs one effect particle that an emitter activates with a model, a shooter, an optional target
 * and a set of attack options, then ticks once per frame until isAlive turns false. activate
 * stores these inputs, resets the counters through setAlive, packs the boolean options into the
 * short flag field and sets the starting velocity from the model type. Each logic call first
 * applies any pending change of action, counts the delay and life frames, and emits follow-up
 * particles. It then computes an attack value and hands it to shooter.doAttackLogic with three
 * callbacks, which may schedule the hit action. Last, it moves the particle by type and with the
 * camera. particleModel must be assigned before setAlive runs, because setAlive reads its flags
 * and resets its animation.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SkillData;
import com.app.core.world.building.Map;
import com.app.core.addin.path.Path;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.SkillInfo;
import com.game.engine.core.world.skill.BeAttacked;
import com.game.engine.core.world.entity.KeyFrameEffectSprite;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 粒子类。
 * 
 */
public class Particle extends KeyFrameEffectSprite implements Disposable2{
	/** 本次攻击是否受攻击者攻击力加成的影响:物理 **/
	private static final int FLAG_SHOOTER_ADDITION_PHY_ATTACK    = 1 << 0;
	/** 本次攻击是否受攻击者攻击力加成的影响:魔术 **/
	private static final int FLAG_SHOOTER_ADDITION_MGC_ATTACK    = 1 << 1;
	/** 本次攻击是否计算命中率 **/
	private static final int FLAG_SHOOTER_CALCU_MISSRATE            = 1 << 2;
	/** 本次攻击是否计算防御 **/
	private static final int FLAG_SHOOTER_CALCU_DEFENSE             = 1 << 3;
	/** 本次攻击是否计算吸血 **/
	private static final int FLAG_SHOOTER_CALCU_HPSTEAL             = 1 << 4;
	/** 本次攻击是否计算反伤 **/
	private static final int FLAG_SHOOTER_CALCU_DAMAGE_RETURN       = 1 << 5;
	/** 本次攻击是否计算抗暴 **/
	private static final int FLAG_SHOOTER_CALCU_RESILIENCE          = 1 << 6;
	/** 本次攻击是否计算护甲减伤 **/
	private static final int FLAG_SHOOTER_CALCU_ARMOR_REDUCTION     = 1 << 7;
	/** 本次攻击是否产生无可避免的暴击 **/
	private static final int FLAG_SHOOTER_INEVITABLE_CRIT           = 1 << 8;
	/** 本次攻击是否产生无可避免的吸血 **/
	private static final int FLAG_SHOOTER_INEVITABLE_STEALHP        = 1 << 9;
	/** 本次攻击是否吸取被攻击者的魔法值 **/
	private static final int FLAG_SHOOTER_ADD_STEALED_MP            = 1 << 10;
	/** 本次攻击是否无可避免的产生昏迷 **/
	private static final int FLAG_SHOOTER_INEVITABLE_STUNNED        = 1 << 11;
	/** 百分比伤害 **/
	private static final int FLAG_SHOOTER_PERCENTAGE_DAMAGE         = 1 << 12;
	/** 本次攻击是否计算格挡率 **/
	private static final int FLAG_SHOOTER_CALCU_BLOCKRATE           = 1 << 13;
	/** 指定攻击对象时，不发送攻击通知给其它攻击对象 **/
	private static final int FLAG_SHOOTER_IGNORE_NONSPECIFIED_ACTOR = 1 << 14;
	
	/** -1:无动作 **/
	public static final int ACTION_NONE    = -1;
	/** 0:正常粒子 **/
	public static final int ACTION_NORMAL  = 0;
	/** 1:打击特效 **/
	public static final int ACTION_HIT     = 1;
	/** 2:消失特效 **/
	public static final int ACTION_DISAPPEAR = 2;
	
	/**
	 * Factory that beAttackedCallback uses, through create(0), to get a separate particle to play
	 * a hit animation.
	 */
	private ParticleAddin particleAddin;
	private AnimationProject animationProject;
	/**
	 * Built once in the constructor for this particle and passed into every particleModel call, so
	 * the shared model draws and advances this particle's own animation state; dispose nulls it.
	 */
	private AnimationPlayer animationPlayer;
	/**
	 * Assigned in activate, or directly by beAttackedCallback for a spawned particle, and nulled
	 * by dispose. Almost every method reads it, so none of them may run before activation or after
	 * dispose.
	 */
	private ParticleModel particleModel;
	/**
	 * Positions are floats so that fractional per-frame speeds accumulate; they are truncated to
	 * int or short wherever they leave this class.
	 */
	private float x;
	private float y;
	/**
	 * Dereferenced in logic, setXY, movement and range checks, so it must be non-null for any
	 * particle that is ticked.
	 */
	private Actor shooter;
	/**
	 * May be null; wherever a target is needed, Scene.getCurHero() is used in its place.
	 */
	private Actor beAttacker;
	/** 速度：水平 **/
	private float speedX;
	/** 速度：垂直 **/
	private float speedY;
	/**
	 * Draw rotation in degrees, updated only when model flag 16384 is set and used by paint under
	 * the same flag.
	 */
	private float rotAngle;
	/** 粒子是否存活 **/
	private boolean isAlive;
	/** 是否为不消亡的打击动作 **/
	private boolean isNeverDieHitAction;
	/** 移动路径的索引值,用于路径移动的逻辑 **/
	private int pathPointIndex;
	/** 锁定对像的移动速度 **/
	private float lockActorSpeed;
	/** 当前动作的索引值 **/
	private int actionId;
	/** 下一个动作的索引值 **/
	private int nextActionId;
	/** 是否粒子用自身发射的坐标来计算偏移值 **/
	private boolean isEmittedByCoordinate;
	/** 由粒子发射器传来的偏移值x **/
	private short ebc_offsetX;
	/** 由粒子发射器传来的偏移值y **/
	private short ebc_offsetY;
	/** 计数值，用于粒子延时使用 **/
	private int curFrameIndex;
	/** 用于时间间隔计数 **/
	private int curEmmittedIndex;
	/** 攻击对象 **/
	private byte attackObject;
	/** z轴上的粒子和主角的距离 **/
	private short zDistance;
	/** shooter“被攻击强度”对粒子的影响值 **/
	private short shooterAffectValue;
	/** 技能数据 **/
	private SkillData skillData;
	/** 技能的等级 **/
	private short skillLevel;
	/** 技能属性是否覆盖粒子自身属性 **/
	private boolean skillReplaceParticleProperties;
	/**
	 * Hit callback handed to doAttackLogic. As an inner class it reads and changes this particle's
	 * fields, so a hit on any target can move this particle into the hit action.
	 */
	private Actor.BeAttackedCallback beAttackedCallback = new Actor.BeAttackedCallback() {
		@Override
		public void beAttacked(Actor target, SkillInfo skillInfo, Actor attacker) {
			// 把目标攻击对象加入到列表中
			attacker.addAttackObject(target);
			// Records the relation both ways: the attacker gains the target, and the target gains
			// the attacker.
			target.addBeAttackedObject(attacker);
			
			// 攻击判断是否要消失
			if (actionId == ACTION_NORMAL && nextActionId != ACTION_HIT) {
				// Runs only while the particle is in the normal action and no hit is pending, so
				// several hits in one frame schedule one reaction. With model flag 8 set and the
				// attacker lacking the Integer.MIN_VALUE flag bit, this particle keeps flying and
				// a second particle plays the hit at the attacker's position. Otherwise this
				// particle switches to the hit action itself.
				if (particleModel.checkFlag(8)
						&& !attacker.checkFlag(Integer.MIN_VALUE)) {
					if (particleModel.checkFlag(8)) {
						if (attacker != null) {
							// 设置粒子的属性
							Particle particle = particleAddin.create(0);
							// The spawned particle skips setAlive, so its fields are set here by
							// hand. isNeverDieHitAction makes its logic skip delay, life, emission
							// and attack, so it only animates and moves until hitLogic ends it.
							particle.isAlive = true;
							particle.x = attacker.getX();
							particle.y = attacker.getY();
							particle.isNeverDieHitAction = true;
							particle.actionId = Particle.ACTION_NORMAL;
							particle.particleModel = particleModel;
							// The spawned particle shares this particle's model object but resets
							// it against its own animation player before activating the model's
							// animation data.
							particle.particleModel.resetAsc(particle.animationPlayer);
							particle.particleModel.activate(particle.animationProject.getAnimations());
							// 播放打击动作
							particle.nextActionId = Particle.ACTION_HIT;
						}
					}
				} else {
					// The action switch is only requested here; logic applies it at the start of
					// the next frame, restarting the animation player.
					nextActionId = Particle.ACTION_HIT;
				}
				
				// 放出打击后的粒子
				emittedAgain(particleModel.getEmittedAfterHit());
			}
			
			// 对被攻击者的效果
			byte hitEffectPropertyId = particleModel.getHitEffectPropertyId();
			// Adds the model's effect value to the attacker property that getHitEffectPropertyId
			// selects, passing target.baseInfos[27] as the last argument of setProperty.
			attacker.setProperty(hitEffectPropertyId, attacker.properties[hitEffectPropertyId] + particleModel.getEffectValue(), true, target.baseInfos[27]);
			
			// 执行被攻击效果
			BeAttacked[] beAttacked = particleModel.getBeAttacked();
			// Extra hit effects are optional; a null array means none, and the effects otherwise
			// run in array order against the same target, skill and attacker.
			if (beAttacked != null) {
				for (int i = 0, length = beAttacked.length; i < length; i++) {
					beAttacked[i].execute(target, skillInfo, attacker);
				}
			}
		}
	};
	/**
	 * Miss callback: unlike the hit and block callbacks, it records no attack relation and never
	 * changes the particle's action; it only runs the model's miss effects.
	 */
	private Actor.BeAttackedCallback beAttackedMissCallback = new Actor.BeAttackedCallback() {
		@Override
		public void beAttacked(Actor target, SkillInfo skillInfo, Actor attacker) {
			BeAttacked[] beAttackedMiss = particleModel.getBeAttackedMiss();
			if (beAttackedMiss != null) {
				for (BeAttacked element : beAttackedMiss) {
					element.execute(target, skillInfo, attacker);
				}
			}
		}
	};
	/**
	 * Block callback: records the attack relation like a hit, but schedules no hit action and
	 * emits nothing.
	 */
	private Actor.BeAttackedCallback beAttackedBlockCallback = new Actor.BeAttackedCallback() {
		@Override
		public void beAttacked(Actor target, SkillInfo skillInfo, Actor attacker) {
			// 目标攻击对象加入到列表中
			attacker.addAttackObject(target);
			target.addBeAttackedObject(attacker);
			
			BeAttacked[] beAttackedBlock = particleModel.getBeAttackedBlock();
			if (beAttackedBlock != null) {
				for (BeAttacked element : beAttackedBlock) {
					element.execute(target, skillInfo, attacker);
				}
			}
		}
	};
	/** 本次攻击可命中最大人数 **/
	private int attackNumLimit = -1;
	/** 被攻击的人 **/
	private List<Actor> beAttackedActors;
	/** 攻击标志 **/
	private short flag;
	
	/**
	 * Starts in ACTION_NONE with isAlive false and no model; activate must run before logic or
	 * paint.
	 */
	public Particle(ParticleAddin particleAddin, AnimationProject animationProject) {
		this.particleAddin = particleAddin;
		this.animationProject = animationProject;
		animationPlayer = new AnimationPlayer(animationProject);
		actionId = ACTION_NONE;
	}
	
	/**
	 * 判断粒子是否存活。
	 * 
	 * @return boolean
	 */
	public boolean isAlive() {
		return isAlive;
	}
	
	/**
	 * 设置粒子是否存活
	 * 
	 * @param isAlive
	 */
	public void setAlive(boolean isAlive) {
		// Resetting curFrameIndex to -1 makes the first logic increment produce 0. With delay 0
		// the particle acts on that first frame. With delay 3, frames 0 to 2 return early, frame 3
		// repositions and returns, and attacks start at frame 4.
		this.isAlive = isAlive;
		
		curFrameIndex = -1;
		curEmmittedIndex = 0;
		actionId = ACTION_NORMAL;
		nextActionId = ACTION_NORMAL;
		isNeverDieHitAction = false;
		particleModel.resetAsc(animationPlayer);
		
		if (isAlive) {
			// The list of actors already hit exists only when model flags 8 and 8192 are both set;
			// in every other case a null list reaches doAttackLogic.
			if (particleModel.checkFlag(8) && particleModel.checkFlag(8192)) {
				beAttackedActors = new ArrayList<Actor>();
			} 
		} else {
			// 释放被攻击对像列表
			if (beAttackedActors != null) {
				// Killing through setAlive(false) drops the hit list, so a later activation starts
				// with an empty or null list.
				beAttackedActors.clear();
				beAttackedActors = null;
			}
		}
	}
	
	public ParticleModel getParticleModel() {
		return particleModel;
	}
	
	/**
	 * Every option bit is set or cleared on each activation, so no bit from an earlier activation
	 * survives. All masks go up to 1 << 14 and so fit in the short field.
	 */
	private void setFlag(int flagMask, boolean isOn) {
		if (isOn) {
			flag = Calculator.setFlag(flag, flagMask);
		} else {
			flag = Calculator.clearFlag(flag, flagMask);
		}
	}
	
	/**
	 * 激活粒子。
	 * @param isEmittedByCoordinate 是否由粒子发生器的坐标产生位置值
	 * @param ebc_offsetX 粒子发生器X轴偏移值
	 * @param ebc_offsetY 粒子发生器Y轴偏移值
	 * @param xOffset
	 * @param yOffset
	 * @param particleModel
	 * @param shooter
	 * @param beAttacker
	 * @param attackObject
	 * @param shooterAffectValue
	 * @param zDistance
	 * @param isPhyAttackAdditional
	 * @param isMgcAttackAdditional
	 * @param isCalcEvasion
	 * @param isCalcBlock
	 * @param isCalcDefense
	 * @param isCalcHPSteal
	 * @param isCalcDamageReturn
	 * @param isCalcResilience
	 * @param isCalcArmorReduction
	 * @param isInevitableCrit
	 * @param isInevitableHPSteal
	 * @param isAddMPStealed
	 * @param isInevitableStunned
	 * @param isPercentageDamage
	 * @param isIgnoreNonspecifiedActor
	 * @param attackNumLimit
	 * @param skillData
	 * @param skillLevel
	 * @param isReplaceParticleProperties
	 */
	public void activate(boolean isEmittedByCoordinate, short ebc_offsetX, short ebc_offsetY, short xOffset, short yOffset, ParticleModel particleModel, Actor shooter, Actor beAttacker, byte attackObject, short shooterAffectValue, short zDistance
			, boolean isPhyAttackAdditional, boolean isMgcAttackAdditional, boolean isCalcEvasion, boolean isCalcBlock, boolean isCalcDefense, boolean isCalcHPSteal, boolean isCalcDamageReturn, boolean isCalcResilience, boolean isCalcArmorReduction, boolean isInevitableCrit, boolean isInevitableHPSteal
			, boolean isAddMPStealed, boolean isInevitableStunned, boolean isPercentageDamage, boolean isIgnoreNonspecifiedActor, int attackNumLimit, SkillData skillData, short skillLevel, boolean isReplaceParticleProperties) {
		// particleModel is stored before setAlive(true), because setAlive resets the model's
		// animation and checks its flags.
		this.isEmittedByCoordinate = isEmittedByCoordinate;
		this.ebc_offsetX = ebc_offsetX;
		this.ebc_offsetY = ebc_offsetY;
		this.particleModel = particleModel;
		setAlive(true);
		
		this.shooter = shooter;
		this.beAttacker = beAttacker;
		this.attackObject = attackObject;
		this.zDistance = zDistance;
		// 被攻击人的参数,技能对于粒子属性的影响
		this.shooterAffectValue = shooterAffectValue;
		this.skillData = skillData;
		this.skillLevel = skillLevel;
		this.skillReplaceParticleProperties = isReplaceParticleProperties;
		
		// 攻击时的标志位
		setFlag(FLAG_SHOOTER_ADDITION_PHY_ATTACK, isPhyAttackAdditional);
		setFlag(FLAG_SHOOTER_ADDITION_MGC_ATTACK, isMgcAttackAdditional);
		setFlag(FLAG_SHOOTER_CALCU_MISSRATE, isCalcEvasion);
		setFlag(FLAG_SHOOTER_CALCU_BLOCKRATE, isCalcBlock);
		setFlag(FLAG_SHOOTER_CALCU_DEFENSE, isCalcDefense);
		setFlag(FLAG_SHOOTER_CALCU_HPSTEAL, isCalcHPSteal);
		setFlag(FLAG_SHOOTER_CALCU_DAMAGE_RETURN, isCalcDamageReturn);
		setFlag(FLAG_SHOOTER_CALCU_RESILIENCE, isCalcResilience);
		setFlag(FLAG_SHOOTER_CALCU_ARMOR_REDUCTION, isCalcArmorReduction);
		setFlag(FLAG_SHOOTER_INEVITABLE_CRIT, isInevitableCrit);
		setFlag(FLAG_SHOOTER_INEVITABLE_STEALHP, isInevitableHPSteal);
		setFlag(FLAG_SHOOTER_ADD_STEALED_MP, isAddMPStealed);
		setFlag(FLAG_SHOOTER_INEVITABLE_STUNNED, isInevitableStunned);
		setFlag(FLAG_SHOOTER_PERCENTAGE_DAMAGE, isPercentageDamage);
		setFlag(FLAG_SHOOTER_IGNORE_NONSPECIFIED_ACTOR, isIgnoreNonspecifiedActor);
		
		// The start point is the model offset plus the caller's offset; for example, a model
		// offset of 10 and an xOffset of 25 give x = 35. The short copies feed the velocity setup.
		x = this.particleModel.getOffsetX() + xOffset;
		y = this.particleModel.getOffsetY() + yOffset;
		short startX = (short) x;
		short startY = (short) y;
		this.attackNumLimit = attackNumLimit;
		
		// Types 0, 2, 3, 5 and 6 aim at beAttacker, or use the model angle when it is null. Types
		// 1 and 4 fall back to the current hero. Any other type leaves speedX and speedY as they
		// were.
		switch (this.particleModel.getType()) {
			case 0: // 固定轨迹
			case 2: // 跟随攻击人x轴
			case 3: // 跟随攻击人y轴
			case 5: // x轴，y轴都跟随攻击人
			case 6: // 按路径移动
				// Only these types reset the path index; pathMoveLogic advances it before the
				// first use.
				pathPointIndex = 0;
				initParticleInfo(startX, startY, beAttacker, this.particleModel.getSpeed());
				break;
			case 1: // 跟踪对像
				Actor chaseTarget = null;
				if (beAttacker == null) {
					chaseTarget = Scene.getCurHero();
				} else {
					chaseTarget = beAttacker;
				}
				initParticleInfo(startX, startY, chaseTarget, this.particleModel.getSpeed());
				// Type 1 keeps its own scalar speed, which lockActorLogic increases by
				// accelerationX on each normal frame.
				lockActorSpeed = this.particleModel.getSpeed();
				break;
			case 4: // 在粒子生命期内到达目标点
				Actor targetActor = null;
				if (beAttacker == null) {
					targetActor = Scene.getCurHero();
				} else {
					targetActor = beAttacker;
				}
				// Type 4 derives its speed from the distance to the target so that it arrives when
				// its life runs out.
				initLimitedTimeParticleInfo(startX, startY, targetActor);
				break;
		}
		
		// 激活活动块信息
		this.particleModel.activate(animationProject.getAnimations());
	}
	
	/**
	 * 粒子路径信息初始化
	 * 
	 * 没有目标时按粒子的角度运动
	 * 
	 * @param x x坐标
	 * @param y y坐标
	 * @param actor 目标对像
	 * @param speed 粒子的速度
	 */
	private void initParticleInfo(short x, short y, Actor actor, double speed) {
		// Aims at entries 7 and 8 of the actor's baseInfos. atan2 is normalised to 0..2π; for
		// example, start (0,0) and target (0,10) give π/2, so speedX is about 0, speedY equals
		// speed and rotAngle is 180.
		if (actor != null) {
			short actorX = actor.baseInfos[7];
			short actorY = actor.baseInfos[8];
			double angle = Math.atan2(actorY - y, actorX - x);
			
			if (angle < 0) {
				angle = angle + Math.PI * 2;
			}

			if (particleModel.checkFlag(16384)) {
				rotAngle = (float) ((angle * 180) / Math.PI) + 90;
			}
			
			speedX = (float) (speed * Math.cos(angle));
			speedY = (float) (speed * Math.sin(angle));
		} else { // 不指定目标，按某个角度运动
			// The model angle is in degrees; 180 becomes π, which gives speedX = -speed and speedY
			// of about 0.
			double angle = particleModel.getAngle();
			angle = angle * Math.PI / 180;
			
			if (particleModel.checkFlag(16384)) {
				rotAngle = (float) ((angle * 180) / Math.PI) + 90;
			}

			speedX = (float) (speed * Math.cos(angle));
			speedY = (float) (speed * Math.sin(angle));
		}
	}

	/**
	 * 有时间限制的粒子信息初始化，在粒子的生命期内到达目标点
	 * 
	 * @param x x坐标
	 * @param y y坐标
	 * @param actor 目标对像
	 */
	private void initLimitedTimeParticleInfo(short x, short y, Actor actor) {
		// The actor must be non-null (callers substitute the hero), and life is expected to be
		// positive. Example: dx 300 and dy 400 give a distance of 500; with a life of 20 the speed
		// is 25 per frame.
		short actorX = actor.baseInfos[7];
		short actorY = actor.baseInfos[8];
		
		int dx = actorX - x;
		int dy = actorY - y;
		
		float speed = (float) Math.sqrt(dx * dx + dy * dy);
		// 按粒子的时间值计算出相应的速度
		speed = speed / particleModel.getLife();
		initParticleInfo(x, y, actor, speed);
	}
	
	@Override
	public void dispose() {
		// Releases the animation player, the callbacks and the hit list. After this, logic, paint
		// and getAttBox cannot run on this particle.
		isAlive = false;
		
		particleModel = null;
		animationPlayer.dispose();
		animationPlayer = null;
		
		beAttackedCallback = null;
		beAttackedMissCallback = null;
		beAttackedBlockCallback = null;
		
		if (beAttackedActors != null) {
			beAttackedActors.clear();
			beAttackedActors = null;
		}
	}
	
	/**
	 * 得到粒子的攻击范围。
	 * 
	 * @return Rectangle
	 */
	public final Rectangle getAttBox() {
		// Box comes from the model for the current action and frame, shifted by the particle
		// position truncated to int.
		Rectangle attBox = particleModel.getAttBox(animationPlayer, actionId);
		attBox.offset((int) x, (int) y);
		
		return attBox;
	}
	
	/**
	 * 判断粒子是否在延时等待时间内
	 * 
	 * @return boolean
	 */
	public boolean isDuringDelay() {
		// Right after setAlive, curFrameIndex is -1, so this returns true even for a delay of 0
		// until the first logic call.
		return curFrameIndex < particleModel.getDelay();
	}
	
	/**
	 * 得到粒子的放出者。
	 * 
	 * @return Actor
	 */
	public Actor getShooter() {
		return shooter;
	}
	
	@Override
	public int getX() {
		return (int) x;
	}
	
	@Override
	public int getY() {
		return (int) y;
	}
	
	@Override
	public void setXY(int x, int y) {
		// The arguments are ignored. The particle snaps to the shooter's attack-box centre plus
		// the model offset, or to the shooter position when the centre is reported as
		// Integer.MIN_VALUE.
		int attackBoxCenterX = shooter.getAttackBoxCenterX();
		this.x = (attackBoxCenterX == Integer.MIN_VALUE ? shooter.getX() : attackBoxCenterX) + particleModel.getOffsetX();
		
		int attackBoxCenterY = shooter.getAttackBoxCenterY();
		this.y = (attackBoxCenterY == Integer.MIN_VALUE ? shooter.getY() : attackBoxCenterY) + particleModel.getOffsetY();
	}

	@Override
	public void doKeyFrameEffectStiffness() {
		// The stiffness effect is delegated to the shooter that fired the particle.
		shooter.doKeyFrameEffectStiffness();
	}
	
	@Override
	public boolean isInCamera(int rectX, int rectY, int rectWidth, int rectHeight) {
		// Only the particle's point is tested, not its drawn size, so a particle just off screen
		// counts as outside.
		return Utils.isPointInRectangle((int) x, (int) y, rectX, rectY, rectWidth, rectHeight);
	}
	
	public byte getLayer() {
		return particleModel.getLayer();
	}

	/**
	 * 逻辑，播放动画；放出新的粒子，攻击敌人。
	 */
	public void logic(Scene scene, ArrayList<Particle> particlesInScene) {
		// Action changes requested during the previous frame by the callbacks, collisions or life
		// checks take effect here, and restarting the player plays the new action from its start.
		if (actionId != nextActionId) {
			actionId = nextActionId;
			animationPlayer.resetAsc();
		}
		
		// Particles spawned to play a hit skip delay counting, life expiry, interval emission and
		// attacking entirely.
		if (isNeverDieHitAction == false) {
			curFrameIndex++;
			short delay = particleModel.getDelay();
			int life = particleModel.getLife();
			// 处于延时状态，等待延时过后再执行动作
			if (curFrameIndex < delay) {
				// During the delay the method returns before particleModel.logic, so the particle
				// neither animates nor moves.
				return;
			} else if (curFrameIndex == delay && delay != 0) {
				// 延时结束时根据攻击人的位置刷新粒子的坐标
				if (this.isEmittedByCoordinate) {
					// When a delay ends, the position is recomputed from where the shooter stands
					// now plus the emitter and model offsets; the short casts wrap values outside
					// the short range.
					short emitterX = (short) (shooter.getX() + this.ebc_offsetX); 
					short emitterY = (short) (shooter.getY() + this.ebc_offsetY);
					
					x = emitterX + this.particleModel.getOffsetX();
					y = emitterY + particleModel.getOffsetY();
				} else {
					// Without emitter coordinates, the particle moves to the centre of the
					// shooter's attack box when the shooter's current frame has attack data type
					// 1. Example: box x 100 and width 41 give centre x 120. Otherwise the position
					// stays as it is.
					Frame shooterCurFrame = shooter.getCurFrame(true);
					// 攻击人的当前帧带攻击数据时，把粒子坐标定在攻击人的攻击范围中心点上
					if (shooterCurFrame != null && shooterCurFrame.getAttackDataType() == 1) {
						Rectangle attBox = shooter.getAttBox(shooterCurFrame);
						if (!attBox.isEmpty()) {
							short centerX = (short) (attBox.x + (attBox.width >> 1));
							short centerY = (short) (attBox.y + (attBox.height >> 1));
							
							x = centerX + this.particleModel.getOffsetX();
							y = centerY + particleModel.getOffsetY();
						}
					}
				}
				
				// 延时结束的这一帧不执行后续逻辑
				return;
			}
			
			// 正常的死亡
			if (curFrameIndex == life && life >= 0 && actionId == Particle.ACTION_NORMAL) {
				// An exact match fires once. A negative life never expires, and a particle already
				// in another action is not switched. Example: life 10 schedules the disappear
				// action on frame index 10 and emits the disappear particles.
				nextActionId = Particle.ACTION_DISAPPEAR;
				// 放出粒子消失时的粒子
				emittedAgain(particleModel.getEmittedAfterDisappear());
			}

			// 用于时间间隔的计数
			curEmmittedIndex++;
			// 按时间间隔放出粒子
			short interval = particleModel.getInterval();
			// curEmmittedIndex counts only frames after the delay. Example: interval 5 and
			// intervalLife 12 emit at counts 5 and 10; an interval of 0 or less emits nothing.
			int intervalLife = particleModel.getIntervalLife();
			if (curEmmittedIndex <= intervalLife) {
				if (interval > 0) {
					if (curEmmittedIndex % interval == 0) {
						EmittedParticle particle = particleModel.getEmittedInterval();
						if (particle != null) {
							emittedAgain(particle);
						}
					}
				}
			}
		}
		
		// Advances the model animation for the current action; this runs for hit-only particles
		// too.
		particleModel.logic(animationPlayer, actionId);
		
		if (isNeverDieHitAction == false) {
			// Attack is rebuilt every frame from the model's base value, so the shooter's property
			// bonuses follow the shooter's current values.
			Frame curFrame = particleModel.getCurFrame(animationPlayer, actionId);
			byte type = particleModel.getAttackType();
			int attack = particleModel.getAttack();
			
			// 攻击者攻击力加成
			if (Calculator.checkFlag(flag, FLAG_SHOOTER_ADDITION_PHY_ATTACK) && shooter.properties != null) {
				// 获取物攻
				attack += shooter.properties[5];
			}
			// Both bonuses can apply, so a particle flagged for both adds both properties.
			if (Calculator.checkFlag(flag, FLAG_SHOOTER_ADDITION_MGC_ATTACK) && shooter.properties != null) {
				// 获取魔攻
				attack += shooter.properties[7];
			}

			if (curFrame != null) {
				if (curFrame.isKeyFrame()) { //处理关键帧效果
					effectLogic(scene, curFrame);					
				}

				// Evasion and block are computed when either the model flag or the activation flag
				// asks for them; defense is passed inverted as isNonCalcDefense.
				boolean isNonCalcResilience = particleModel.checkFlag(64);
				boolean isCalcEvasion = particleModel.checkFlag(256)
						|| Calculator.checkFlag(flag, FLAG_SHOOTER_CALCU_MISSRATE);
				
				boolean isCalcBlock = particleModel.checkFlag(4096)
						|| Calculator.checkFlag(flag, FLAG_SHOOTER_CALCU_BLOCKRATE);
				
				boolean isNonCalcArmorReduction = particleModel.checkFlag(128);
				
				boolean isAttackFluctuation = particleModel.checkFlag(512);
				
				boolean isNonCalcDefense = !Calculator.checkFlag(flag, FLAG_SHOOTER_CALCU_DEFENSE);
				
				boolean isCalcHPSteal = Calculator.checkFlag(flag, FLAG_SHOOTER_CALCU_HPSTEAL);
				
				boolean isCalcDamageReturn = Calculator.checkFlag(flag, FLAG_SHOOTER_CALCU_DAMAGE_RETURN);
				
				boolean isCalcResilience = Calculator.checkFlag(flag, FLAG_SHOOTER_CALCU_RESILIENCE);
				
				boolean isCalcArmorReduction = Calculator.checkFlag(flag, FLAG_SHOOTER_CALCU_ARMOR_REDUCTION);
				
				boolean isInevitableCrit = Calculator.checkFlag(flag, FLAG_SHOOTER_INEVITABLE_CRIT);
				
				boolean isInevitableHPSteal = Calculator.checkFlag(flag, FLAG_SHOOTER_INEVITABLE_STEALHP);
				
				boolean isInevitableStunned = Calculator.checkFlag(flag, FLAG_SHOOTER_INEVITABLE_STUNNED);
				
				boolean isAddMPStealed = Calculator.checkFlag(flag, FLAG_SHOOTER_ADD_STEALED_MP);
				
				boolean isPercentage = Calculator.checkFlag(flag, FLAG_SHOOTER_PERCENTAGE_DAMAGE);

				boolean isIgnoreNonspecifiedActor = Calculator.checkFlag(flag, FLAG_SHOOTER_IGNORE_NONSPECIFIED_ACTOR);
				
				// 根据英雄的被攻击量处理粒子的攻击力
				int shooterAffect = attack;
				// Short.MIN_VALUE means no value was given, and then shooterAffect equals attack.
				// Otherwise attack is scaled as a percentage: attack 200 with value 150 gives 300,
				// and shooterAffect is 150.
				if (shooterAffectValue != Short.MIN_VALUE) {
					shooterAffect = shooterAffectValue;
					attack = (attack * shooterAffect) / 100;
				}

				// 根据技能附加参数处理粒子的攻击力
				if (skillData != null) {
					int propertyId = -1;
					// Only attack types 0 to 4 map to a skill property; any other type keeps -1
					// and skips the skill adjustment.
					switch (type) {
						case 0:
							propertyId = 5;
							break;
						case 1:
							propertyId = 7;
							break;
						case 2:
							propertyId = 21;
							break;
						case 3:
							propertyId = 29;
							break;
						case 4:
							propertyId = 33;
							break;
					}
					
					if (propertyId != -1) {
						// Percent values are in ten-thousandths. With attack 300 and property
						// 2500, replacing gives 75 and adding gives 375; plain values either
						// replace attack or add to it.
						if (skillReplaceParticleProperties) {
							// 取代粒子自身属性值
							if (skillData.isValue2Percent(propertyId)) {
								// 按万分比计算
								attack = (attack * this.skillData.getProperty(propertyId, skillLevel)) / 10000;
							} else {
								// 直接使用数值
								attack = this.skillData.getProperty(propertyId, skillLevel);
							}
						} else {
							// 作为粒子自身属性值的加成	
							if (skillData.isValue2Percent(propertyId)) {
								// 按万分比计算
								attack += (attack * this.skillData.getProperty(propertyId, skillLevel)) / 10000;
							} else {
								// 直接使用数值
								attack += this.skillData.getProperty(propertyId, skillLevel);
							}
						}
					}
				}
				
				if (isAttackFluctuation) {
					// Fluctuation is applied last, to the value after all scaling and skill
					// adjustment.
					attack = shooter.getAttackValueWithFluctuation(attack);
				}

				// A directed particle attacks only beAttacker, or the hero, through an overload
				// that receives neither the hit list nor attackNumLimit.
				if (isIgnoreNonspecifiedActor) {
					// 如果是带定向的粒子
					Actor target = null;
					if (beAttacker == null) {
						target = Scene.getCurHero();
					} else {
						target = beAttacker;
					}
					shooter.doAttackLogic(curFrame, target, type, attack, shooterAffect, zDistance, 
							(short) x, (short) y, (short) -1, isCalcEvasion, isCalcBlock, isNonCalcDefense, isCalcHPSteal, 
							isCalcDamageReturn, isCalcResilience, isCalcArmorReduction, isInevitableCrit, isInevitableHPSteal, isInevitableStunned, isAddMPStealed, isPercentage,
							beAttackedCallback, beAttackedMissCallback, beAttackedBlockCallback);
				} else {
					// Otherwise attackObject chooses the targets, and the hit list and
					// attackNumLimit (default -1) are passed along.
					shooter.doAttackLogic(curFrame, attackObject, type, attack, shooterAffect, zDistance, 
							(short) x, (short) y, (short) -1, isCalcEvasion, isCalcBlock, isNonCalcDefense, isCalcHPSteal, 
							isCalcDamageReturn, isCalcResilience, isCalcArmorReduction, isInevitableCrit, isInevitableHPSteal, isInevitableStunned, isAddMPStealed, isNonCalcArmorReduction, isNonCalcResilience, isPercentage,
							beAttackedCallback, beAttackedMissCallback, beAttackedBlockCallback, beAttackedActors, 
							attackNumLimit);
				}
				
				// 粒子与粒子碰撞时转入打击状态
				offsetLogic(curFrame, particlesInScene);
			}
		}
		
		// 相机带动粒子移动
		moveWithCamera();
		// 粒子自身运动
		switch (actionId) {
		// The action decides movement; ACTION_NONE does nothing, and the hit and disappear actions
		// move only with the camera.
		case ACTION_NORMAL: // 正常粒子运动
			normalLogic(scene);
			break;
		case ACTION_HIT: // 打击特效
			hitLogic();
			break;
		case ACTION_DISAPPEAR: // 消失特效
			disappearLogic();
			break;
		}
	}
	
	/**
	 * 正常粒子运动轨迹。
	 * 
	 * @param scene 场景
	 */
	private void normalLogic(Scene scene) {
		// 记录粒子的当前y轴信息
		float oldy = y;
		// The y before moving is kept so that the terrain test can be told whether y decreased
		// this frame.
		byte type = particleModel.getType();
		switch (type) {
			case 2: //跟随攻击人x轴
				followShooterLogic(true, false);
				break;
			case 3: //跟随攻击人y轴
				followShooterLogic(false, true);
				break;
			case 5: //x,y轴跟随攻击人
				followShooterLogic(true, true);
				break;
			case 0: //固定轨迹
			// Type 4 moves like a fixed track, using the speed computed at activation.
			case 4:
				fixLocusLogic();
				break;
			case 1: // 锁定对像的粒子运动轨迹
				// Type 1 re-aims at beAttacker every frame, or at the hero when it is null.
				lockActorLogic(beAttacker);
				break;
			case 6: //按路径移动粒子
				pathMoveLogic();
				break;
			default:
				break;
		}
		
		// 粒子移出范围后，粒子消亡
		if (isInRange() == false) {
			// Leaving the range kills the particle at once, with no disappear action or emission;
			// the rest of this method still runs this frame.
			isAlive = false;
			// 被攻击对像列表释放
			if (beAttackedActors != null) {
				beAttackedActors.clear();
				beAttackedActors = null;
			}
		}

		// 动画播放结束时粒子消失，否则判断是否命中地面
		if (!particleModel.checkFlag(2) && (animationPlayer.isPenultimateFrame() || animationPlayer.isActionPlayOver())) {
			// Unless model flag 2 is set, the particle ends when its animation reaches the
			// penultimate or last frame. Because the action switches next frame, the disappear
			// particles are emitted once.
			nextActionId = Particle.ACTION_DISAPPEAR;
			emittedAgain(particleModel.getEmittedAfterDisappear());
		} else {
			int collisionResult = 0;
			// A layer-2 value of 127 counts as a hit straight away. Otherwise the terrain is
			// tested only with model flag 1, and isCollision returning 0 counts as a hit.
			short layer2Pixel = scene.getMap().getLayerData((byte) 2, (int) x, (int) y);
			
			// 检测与地形的碰撞
			if (layer2Pixel != 127) {
				if (particleModel.checkFlag(1)) {
					collisionResult = scene.isCollision((int) x, (int) y, false, y < oldy) == 0 ? 1 : 0;
				}
			} else {
				collisionResult = 1;
			}

			if (collisionResult != 0) {
				// The hit is applied next frame, so normalLogic no longer runs afterwards and the
				// after-hit particles are emitted once.
				nextActionId = ACTION_HIT;
				// 放出粒子命中时的粒子
				emittedAgain(particleModel.getEmittedAfterHit());
			}
		}
	}
	
	/**
	 * 粒子打击时的逻辑。
	 */
	private void hitLogic() {
		// The particle dies at once when the model defines no hit action; otherwise it dies after
		// the hit animation finishes.
		if (particleModel.getAction(Particle.ACTION_HIT) == null || animationPlayer.isActionPlayOver()) {
			isAlive = false;
			// 被攻击对像列表释放
			if (beAttackedActors != null) {
				beAttackedActors.clear();
				beAttackedActors = null;
			}
		}
	}
	
	/**
	 * 粒子消失时的逻辑。
	 */
	private void disappearLogic() {
		// Same rule for the disappear action: no defined action means an immediate death, else the
		// particle dies when the animation ends.
		if (particleModel.getAction(Particle.ACTION_DISAPPEAR) == null || animationPlayer.isActionPlayOver()) {
			isAlive = false;
			// 被攻击对像列表释放
			if (beAttackedActors != null) {
				beAttackedActors.clear();
				beAttackedActors = null;
			}
		}
	}
	
	/**
	 * 粒子碰撞偏移。
	 * 
	 * @param curFrame 当前粒子的当前帧。
	 * @param particlesInScene 场景中的粒子们。
	 */
	private void offsetLogic(Frame curFrame, ArrayList<Particle> particlesInScene) {
		// 可碰撞 且 不是打击状态
		if (particleModel.checkFlag(4)
				&& !particleModel.checkFlag(8)
				&& actionId != ACTION_HIT) {
			// This particle's attack box is tested against the collision box of every other live
			// particle. An overlap switches this particle to hit, and switches the other one too
			// only if it also has model flag 4, lacks flag 8 and has no hit pending.
			Rectangle attBox = curFrame.getAttBox((short) x, (short) y, (short) -1);
			int size = particlesInScene.size();
			
			for (int i = 0; i < size; i++) {
				Particle p = particlesInScene.get(i);
				// p不是本身 且 p必须是存活状态
				if (p != this && p.isAlive) {
					Frame pFrame = p.particleModel.getCurFrame(p.animationPlayer, p.actionId);
					if (pFrame != null) {
						Rectangle pAttBox = pFrame.getColBox((short) p.x, (short) p.y, (short) -1);
						if (attBox.intersectsWith(pAttBox)) {
							// The guard keeps several overlaps in one frame from emitting the
							// after-hit particles more than once.
							if (nextActionId != Particle.ACTION_HIT) {
								nextActionId = Particle.ACTION_HIT;
								emittedAgain(particleModel.getEmittedAfterHit());
							}
							
							if (p.particleModel.checkFlag(4)
									&& !p.particleModel.checkFlag(8)
									&& p.actionId != ACTION_HIT
									&& p.nextActionId != ACTION_HIT) {
								p.nextActionId = Particle.ACTION_HIT;
								p.emittedAgain(p.particleModel.getEmittedAfterHit());
							}
						}
					}
				}
			}
		}	
	}

	/**
	 * 
	 * 粒子接替发射新的粒子。
	 * 
	 * @param emittedParticle EmittedParticle
	 */
	private void emittedAgain(EmittedParticle emittedParticle) {
		// Spawned particles inherit the shooter, the current position truncated to short, the
		// target settings and the skill data. Of the flag bits, only the ignore-nonspecified one
		// is forwarded.
		if (emittedParticle != null) {
			// 放出新的粒子
			emittedParticle.emittedAgain(shooter, (short) x, (short) y, attackObject, shooterAffectValue, zDistance, Calculator.checkFlag(flag, FLAG_SHOOTER_IGNORE_NONSPECIFIED_ACTOR), attackNumLimit, skillData, skillLevel, skillReplaceParticleProperties);
		}
	}
	
	/**
	 * 固定轨迹运动。
	 */
	private void fixLocusLogic() {
		// Acceleration is added before moving. With model flag 1024 the step is scaled by the
		// scene factors as percentages: speedX 6 and factor 50 give 3 per frame.
		speedX += particleModel.getAccelerationX();
		speedY += particleModel.getAccelerationY();
		// 按场景的速度系数决定运行速度
		if (particleModel.checkFlag(1024)) {
			Scene scene = shooter.getScene();
			x += (speedX * scene.getXSpeedFactor()) / 100f;
			y += (speedY * scene.getYSpeedFactor()) / 100f;
		} else {
			x += speedX;
			y += speedY;
		}
	}
	
	/**
	 * 锁定对像运动轨迹。
	 * 
	 * @param actor 目标对像
	 */
	private void lockActorLogic(Actor actor) {
		// Only accelerationX is used, as a scalar on the chase speed. Direction is re-aimed every
		// frame, so the particle curves after a moving target.
		lockActorSpeed += particleModel.getAccelerationX();
		
		if (actor == null) {
			// 如果当前的追踪对像为空，则追踪英雄
			actor = Scene.getCurHero();
		}
		
		int dx = (int) (actor.baseInfos[7] - x);
		int dy = (int) (actor.baseInfos[8] - y);
		double angle = Math.atan2(dy, dx);
		if (angle < 0) {
			// 弧度值
			angle = angle + Math.PI * 2;
		}
		
		if (particleModel.checkFlag(16384)) {
			rotAngle = (float) ((angle * 180) / Math.PI) + 90;
		}
		
		speedX = (float) (lockActorSpeed * Math.cos(angle));
		speedY = (float) (lockActorSpeed * Math.sin(angle));
		// 按场景的速度系数决定运行速度
		if (particleModel.checkFlag(1024)) {
			Scene scene = shooter.getScene();
			x += (speedX * scene.getXSpeedFactor()) / 100f;
			y += (speedY * scene.getYSpeedFactor()) / 100f;
		} else {
			x += speedX;
			y += speedY;
		}
	}
	
	/**
	 * 移动坐标与主人一致。
	 */
	private void followShooterLogic(boolean isFollowDirX, boolean isFollowDirY) {
		boolean isCalcSceneSpeed = particleModel.checkFlag(1024);
		
		// Without shooter flag 8 the state is reset and isAlive set false, but the movement below
		// still runs this frame.
		if (shooter.checkFlag(8) == false) {
			setAlive(false);
		}
		
		Scene scene = null;
		if (isCalcSceneSpeed) {
			scene = shooter.getScene();
		}

		if (isFollowDirX == false) {
			speedX += particleModel.getAccelerationX();
			// 按场景的速度系数决定运行速度
			if (isCalcSceneSpeed) {
				x += (speedX * scene.getXSpeedFactor()) / 100f;
			} else {
				x += speedX;
			}
		} else {
			int attackBoxCenterX = shooter.getAttackBoxCenterX();
			// A followed axis snaps to the shooter position, when emitted by coordinate or when no
			// attack-box centre exists, or else to that centre, plus the model offset. An
			// unfollowed axis keeps its own speed.
			x = (isEmittedByCoordinate || attackBoxCenterX == Integer.MIN_VALUE ? shooter.getX() : attackBoxCenterX) + particleModel.getOffsetX();
		}
		
		if (isFollowDirY == false) {
			speedY += particleModel.getAccelerationY();
			// 按场景的速度系数决定运行速度
			if (isCalcSceneSpeed) {
				y += (speedY * scene.getYSpeedFactor()) / 100f;
			} else {
				y += speedY;
			}
		} else {
			int attackBoxCenterY = shooter.getAttackBoxCenterY();
			y = (isEmittedByCoordinate || attackBoxCenterY == Integer.MIN_VALUE ? shooter.getY() : attackBoxCenterY) + particleModel.getOffsetY();
		}
	}

	/**
	 * 粒子按路径点移动运动轨迹。
	 */
	private void pathMoveLogic() {
		Path path = particleModel.getPath();
		// 移动的x路径点集合
		short[] pathXPoints = path.getXPoints();
		// 移动的y路径点集合
		short[] pathYPoints = path.getYPoints();
		// Path points are per-frame offsets. The index advances before use, so for length 3 the
		// order is 1, 2, 0, 1 and so on, looping for the whole life.
		pathPointIndex++;
		if (pathPointIndex >= pathXPoints.length) {
			pathPointIndex = 0;
		}
		x += pathXPoints[pathPointIndex];
		y += pathYPoints[pathPointIndex];
	}
	
	/**
	 * @param g 图形类。
	 * @param xCensor x偏移。
	 * @param yCensor y偏移。
	 */
	public void paint(IGraphics g, int xCensor, int yCensor) {
		// Nothing is drawn during the delay; the drawing point is relative to xCensor and yCensor,
		// and rotated drawing happens only with model flag 16384.
		if (curFrameIndex < particleModel.getDelay()) {
			return;
		}
		
	    if (particleModel.checkFlag(16384)) {
	    	particleModel.paint(g, animationPlayer, actionId, (int) (x - xCensor), (int) (y - yCensor), rotAngle);//按指定的角度绘制粒子
	    } else {
			particleModel.paint(g, animationPlayer, actionId, (int) (x - xCensor), (int) (y - yCensor));
	    }
	}
	
	/**
	 * 让粒子跟着移动相机移动。
	 */
	private void moveWithCamera() {
		// Only particles with model flag 16 follow the camera.
		if (particleModel.checkFlag(16) == false) {
			return;
		}
		
		Map map = shooter.getMap();
		short cameraSpeed = Map.getCameraMoveRate();
		int cameraOffset = Map.getCameraMoveSpeed();
		int gameTime = EngineFacade.getInstance().gameRuntime;
		byte cameraMoveDir = Map.getCameraMoveDir();
		
		// Directions 0 to 3 shift by cameraOffset on game ticks divisible by cameraSpeed while the
		// camera is not at the map edge; the check cameraSpeed >= 1 prevents a modulo by zero.
		// Example: cameraSpeed 3 moves the particle on ticks 3, 6 and so on. Any other direction
		// shifts by the camera's change since the previous frame.
		switch(cameraMoveDir) {
			case 0:
				if (Map.getCameraTop() > 0 && cameraSpeed >= 1) {
					if (gameTime % cameraSpeed == 0) {
						y -= cameraOffset;
					}
				}
				break;
			case 1:
				if (Map.getCameraBottom() < map.getHeight() && cameraSpeed >= 1) {
					if (gameTime % cameraSpeed == 0) {
						y += cameraOffset;
					}					
				}
				break;
			case 2:
				if (Map.getCameraLeft() > 0 && cameraSpeed >= 1) {
					if (gameTime % cameraSpeed == 0) {
						x -= cameraOffset;
					}
				}
				break;
			case 3:
				if (Map.getCameraRight() < map.getWidth() && cameraSpeed >= 1) {
					if (gameTime % cameraSpeed == 0) {
						x += cameraOffset;
					}
				}
				break;
			default:
				x += Map.getCameraLeft() - Map.getCameraPreLeft();
				y += Map.getCameraTop() - Map.getCameraPreTop();
				break;
		}
	}
	
	/**
	 * 判断粒子是否在范围之内,超出范围时移除!
	 * 
	 * @return boolean
	 */
	private boolean isInRange() {
		int newX;
		int newY;
		int rectangleWidth;
		int rectangleHeight;
		// With model flag 32 the bounds are the whole map. Otherwise the point is made
		// camera-relative: cameraLeft 500 and offsetX 20 turn x 530 into 50, checked against the
		// camera size.
		if (particleModel.checkFlag(32)) {
			Map map = shooter.getMap();
			newX = (int) x;
			newY = (int) y;
			rectangleWidth = map.getWidth();
			rectangleHeight = map.getHeight();			
		} else {
			newX = (int) (x - (Map.getCameraLeft() - Map.getOffsetX()));
			newY = (int) (y - (Map.getCameraTop() - Map.getOffsetY()));
			rectangleWidth = Map.getCameraWidth();
			rectangleHeight = Map.getCameraHeight();
		}
		
		return Utils.isPointInRectangle(newX, newY, 0, 0, rectangleWidth, rectangleHeight);
	}
}
