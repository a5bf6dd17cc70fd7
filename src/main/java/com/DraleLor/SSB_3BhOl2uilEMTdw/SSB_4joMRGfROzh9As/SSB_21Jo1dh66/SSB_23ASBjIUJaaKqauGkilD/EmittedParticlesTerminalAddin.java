/*
 * Configures and runs a terminal that either emits new particles through the particle manager or
 * converts live particles from one side into new ones. read fills every setting from a stream,
 * initialize resolves the configured actors by animation id, and execute passes the attacker, or
 * each of its internal objects, to executeLogic. Emission types 0, 1, 4 and 5 call addParticle
 * and, when boolFlag has FLAG_MODIFYDATA, write the returned count into actor data. Types 2 and 3
 * scan the particle pool, kill matching live particles and emit again from their positions. read
 * must run before initialize and execute, since both use the fields it fills.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;
import com.ai.debug.AITerminal;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.IData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SkillData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr.Particle;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr.ParticleAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;
import java.util.List;

/** 发射粒子 */
public class EmittedParticlesTerminalAddin extends AITerminal implements IInput {
	/** 根据攻击范围 */
	private final static byte TYPE_DIRECT_EMISSION_BY_ATTBOX = 0;
	/** 根据坐标 */
	private final static byte TYPE_DIRECT_EMISSION_BY_COORDINATE = 1;
	/** 我方粒子释放 */
	private final static byte TYPE_SWITCH_OUR_PARTICLES = 2;
	/** 敌方粒子释放 */
	private final static byte TYPE_SWITCH_ENEMY_PARTICLES = 3;
	
	/** 根据攻击范围，带影响值 */
	private final static byte TYPE_DIRECT_EMISSION_BY_ATTBOX_WITH_AFFECT_VALUE = 4;
	/** 根据坐标，带影响值 */
	private final static byte TYPE_DIRECT_EMISSION_BY_COORDINATE_WITH_AFFECT_VALUE = 5;
	
	/** 忽略未被攻击到的角色 */
	private final static int FLAG_IGNORE_NONSPECIFIED_ACTOR = 0x1;
	/** 更改属性 */
	private final static int FLAG_MODIFYDATA = 0x2;
	/** 使用技能 */
	private final static int FLAG_USE_SKILL = 0x4;

	/** 附加物理攻击 */
	private final static int FLAG_ADDITION_PHY_ATTACK = 0x1;
	/** 附加魔法攻击 */
	private final static int FLAG_ADDITION_MGC_ATTACK = 0x4;
	/** 计算敌人Z轴距离 */
	private final static int FLAG_CACLU_Z_DISTANCE = 0x8;
	/** 计算命中率 */
	private final static int FLAG_CACLU_MISSRATE = 0x10;
	/** 计算防御力 */
	private final static int FLAG_CACLU_DEFENSE = 0x20;
	/** 计算生命吸取 */
	private final static int FLAG_CACLU_HPSTEAL = 0x40;
	/** 计算反弹力 */
	private final static int FLAG_CACLU_DAMAGE_RETURN = 0x80;
	/** 计算韧性 */
	private final static int FLAG_CACLU_RESILIENCE = 0x100;
	/** 计算护甲削弱 */
	private final static int FLAG_CACLU_ARMOR_REDUCTION = 0x200;
	/** 必定暴击 */
	private final static int FLAG_INEVITABLE_CRIT = 0x400;
	/** 必定生命吸取 */
	private final static int FLAG_INEVITABLE_STEALHP = 0x800;
	/** 吸取MP */
	private final static int FLAG_ADD_STEALED_MP = 0x1000;
	/** 百分比伤害 */
	private final static int FLAG_PERCENTAGE_DAMAGE = 0x4000;
	/** 是否计算格挡 */
	private final static int FLAG_CACLU_BLOCKRATE = 0x8000;
	/** 必定眩晕 */
	private final static int FLAG_INEVITABLE_STUNNED = 0x2000;

	/** 要修改的数据ID */
	private short dataId;
	/** 施放对象 */
	private byte attackObject;
	/** 影响值 */
	private short affectValueCustomDataId;
	/** 粒子附加属性FLAGS */
	private short attackFlag;
	/** 粒子特殊FLAGS */
	private short boolFlag;
	/** 修改属性的角色 */
	private Actor modifyActor;
	/** 修改属性动画ID */
	private short modify_animationId;
	/** 攻击次数限制 */
	private int attackNumLimit;
	/** 角色动画ID */
	private short animationId;
	/** 敌方动画ID */
	private short beAttackedAnimationId;
	/** 差值位置X自定义编号 */
	private short emittXCustomDataID;
	/** 差值位置Y自定义编号 */
	private short emittYCustomDataID;
	/** 粒子发射类型 */
	private byte emittedType;
	/** 粒子发射属性 */
	private byte particleType;
	/** 粒子发射组索引 */
	private short particleShotsGroupId;
	/** 粒子组索引 */
	private short particleGroupId;
	/** 角色对象数据类型 */
	private byte dataType;
	/** 数据操作类型 */
	private byte operate;
	/** 粒子Z轴距离 */
	private short zDistance;
	/** 是否使用角色原始攻击 */
	private boolean useActorAttackFlag = false;
	/** 技能数据类型 */
	private byte skillType;
	/** 技能数据ID */
	private short skillId;
	/** 技能数据等级 */
	private short skillLevelCustomDataId;
	
	/** 粒子管理器 */
	private ParticleAddin particleAddin;

	/** 构造函数 */
	public EmittedParticlesTerminalAddin() {
		// The manager is fetched once, at construction, from a fixed addin slot, and the cast
		// requires that slot to hold a ParticleAddin.
		particleAddin = (ParticleAddin)EngineFacade.getInstance().getGameAddin(9);
	}
	
	@Override
	public void read(DataInputStream dis) throws Exception {
		// The order of these reads is the serialized layout: adding, removing or reordering one
		// shifts every value read after it.
		animationId = dis.readShort();
		attackObject = dis.readByte();
		
		affectValueCustomDataId = dis.readShort();
		emittedType = dis.readByte();
		particleType = dis.readByte();
		particleShotsGroupId = dis.readShort();
		particleGroupId = dis.readShort();
		beAttackedAnimationId = dis.readShort();
		attackFlag = dis.readShort();
		boolFlag = dis.readShort();
		attackNumLimit = dis.readInt();
		useActorAttackFlag = dis.readBoolean();
		modify_animationId = dis.readShort();
		dataType = dis.readByte();
		dataId = dis.readShort();
		operate = dis.readByte();
		
		// Only when attackFlag has bit 0x8 does the stream carry this short, an index into the
		// system variates. That variate's value is read now and cast to short, so later changes to
		// the variate are not seen; -1 marks no Z distance.
		if(Calculator.checkFlag(attackFlag, FLAG_CACLU_Z_DISTANCE)) {
			short customZDistance = dis.readShort();
			zDistance = (short)((SystemVariate)gamedataAddin.getSystemVariates()[customZDistance]).getValue();
		} else {
			zDistance = -1;
		}
		
		// Only coordinate types 1 and 5 carry the two custom data slot ids for the X/Y offsets.
		// For type 0, for example, the next read is skillType, so skipping them keeps the stream
		// aligned.
		if(emittedType == TYPE_DIRECT_EMISSION_BY_COORDINATE || emittedType == TYPE_DIRECT_EMISSION_BY_COORDINATE_WITH_AFFECT_VALUE) {
			emittXCustomDataID = dis.readShort();
			emittYCustomDataID = dis.readShort();			
		}
		
		skillType = dis.readByte();
		skillId = dis.readShort();
		skillLevelCustomDataId = dis.readShort();
	}

	@Override
	public void initialize(Actor rootActor) {
		super.initialize(rootActor);
		// A null result means no replacement: execute then uses the root actor, and
		// emittedParticlesLogic uses the hit actor as it is.
		actor = getActor(rootActor, animationId);
		modifyActor = getActor(rootActor, modify_animationId);
	}

	@Override
	public int execute(Actor rootActor) {
		// The attacker is the root actor unless initialize resolved an actor, in which case it is
		// the root's replacement for that actor.
		checkError(rootActor);
		Actor attackActor = rootActor;
		if(actor != null) {
			attackActor = rootActor.getReplaceActor(actor);
		}
		
		// A type other than -1 marks the attacker as a container: each of its internal objects of
		// that type becomes the hit actor, and a null list counts as empty. Otherwise the attacker
		// is run against itself. The result is always 0.
		byte internalType = Actor.getInternalType(attackActor);
		if(internalType != -1) {
			List<Actor> list = attackActor.getInternalObjects(internalType);
			int len = list == null ? 0 : list.size();
			for(int i = 0; i < len; i++) {
				executeLogic(attackActor, list.get(i));
			}
		} else {
			executeLogic(attackActor, attackActor);
		}
		
		return 0;
	}
	
	/** 执行逻辑 */
	private void executeLogic(Actor attackActor, Actor beAttackedActor) {
		// Any emittedType other than 0, 1, 4 or 5 goes to switchParticles, which acts only on 2
		// and 3.
		if(emittedType == TYPE_DIRECT_EMISSION_BY_ATTBOX || emittedType == TYPE_DIRECT_EMISSION_BY_COORDINATE
				|| emittedType  == TYPE_DIRECT_EMISSION_BY_ATTBOX_WITH_AFFECT_VALUE
				|| emittedType == TYPE_DIRECT_EMISSION_BY_COORDINATE_WITH_AFFECT_VALUE) {
			/** 差值位置X */
			int detalX = Integer.MIN_VALUE;
			/** 差值位置Y */
			int detalY = Integer.MIN_VALUE;
			// Attack-box types leave both offsets at Integer.MIN_VALUE. For coordinate types they
			// come from the hit actor's custom data: with emittXCustomDataID 3 and slot 3 holding
			// 120, detalX becomes 120.
			if(emittedType == TYPE_DIRECT_EMISSION_BY_COORDINATE
					|| emittedType == TYPE_DIRECT_EMISSION_BY_COORDINATE_WITH_AFFECT_VALUE){
				detalX = beAttackedActor.getCustomData(emittXCustomDataID);
				detalY = beAttackedActor.getCustomData(emittYCustomDataID);
			}
			
			/** 敌方角色 */
			Actor internalEnemyActor = beAttackedAnimationId != -1 ? getActor(beAttackedActor, beAttackedAnimationId) : null;
			// internalEnemyActor is null when beAttackedAnimationId is -1. A container type
			// repeats the emission for each object of that type in the attacker's internal list;
			// otherwise it runs once with internalEnemyActor, which may be null.
			byte internalType = Actor.getInternalType(internalEnemyActor);
			if(internalType != -1) {
				List<Actor> list = attackActor.getInternalObjects(internalType);
				int len = list == null ? 0 : list.size();
				for(int i = 0; i < len; i++) {
					emittedParticlesLogic(attackActor, beAttackedActor, list.get(i), detalX, detalY);
				}
			} else {
				emittedParticlesLogic(attackActor, beAttackedActor, internalEnemyActor, detalX, detalY);
			}
		} else {		
			switchParticles(attackActor, beAttackedActor, emittedType);
		}
	}
	
	/**
	 * 投放粒子的逻辑
	 * @param attackActor 攻击角色
	 * @param beAttackedActor 被击角色
	 * @param enemyActor 带入角色
	 * @param detalX 差值位置X
	 * @param detalY 差值位置Y
	 */
	private void emittedParticlesLogic(Actor attackActor, Actor beAttackedActor, Actor enemyActor, int detalX, int detalY) {
		/** 1) 投放粒子 */
		int aliveParticles = emittedParticles(beAttackedActor, enemyActor, detalX, detalY);
		/** 2) 更改角色属性 */
		if(Calculator.checkFlag(boolFlag, FLAG_MODIFYDATA)) {
			// The data target defaults to the hit actor, or its replacement for modifyActor when
			// one was configured. The value written is the count returned by the emission.
			Actor changeTemp = beAttackedActor;
			if(modifyActor != null) {
				changeTemp = beAttackedActor.getReplaceActor(modifyActor);
			}
			
			// When the target is a container, each object of that type in the attacker's internal
			// list gets the same value.
			byte internalType = Actor.getInternalType(changeTemp);
			if(internalType != -1) {
				List<Actor> list = attackActor.getInternalObjects(internalType);
				int len = list == null ? 0 : list.size();
				for(int i = 0; i < len; i++) {
					setData(list.get(i), aliveParticles);
				}
			} else {
				setData(changeTemp, aliveParticles);
			}
		}
	}
	
	/** 设置数据 */
	private void setData(Actor actor, int aliveParticles) {
		// The kind, slot and operation all come from read, and the operand is the particle count.
		// A particleType other than 0 or 1 yields 0, and 0 is what gets written.
		Calculator.setData(actor, dataType, dataId, aliveParticles, operate);
	}
	
	/** 
	 * 投放粒子
	 * @param attackActor 攻击角色
	 * @param beAttackedActor 被击角色
	 * @param detalX 差值位置X
	 * @param detalY 差值位置Y
	 */
	private int emittedParticles(Actor attackActor, Actor beAttackedActor, int detalX, int detalY) {
		short affectValue;
		if(emittedType == TYPE_DIRECT_EMISSION_BY_ATTBOX_WITH_AFFECT_VALUE
				|| emittedType == TYPE_DIRECT_EMISSION_BY_COORDINATE_WITH_AFFECT_VALUE){
			// Only types 4 and 5 take the affect value from custom data, truncated to short: a
			// slot holding 70000 gives 4464. Other types pass Short.MIN_VALUE.
			affectValue = (short)attackActor.customDatas[affectValueCustomDataId];
		} else {
			affectValue = Short.MIN_VALUE;
		}
		
		/**
		 * 附加标志
		 */
		short aflag = attackActor.getAttackFlag();
		/** 附加物理攻击 */
		boolean isAdditionPhyAttack;
		/** 是否添加被偷取的魔法值 */
		boolean isAddStealedMp;
		/** 计算是否百分比生命吸取 */
		boolean isPercentHpSteal;
		/** 附加魔法攻击 */
		boolean isAdditionMgcAttack;
		/** 计算敌人Z轴距离 */
		boolean isCacluZdistance;
		/** 计算命中率 */
		boolean isCacluMissRate;
		/** 计算防御力 */
		boolean isCacluDefense;
		/** 计算生命吸取 */
		boolean isCacluHpSteal;
		/** 计算反弹力 */
		boolean isCacluReflect;
		/** 计算韧性 */
		boolean isCacluResilience;
		/** 计算护甲削弱 */
		boolean isCacluArmorReduction;
		/** 必定暴击 */
		boolean isInevitableCrit;

		// With useActorAttackFlag the twelve booleans come from the actor's own attack flag at
		// fixed masks. Otherwise they are read from this terminal's attackFlag, using the
		// constants in the pairing the else branch lists.
		if(useActorAttackFlag) {
			isAdditionPhyAttack = Calculator.checkFlag(aflag, 0x1);
			isAddStealedMp = Calculator.checkFlag(aflag, 0x1000);
			isPercentHpSteal = Calculator.checkFlag(aflag, 0x2);
			isAdditionMgcAttack =  Calculator.checkFlag(aflag, 0x4);
			isCacluZdistance = Calculator.checkFlag(aflag, 0x8);
			isCacluMissRate = Calculator.checkFlag(aflag, 0x10);
			isCacluDefense = Calculator.checkFlag(aflag, 0x20);
			isCacluHpSteal = Calculator.checkFlag(aflag, 0x40);
			isCacluReflect = Calculator.checkFlag(aflag, 0x80);
			isCacluResilience = Calculator.checkFlag(aflag, 0x100);
			isCacluArmorReduction = Calculator.checkFlag(aflag, 0x400);
			isInevitableCrit = Calculator.checkFlag(aflag, 0x800);
		} else {
			isAdditionPhyAttack = Calculator.checkFlag(this.attackFlag, FLAG_CACLU_MISSRATE);
			isAddStealedMp = Calculator.checkFlag(this.attackFlag, FLAG_CACLU_BLOCKRATE);
			isPercentHpSteal = Calculator.checkFlag(this.attackFlag, FLAG_CACLU_DEFENSE);
			isAdditionMgcAttack = Calculator.checkFlag(this.attackFlag, FLAG_CACLU_HPSTEAL);
			isCacluZdistance = Calculator.checkFlag(this.attackFlag, FLAG_CACLU_DAMAGE_RETURN);
			isCacluMissRate = Calculator.checkFlag(this.attackFlag, FLAG_CACLU_RESILIENCE);
			isCacluDefense = Calculator.checkFlag(this.attackFlag, FLAG_CACLU_ARMOR_REDUCTION);
			isCacluHpSteal = Calculator.checkFlag(this.attackFlag, FLAG_INEVITABLE_CRIT);
			isCacluReflect = Calculator.checkFlag(this.attackFlag, FLAG_INEVITABLE_STEALHP);
			isCacluResilience = Calculator.checkFlag(this.attackFlag, FLAG_ADD_STEALED_MP);
			isCacluArmorReduction = Calculator.checkFlag(this.attackFlag, FLAG_INEVITABLE_STUNNED);
			isInevitableCrit = Calculator.checkFlag(this.attackFlag, FLAG_PERCENTAGE_DAMAGE);
		}
		
		/**
		 * 粒子属性
		 */
		short pflag = this.boolFlag;
		/** 前挂绑定 */
		boolean isPreBinding = Calculator.checkFlag(pflag, 0x1);
		/** 是否启动发射类型技能 */
		boolean useSkillSitcher = Calculator.checkFlag(pflag, 0x4);
		
		// The two addition flags passed before the twelve booleans always come from this
		// terminal's attackFlag, whichever source was chosen above.
		int result;
		// The skill is looked up for the first argument's actor. Its level is read from that
		// actor's custom data only when a skill was found; otherwise 0 is passed.
		SkillData skillData = getSkill(attackActor);
		// Type 0 uses the stored group ids as given. Type 1 treats them as custom data slots: with
		// particleShotsGroupId 2, the group is customDatas[2]. Any other type emits nothing and
		// returns 0.
		switch(particleType) {
		case 0 : 
			result = particleAddin.addParticle(particleShotsGroupId, particleGroupId, detalX, detalY, 
					attackActor, beAttackedActor, attackObject, affectValue, zDistance,
					Calculator.checkFlag(this.attackFlag, FLAG_ADDITION_PHY_ATTACK), Calculator.checkFlag(this.attackFlag, FLAG_ADDITION_MGC_ATTACK), 
					isAdditionPhyAttack, isAddStealedMp, isPercentHpSteal, isAdditionMgcAttack, 
					isCacluZdistance, isCacluMissRate, isCacluDefense, isCacluHpSteal, 
					isCacluReflect, isCacluResilience, isCacluArmorReduction, isInevitableCrit, 
					false, 
					isPreBinding, attackNumLimit, skillData, skillData != null ? (short)attackActor.customDatas[skillLevelCustomDataId] : (short)0, useSkillSitcher);
			break;
		case 1 :
			result = particleAddin.addParticle(attackActor.customDatas[particleShotsGroupId], attackActor.customDatas[particleGroupId], detalX, detalY,
					attackActor, beAttackedActor, attackObject, affectValue, zDistance,
					Calculator.checkFlag(this.attackFlag, FLAG_ADDITION_PHY_ATTACK), Calculator.checkFlag(this.attackFlag, FLAG_ADDITION_MGC_ATTACK), 
					isAdditionPhyAttack, isAddStealedMp, isPercentHpSteal, isAdditionMgcAttack, 
					isCacluZdistance, isCacluMissRate, isCacluDefense, isCacluHpSteal, 
					isCacluReflect, isCacluResilience, isCacluArmorReduction, isInevitableCrit, 
					false, 
					isPreBinding, attackNumLimit, skillData, skillData != null ? (short)attackActor.customDatas[skillLevelCustomDataId] : (short)0, useSkillSitcher);
			break;
		default :
			result = 0;
		}
		
		return result;
	}

	/**
	 * 角色转换粒子
	 * @param attackActor 攻击角色
	 * @param beattackedActor 被攻击角色
	 * @param emittedType 发射类型
	 */
	private void switchParticles(Actor attackActor, Actor beattackedActor, byte emittedType) {
		// The target for new particles is resolved against the hit actor only when an id is
		// configured; otherwise it stays null.
		Actor enemyactor = null;
		
		if(beAttackedAnimationId != -1) {
			enemyactor = getActor(beattackedActor, beAttackedAnimationId);
		}
		
		int len;
		int internalEnemyLen;
		// Only live particles are considered. A matched particle is killed before its replacement
		// is emitted, with its shooter as the emitter and its X/Y passed as the offsets.
		for(Particle particles : particleAddin.getParticlePool()) {
			if(particles.isAlive()) {
				Actor particleActor = particles.getShooter();
				switch(emittedType) {
				/** 只转换敌方粒子 */
				case TYPE_SWITCH_ENEMY_PARTICLES :
					// Type 3 matches particles whose shooter is not of the hit actor's data type.
					if(!beattackedActor.isSameDataType(particleActor)) {
						/* 1) 释放敌方角色粒子 */
						particles.setAlive(false);
						/* 2) 投放我方角色粒子 */
						/** 被投放的角色 */
						Actor internalAttactActor = enemyactor;
						List<Actor> list;
						
						// A container target repeats the emission for each object of that type in
						// the attacker's internal list; otherwise it emits once, to enemyactor,
						// which may be null.
						byte internalType = Actor.getInternalType(internalAttactActor);
						if(internalType != -1) {
							list = attackActor.getInternalObjects(internalType);
							internalEnemyLen = list == null ? 0 : list.size();
							len = 0;
							while(len < internalEnemyLen) {
								emittedParticles(particleActor, list.get(len++), particles.getX(), particles.getY());
							}
						} else {
							emittedParticles(particleActor, internalAttactActor, particles.getX(), particles.getY());
						}
					}
					break;
				
				/** 只转换我方粒子 */
				case TYPE_SWITCH_OUR_PARTICLES :
					// Type 2 matches the other way round: particles whose shooter is of the hit
					// actor's data type.
					if(beattackedActor.isSameDataType(particleActor)) {
						/* 1) 释放我方角色粒子 */
						particles.setAlive(false);
						/* 2) 投放敌方角色粒子 */
						/** 被投放的角色 */
						Actor internalAttactActor = enemyactor;
						List<Actor> list;
						
						byte internalType = Actor.getInternalType(internalAttactActor);
						if(internalType != -1) {
							list = attackActor.getInternalObjects(internalType);
							internalEnemyLen = list == null ? 0 : list.size();
							len = 0;
							while(len < internalEnemyLen) {
								emittedParticles(particleActor, list.get(len++), particles.getX(), particles.getY());
							}
						} else {
							emittedParticles(particleActor, internalAttactActor, particles.getX(), particles.getY());
						}
					}
					break;		
				}
			}
		}
	}
	
	/** 获得技能 */
	private SkillData getSkill(Actor actor){
		// With skillType 0, skillId is a 1-based index and 0 means none: skillId 5 selects
		// skillDatas[4].
		IData[] skillDatas = gamedataAddin.getSkillDatas();
		if(skillType == 0){
			/** 查找 */
			if(skillId == 0) {
				return null;
			}
			return ((SkillData)skillDatas[skillId - 1]);
		}
		
		// Any other skillType treats skillId as a custom data slot holding a 0-based index. An
		// index below 0 or past the end yields null.
		int skillMemoryId = actor.customDatas[skillId];
		if(skillMemoryId > -1 && skillMemoryId < skillDatas.length) {
			return (SkillData)skillDatas[skillMemoryId];
		}
		
		return null;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
}
