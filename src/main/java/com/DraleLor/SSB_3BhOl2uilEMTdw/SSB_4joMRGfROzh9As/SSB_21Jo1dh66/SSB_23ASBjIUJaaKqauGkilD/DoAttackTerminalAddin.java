/*
 * Reads an attack configuration from a stream and, when executed, works out an attack value and
 * hands it to one of three Actor.doAttackLogic overloads. initialize resolves the attacking and
 * attacked actors, and execute pairs them up, either as single actors or index by index across two
 * groups. The instance also serves as the AttackData for those calls, supplying hit-reaction
 * states, the attack box and display values. The hit, miss and block callbacks record the attack
 * relation between the two actors and run the matching BeAttacked lists that read loaded.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.AITerminal;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.IData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SkillData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.AttackData;
import com.engine.rpg.core.scene.actor.SkillInfo;
import com.game.engine.core.world.skill.BeAttacked;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;
import java.util.List;

public class DoAttackTerminalAddin extends AITerminal implements IInput, AttackData
{
	
	/**
	 * 忽略自身的攻击范围属性值，使用攻击者的属性值
	 */
	private static final int BOOL_FLAG_USE_ACTOR_ATTACKFLAG = 1;
	
	/**
	 * 以指定的对象作为攻击对象
	 */
	private static final int BOOL_FLAG_ATTACK_SPECIFIED_ACTOR = 2;
	
	/**
	 * 使用技能属性。
	 */
	private static final int BOOL_FLAG_USE_SKILL = 4;

	private byte attackObject;
	private short customDataId;
	private byte attackType;
	private short attackFlag;
	private short animation1Id;
	private short animation2Id;
	private short boolFlag;
	private byte beAttackedClearType;
	private short attackDisplacement;
	private short stiffnessNum;
	private short attackFlagID;
	private BeAttacked[] beAttackeds;
	private BeAttacked[] beAttackedsMiss;
	private BeAttacked[] beAttackedsBlock;
	private Actor secondActor;
	private short yDeviation;
	private Rectangle attBox;
	private int attackNumLimit;
	
	private byte skillType;	
	private short skillId;
	private short skillLevelCustomDataId;
	
	private short[] injuredStates;
	private short[] stunnedStates;
	private short[] missStates;
	private short[] deadStates;
	
	private int injuredHue = -1;
	private byte injureHueDuration;

	@Override
	public void read(DataInputStream in) throws Exception
	{
		// The field order here is the stream format, and two fields are optional. animation2Id
		// replaces attackObject when boolFlag bit 2 is set, and a system-variate id appears only
		// when attackFlag bit 512 is set.
		animation1Id = in.readShort();
		attackType = in.readByte();
		customDataId = in.readShort();
		skillType = in.readByte();
		skillId = in.readShort();
		skillLevelCustomDataId = in.readShort();
		attackFlag = in.readShort();
		boolFlag = in.readShort();
		if (Calculator.checkFlag(this.boolFlag, BOOL_FLAG_ATTACK_SPECIFIED_ACTOR)) {
			animation2Id = in.readShort();
		} else {
			attackObject = in.readByte();
		}
		if (Calculator.checkFlag(this.attackFlag, 512)) {
			short id = in.readShort();
			// yDeviation is resolved once, at read time, so gamedataAddin's system variates must
			// already be available. Without bit 512 it is -1.
			yDeviation = (short)((SystemVariate)gamedataAddin.getSystemVariates()[id]).getValue();
		} else {
			yDeviation = -1;
		}
		attackNumLimit = in.readInt();
		beAttackedClearType = in.readByte();
		attBox = new Rectangle();
		attBox.x = in.readShort();
		attBox.y = in.readShort();
		attBox.width = in.readShort();
		attBox.height = in.readShort();
		// The hit-reaction block is present only for a non-empty box or a specified target.
		// Otherwise injuredHue stays -1 and the state arrays stay null, so the state getters
		// return -1.
		if(!attBox.isEmpty() || 
				Calculator.checkFlag(boolFlag, BOOL_FLAG_ATTACK_SPECIFIED_ACTOR)) {
			attackDisplacement = in.readShort();
			stiffnessNum = in.readShort();
			attackFlagID = in.readShort();
			injuredHue = in.readInt();
			injureHueDuration = in.readByte();
			injuredStates = readShortArray(in);
			stunnedStates = readShortArray(in);
			missStates = readShortArray(in);
			deadStates = readShortArray(in);
		}
		beAttackeds = BeAttacked.load(in);
		beAttackedsMiss = BeAttacked.load(in);
		beAttackedsBlock = BeAttacked.load(in);
	}

	@Override
	public void initialize(Actor self)
	{
		super.initialize(self);
		// The actor is looked up by animation1Id. secondActor is resolved only in specified-target
		// mode; otherwise it stays null and execute uses the target itself as the attacked side.
		actor = getActor(self, animation1Id);
		if (Calculator.checkFlag(boolFlag, BOOL_FLAG_ATTACK_SPECIFIED_ACTOR)) {
			secondActor = getActor(self, animation2Id);
		}
	}
	
	private SkillData getSkill(Actor target)
	{
		IData[] skills = gamedataAddin.getSkillDatas();
		// With skillType 0, skillId is a 1-based index and 0 means no skill, so skillId 3 gives
		// skills[2]. With any other skillType, skillId names a customDatas slot whose value is a
		// 0-based index, and an out-of-range value gives null.
		if(skillType == 0){
			if(skillId == 0){
				return null;
			}
			return (SkillData)skills[skillId - 1];
		} else {
			int value = target.customDatas[skillId];
			if(value > -1 && value < skills.length){
				return (SkillData)skills[value];
			}
		}
		return null;
	}

	private int getAttackPropertyValue(Actor target, byte type)
	{
		// attackType values 0 to 4 choose a property id passed to getAttackPropertyWithSkill;
		// types 3 and 4 share id 29, and any other type gives 0.
		switch(type){
		case 0:
			return target.getAttackPropertyWithSkill(5);
		case 1:
			return target.getAttackPropertyWithSkill(7);
		case 2:
			return target.getAttackPropertyWithSkill(21);
		case 3:
			return target.getAttackPropertyWithSkill(29);
		case 4:
			return target.getAttackPropertyWithSkill(29);
		}
		return 0;
	}
	
	@Override
	public int execute(Actor target)
	{
		checkError(target);
		Actor attackActor;
		// A null actor or secondActor means that side is the target itself; otherwise the target's
		// replacement for it is used.
		if(actor == null){
			attackActor = target;
		}else{
			attackActor = target.getReplaceActor(actor);
		}
		Actor replaceActor = this.secondActor;
		Actor attackBeActor;
		if(replaceActor == null){
			attackBeActor = target;
		}else{
			attackBeActor = target.getReplaceActor(replaceActor);
		}
		
		byte attackActorObjType = Actor.getInternalType(attackActor);
		byte attackBeActorObjType = Actor.getInternalType(attackBeActor);
		List<Actor> attackActors = target.getInternalObjects(attackActorObjType);
		List<Actor> attackBeActors = target.getInternalObjects(attackBeActorObjType);
		// When neither side is a group, exactly one attack runs.
		if(attackActorObjType == -1 && attackBeActorObjType == -1) {
			executeLogic(attackActor, attackBeActor);
			return 0;
		}
		int l = 0;
		// An empty or missing group on either side cancels the whole attack; otherwise l is the
		// group size, or the smaller size when both sides are groups.
		if(attackActorObjType != -1){
			if(attackActors == null || attackActors.size() <= 0){
				return 0;
			}
			if(attackActors.size() > 0){
				l = attackActors.size();
			}
		}
		if(attackBeActorObjType != -1){
			if(attackBeActors == null || attackBeActors.size() <= 0){
				return 0;
			}
			if(l == 0 || l > attackBeActors.size()){
				l = attackBeActors.size();
			}
		}
		
		// Groups are paired by index. With 3 attackers and 5 attacked actors, l is 3, giving the
		// pairs (0,0), (1,1) and (2,2); the surplus attacked actors are skipped. The method always
		// returns 0.
		for(int i = 0; i < l; i++)
		{
			executeLogic(attackActors != null ? attackActors.get(i) : attackActor, attackBeActors != null ? attackBeActors.get(i) : attackBeActor);
		}
		
		return 0;
	}
	
	private void executeLogic(Actor target, Actor beTarget)
	{
		SkillData skill = getSkill(target);
		// The skill level comes from customDatas only when a skill was found; otherwise it is 0.
		// boolFlag bit 4 is passed as the third argument.
		target.setSkillData(skill, (short)(skill != null ? target.customDatas[skillLevelCustomDataId] : 0), Calculator.checkFlag(boolFlag, BOOL_FLAG_USE_SKILL));
		int value = target.customDatas[customDataId];
		int number = getAttackPropertyValue(target, attackType);
		// Integer percentage: value 150 and property 80 give 150 * 80 / 100 = 120, with any
		// fraction dropped.
		int attack = value * number / 100;
		// Attack type 2 keeps the exact computed value; every other type goes through the actor's
		// fluctuation.
		if(attackType != 2){
			attack = target.getAttackValueWithFluctuation(attack);
		}
		boolean duplication;
		short attackFlag;
		// This local attackFlag shadows the field, so all bit tests below use the actor's flag
		// when boolFlag bit 1 is set. Bit 512 was already consumed in read.
		if(Calculator.checkFlag(boolFlag, BOOL_FLAG_USE_ACTOR_ATTACKFLAG)) {
			attackFlag = target.getAttackFlag();
		} else {
			attackFlag = this.attackFlag;
		}
		boolean playHurtAnimation = Calculator.checkFlag(attackFlag, 4);
		// Bit 2 works inversely: the BeAttacked playback is on when the bit is clear.
		boolean playBeAttackeds = !Calculator.checkFlag(attackFlag, 2);
		boolean showAttackName = Calculator.checkFlag(attackFlag, 8);
		boolean showBeAttackedName = Calculator.checkFlag(attackFlag, 16);
		boolean showNumber = Calculator.checkFlag(attackFlag, 32);
		duplication = Calculator.checkFlag(attackFlag, 1);
		boolean showBeAttackedElectrocuted = Calculator.checkFlag(attackFlag, 4096);
		boolean needVibration = Calculator.checkFlag(attackFlag, 64);
		boolean needHitBackDistance = Calculator.checkFlag(attackFlag, 128);
		boolean needSummonReference = Calculator.checkFlag(attackFlag, 256);
		boolean attackFlag1024 = Calculator.checkFlag(attackFlag, 1024);
		boolean attackFlag2048 = Calculator.checkFlag(attackFlag, 2048);
		
		target.setBeAttackedClearType(beAttackedClearType);
		if (Calculator.checkFlag(boolFlag, BOOL_FLAG_ATTACK_SPECIFIED_ACTOR)) {
			// In specified-target mode the attack goes straight at beTarget. The fixed -32768,
			// -32768 and -1 sit where the box branch passes baseInfos[7], [8] and [14].
			target.doAttackLogic(this, beTarget, attackType, attack, value, yDeviation, 
					-32768, -32768, (short) -1, 
					duplication, showBeAttackedElectrocuted, playBeAttackeds, playHurtAnimation, showAttackName, 
					showBeAttackedName, showNumber, needVibration, needHitBackDistance, needSummonReference, attackFlag1024,
					attackFlag2048, beAttackedCallback, beAttackedMissCallback, beAttackedBlockCallback);
		} else {
			// An empty box uses the overload that takes neither this nor any box values. A
			// non-empty box passes this, so the callee can read the box and the states through the
			// AttackData getters.
			if (attBox.isEmpty()) {
					target.doAttackLogic(attackObject, attackType, attack, value, yDeviation, beAttackedCallback,
					beAttackedMissCallback, beAttackedBlockCallback, 
					duplication, showBeAttackedElectrocuted, playBeAttackeds, playHurtAnimation, showAttackName, 
					showBeAttackedName, showNumber, needVibration, needHitBackDistance, needSummonReference,
					attackFlag1024, attackFlag2048, attackNumLimit);
			} else {
				target.doAttackLogic(this, attackObject, attackType, attack, value, yDeviation, 
						target.baseInfos[7], 
						target.baseInfos[8], 
						target.baseInfos[14], 
						duplication, showBeAttackedElectrocuted, playBeAttackeds, 
						playHurtAnimation, showAttackName, showBeAttackedName, showNumber, 
						needVibration, needHitBackDistance, attackFlag1024, needSummonReference, true,
						false, attackFlag2048, beAttackedCallback, beAttackedMissCallback,
						beAttackedBlockCallback, null,
						attackNumLimit);
			}
		}
	}
	
	/* 被攻击回调类 */
	private Actor.BeAttackedCallback beAttackedCallback = new Actor.BeAttackedCallback()
	{

		@Override
		public void beAttacked(Actor beAttacker, SkillInfo skillInfo, Actor attacker)
		{
			// Hits and blocks record the attack in both directions before running their BeAttacked
			// list; misses record nothing.
			attacker.addAttackObject(beAttacker);
			beAttacker.addBeAttackedObject(attacker);
			if (DoAttackTerminalAddin.this.beAttackeds != null)
			{
				for (BeAttacked beAttacked : DoAttackTerminalAddin.this.beAttackeds)
				{
					beAttacked.execute(beAttacker, skillInfo, attacker);
				}
			}
		}
		
	};
	
	/* 被攻击回调类 */
	private Actor.BeAttackedCallback beAttackedMissCallback = new Actor.BeAttackedCallback()
	{

		@Override
		public void beAttacked(Actor beAttacker, SkillInfo skillInfo, Actor attacker)
		{
			if (DoAttackTerminalAddin.this.beAttackedsMiss != null)
			{
				for (BeAttacked beAttacked : DoAttackTerminalAddin.this.beAttackedsMiss)
				{
					beAttacked.execute(beAttacker, skillInfo, attacker);
				}
			}
		}
		
	};

	/* 被格挡回调类 */
	private Actor.BeAttackedCallback beAttackedBlockCallback = new Actor.BeAttackedCallback()
	{

		@Override
		public void beAttacked(Actor beAttacker, SkillInfo skillInfo, Actor attacker)
		{
			attacker.addAttackObject(beAttacker);
			beAttacker.addBeAttackedObject(attacker);
			if (DoAttackTerminalAddin.this.beAttackedsBlock != null)
			{
				for (BeAttacked beAttacked : DoAttackTerminalAddin.this.beAttackedsBlock)
				{
					beAttacked.execute(beAttacker, skillInfo, attacker);
				}
			}
		}
		
	};
	
	private short[] readShortArray(DataInputStream in) throws Exception
	{
		// The count is a signed byte, so an array holds at most 127 entries. A negative count
		// makes new short[num] throw NegativeArraySizeException.
		byte num = in.readByte();
		short[] shortArray = new short[num];
		for(byte i = 0; i < num; i++){
			shortArray[i] = in.readShort();
		}
		return shortArray;
	}
	
	@Override
	public void dispose()
	{
		// The callbacks are nulled along with the data, so no further attack can be delivered
		// through this instance after dispose.
		super.dispose();
		attBox = null;
		injuredStates = null;
		stunnedStates = null;
		missStates = null;
		deadStates = null;
		beAttackeds = null;
		beAttackedsMiss = null;
		beAttackedsBlock = null;
		beAttackedCallback = null;
		beAttackedMissCallback = null;
		beAttackedBlockCallback = null;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}

	@Override
	public short getMissState()
	{
		if(missStates == null){
			return -1;
		}
		// Each call draws a fresh random entry, so repeated hits can show different states. A null
		// array means the block was not read, and the result is -1.
		return missStates[(int)(Math.random() * missStates.length)];
	}

	@Override
	public short getInjuredState()
	{
		if(injuredStates == null){
			return -1;
		}
		return injuredStates[(int)(Math.random() * injuredStates.length)];
	}

	@Override
	public short getStunnedState()
	{
		if(stunnedStates == null){
			return -1;
		}
		return stunnedStates[(int)(Math.random() * stunnedStates.length)];
	}

	@Override
	public short getDeadState()
	{
		if(deadStates == null){
			return -1;
		}
		return deadStates[(int)(Math.random() * deadStates.length)];
	}

	@Override
	public short getAttackDisplacement()
	{
		return attackDisplacement;
	}

	@Override
	public short getStiffnessNum()
	{
		return stiffnessNum;
	}

	/**
	 * One static Rectangle is shared by every instance. Each getAttBox call overwrites it, so a
	 * caller must finish with the result before the next call.
	 */
	private static Rectangle s_AttBox = new Rectangle();
	public Rectangle getAttBox()
	{
		attBox.assignment(s_AttBox);
		return s_AttBox;
	}
	
	@Override
	public Rectangle getAttBox(int x, int y, short direction)
	{
		Rectangle attBox = getAttBox();
		switch (direction)
		{
		case 3:
			// Direction 3 mirrors the box about x = 0. With x 10 and getRight() 40, tmp is 50, so
			// x becomes -40; the offset is applied afterwards in both cases.
			int tmp = (attBox.x + attBox.getRight());
			attBox.x -= tmp;
			break;
		}
		attBox.offset(x, y);
		return attBox;
	}

	@Override
	public byte getAttackDataType()
	{
		// This always reports type 1, and getAttackEffectType below is fixed at 1 as well.
		return 1;
	}

	@Override
	public short getAttackFlagID()
	{
		return attackFlagID;
	}

	@Override
	public int getInjuredHue()
	{
		return injuredHue;
	}

	@Override
	public byte getInjureHueDuration()
	{
		return injureHueDuration;
	}
	
	@Override
	public byte getAttackEffectType()
	{
		return 1;
	}
	
}
