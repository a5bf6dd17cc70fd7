package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_20FqM9TrScttf.HashIntMap;
import com.game.core.graphics.particle.IParticleEffect;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.KeyFrameListener;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.DigitalTextObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.app.core.world.building.Map;
import com.app.core.addin.particle.ParticleEffectObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;
import com.studio.client.engine.script.ScriptContext;
import com.framework.core.sprite.Module;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class Actor extends ScriptContext implements KeyFrameListener, ActorUIPainter, Cloneable, IParticleEffectBindingObject, SkillInfo {
	private static IParticleEffect.CompleteListener particleEffectCompleteListener;
	public short parentActorId;
	protected GameDataAddin gamedataAddin;
	private boolean isClear;
	public short[] baseInfos;
	public int[] properties;
	public int[] customDatas;
	public int[] unifiedCustomDatas;
	private boolean[] actionMLGReplaced;
	private short[][] actionStateMap;
	private Animation animation;
	private String name;
	private byte nameFontType;
	private byte nameFontSize;
	private short offsetNameX;
	private short offsetNameY;
	private int nameColor;
	private List<Buff> buffs;
	private HashMap<Actor, Actor> replaceActorsMap;
	private HashIntMap replaceMLGMap;
	private HashIntMap replaceModuleMap;
	private HashMap<Module, Short> moduleSrcMLGIDMap;
	private HashMap<Short, Actor> relatedActor;
	private DigitalTextObject[] digitalTextObjects;
	private short digitalTextCount = 0;
	private ParticleEffectObject particleEffectObject;
	private Scene scene;
	private SceneAddin sceneAddin;
	private AnimationPlayer animationPlayer;
	private int specialdata_injuriesValue;
	private int specialdata_dpf;
	private int specialdata_stealHP;
	private int specialdata_damageReturn;
	private short specialdata_attackFlagID;

	static {
		// removes a finished particle effect from the actor it was bound to
		particleEffectCompleteListener = new IParticleEffect.CompleteListener() {
			@Override
			public void complete(final IParticleEffectBindingObject object, final IParticleEffect effect) {
				((Actor)object).removeParticleEffect(effect);
			}
		};
	}

	protected boolean doInjuriesLogic(final Actor attacker, final SkillInfo attackerInfo,
									  final int injuredLogicValue, final int valuePercent, final byte attributeType, final AttackData ad, final boolean ignoreDefence,
									  final boolean isCritical, final boolean canPileUp, final boolean hasReturnAbility, final boolean piercingDefence,
									  final boolean directContactExLogic, final boolean ignoreStunLogic, final boolean isAdditionLogic, final int targetLevelDif) {
		boolean isAlive = true;
		if (ad != null) {
			this.specialdata_attackFlagID = ad.getAttackFlagID();
		}
		// Damage is computed only when there is no attack data or its type is 1, and only for
		// attribute 0 or 1. Otherwise execution skips straight to the state handling below.
		if ((ad == null || ad.getAttackDataType() == 1)
				&& (attributeType == 0 || attributeType == 1)) {
			final int value = this.getInjuriesValue(attacker, attackerInfo, injuredLogicValue, valuePercent, attributeType, ignoreDefence,
					isCritical, piercingDefence, isAdditionLogic, targetLevelDif);
			if (this.checkFlag(65536)) {
				final Actor actor = attacker;
				actor.specialdata_dpf += value;
			}
			this.specialdata_injuriesValue = value;
			// properties[33] is drained before HP is touched. Digit type 6 shows the part it soaks
			// up, capped at what it held.
			if (this.properties[33] > 0) {
				this.addDigital(attacker, 6, Math.min(this.properties[33], value));
			}
			final int[] properties = this.properties;
			final int index = 33;
			properties[index] -= value;
			// Buffs with their own properties[33] are drained in list order by the full hit. The
			// loop stops at the first buff that covers the remainder. For example, buffs holding
			// 30 and 100 against 80 damage end at 0 and 50.
			if (this.buffs != null) {
				int tempInjuriedValue = value;
				for (final Buff b : this.buffs) {
					if (b.properties[33] > 0) {
						final int preValue = b.properties[33] - tempInjuriedValue;
						if (preValue >= 0) {
							b.properties[33] = preValue;
							break;
						}
						tempInjuriedValue = -preValue;
						b.properties[33] = 0;
					}
				}
			}
			// Damage that went past properties[33] goes to HP. For example, a pool of 100 hit for
			// 250 leaves -150, so properties[0] drops by 150 and the digit shows 150. When flag2 1
			// is set, the sign flips and the overflow is added instead.
			if (this.properties[33] < 0) {
				int value2 = this.properties[0];
				value2 += (this.checkFlag2(1) ? (-this.properties[33]) : this.properties[33]);
				this.setProperty(0, value2, false, -1);
				if (isCritical) {
					this.addDigital(attacker, 2, -this.properties[33]);
				} else {
					this.addDigital(attacker, 0, -this.properties[33]);
				}
				this.properties[33] = 0;
			}
			if (directContactExLogic || canPileUp) {
				// Direct contact always succeeds, because it uses 10000 out of 10000. Otherwise
				// the chance is attacker property 19, in units of 1/10000.
				final int probability = directContactExLogic ? 10000 : attackerInfo.getAttackPropertyWithSkill(19);
				if (Utils.isHappened(probability, 10000)) {
					attacker.setFlag(1048576);
					// This is a share of the dealt damage in units of 1/10000, so 400 × 2500 /
					// 10000 = 100. It is applied later through this actor's scene as a delayed
					// logic actor.
					final int bloodToRobe = value * attackerInfo.getAttackPropertyWithSkill(20) / 10000;
					if (bloodToRobe != 0) {
						final Actor actor2 = attacker;
						actor2.specialdata_stealHP += bloodToRobe;
						scene.addDelayLogicActor(attacker);
					}
				}
			}
			if (hasReturnAbility) {
				final int probability2 = this.properties[22];
				if (Utils.isHappened(probability2, 10000)) {
					attacker.setFlag(8388608);
					// The returned damage is properties[23]/10000 of the hit and is charged to the
					// attacker, with the chance set by properties[22].
					final int reduceHp = value * this.properties[23] / 10000;
					attacker.addProperty(0, -reduceHp, true, this.baseInfos[27]);
					final Actor actor3 = attacker;
					actor3.specialdata_damageReturn += reduceHp;
				}
			}
		}
		// HP is checked even when no damage was computed above. Stun and injured states are
		// mutually exclusive. Flag 262144 blocks both, but it does not block the death state.
		if (this.properties[0] > 0) {
			if (ignoreStunLogic || Utils.isHappened(attackerInfo.getAttackPropertyWithSkill(28), 10000)) {
				final short stunnedState = (short)((ad == null) ? -1 : ad.getStunnedState());
				if (!this.checkFlag(262144)
						&& stunnedState != -1
						&& stunnedState < this.actionStateMap.length
						&& !this.checkStateFlag(16)) {
					this.setPriorState(stunnedState);
				}
			} else {
				short injuredState = -1;
				if (ad != null) {
					injuredState = ad.getInjuredState();
					this.setHue(ad.getInjuredHue(), ad.getInjureHueDuration(), true);
				}
				if (!this.checkFlag(262144)
						&& injuredState != -1
						&& injuredState < this.actionStateMap.length
						&& !this.checkStateFlag(2)) {
					this.setPriorState(injuredState);
				}
			}
		} else {
			isAlive = false;
			final short dieState = (short)((ad == null) ? -1 : ad.getDeadState());
			if (dieState != -1 && dieState < this.actionStateMap.length) {
				this.setPriorState(dieState);
			}
		}
		return isAlive;
	}

	protected int getInjuriesValue(final Actor attacker, final SkillInfo attackerInfo, int injuredLogicValue, final int valuePercent, final byte attributeType,
								   final boolean ignoreDefence, final boolean isCritical, final boolean piercingDefence, final boolean isAdditionLogic,
								   final int targetLevelDif) {
		if (injuredLogicValue == 0) {
			return 0;
		}
		long attackValue = injuredLogicValue;
		if (isAdditionLogic) {
			// The addition path skips defence, crit, level gap and damage bonus. For example,
			// properties[1] = 2000 at 15 percent gives 300. A zero injuredLogicValue still returns
			// 0 before this point.
			return this.properties[1] * valuePercent / 100;
		}
		long defenceValue = 0L;
		if (!ignoreDefence) {
			defenceValue = this.getDefenseValue(attackerInfo, attributeType, piercingDefence);
		}
		if (isCritical) {
			// The crit multiplier is 10000 plus the attacker's crit bonus minus this actor's
			// resistance (properties[32]). The excess is floored at 0, so a crit never scales
			// below 1×. For example, 5000 − 2000 gives 500 × 13000 / 10000 = 650.
			int crit = attackerInfo.getAttackPropertyWithSkill(18);
			crit -= this.properties[32];
			if (crit < 0) {
				crit = 0;
			}
			crit += 10000;
			attackValue = attackValue * crit / 10000L;
		}
		if (defenceValue != 0L) {
			final int recurValue = this.gamedataAddin.getAdjustDefValue();
			if (recurValue == 0) {
				// With no adjustment value, plain subtraction is used. A negative result becomes 1
				// here. A result of exactly 0 is raised to 1 at the end.
				attackValue -= defenceValue;
				if (attackValue < 0L) {
					attackValue = 1L;
				}
			} else {
				// The damage is scaled by recur×100 / (recur×100 + 6·|defence|). For example,
				// recur 10, attack 500 and defence 100 give 500·1000/1600 = 312. A negative
				// defence of −100 gives 2·500 − 312 = 688.
				final long vtValue = recurValue * 100;
				final long vtValue2 = vtValue * attackValue;
				final long vtValue3 = vtValue + Math.abs(defenceValue) * 6L;
				long reducedValue = vtValue2 / vtValue3;
				// This keeps integer division from rounding a positive hit down to 0.
				if (reducedValue == 0L && vtValue2 > 0L) {
					reducedValue = 1L;
				}
				// a negative defence raises the damage by the amount a positive one would take off
				if (defenceValue < 0L) {
					attackValue = (attackValue << 1) - reducedValue;
				} else {
					attackValue = reducedValue;
				}
			}
		}
		if (targetLevelDif > 0) {
			final byte difDefValue = this.getLevelGapDefenseValue(attributeType);
			// Each level of the gap removes difDefValue percent. For example, a gap of 5 at 3
			// gives 85%. Large gaps can push the factor to zero or below, and the floor to 1 below
			// then applies.
			attackValue = attackValue * (100 - difDefValue * targetLevelDif) / 100L;
		}
		// The bonus is in units of 1/10000, so properties[30] = 1500 multiplies the damage by
		// 1.15.
		final long finalVt = 10000 + this.getDamageBonusValue(attributeType);
		attackValue = attackValue * finalVt / 10000L;
		if (attackValue <= 0L) {
			attackValue = 1L;
		}
		return (int)attackValue;
	}

	public void autoMoveLogic() {
	}

	private int getDefenseValue(final SkillInfo info, final byte attributeType, final boolean piercingDefence) {
		// Attributes other than 0 and 1 get no defence. A percent skill value cuts defence
		// proportionally, and piercing subtracts a flat amount on top, which can make defence
		// negative.
		long defenceValue = 0L;
		switch (attributeType) {
			case 0: {
				defenceValue = this.properties[6];
				if (info.isValue2Percent(24)) {
					defenceValue -= info.getSkillProperty(24) * defenceValue / 10000L;
				}
				if (piercingDefence) {
					defenceValue -= info.getAttackPropertyWithSkill(24);
					break;
				}
				break;
			}
			case 1: {
				defenceValue = this.properties[8];
				if (info.isValue2Percent(25)) {
					defenceValue -= info.getSkillProperty(25) * defenceValue / 10000L;
				}
				if (piercingDefence) {
					defenceValue -= info.getAttackPropertyWithSkill(25);
					break;
				}
				break;
			}
		}
		return (int)defenceValue;
	}

	public byte getLevelGapDefenseValue(final byte attributeType) {
		switch (attributeType) {
			case 0: {
				return this.gamedataAddin.getLevelGap_PhyDefence();
			}
			case 1: {
				return this.gamedataAddin.getLevelGap_MgcDefence();
			}
			default: {
				return 0;
			}
		}
	}

	public int getDamageBonusValue(final byte attributeType) {
		switch (attributeType) {
			case 0: {
				return this.properties[30];
			}
			case 1: {
				return this.properties[31];
			}
			default: {
				return 0;
			}
		}
	}

	public void aiLogic_JavaCode() {
	}

	public void notifyUpdateUI(final byte uiType, final int value) {
	}

	public int getAttackBoxCenterX() {
		final Frame f = this.getCurFrame(true);
		if (f != null && f.isKeyFrame()) {
			final Rectangle r = this.getAttBox(f);
			if (!r.isEmpty()) {
				return r.x + (r.width >> 1);
			}
		}
		// Integer.MIN_VALUE means there is no key frame or the attack box is empty. The same rule
		// applies to the Y variant.
		return Integer.MIN_VALUE;
	}

	public int getAttackBoxCenterY() {
		final Frame f = this.getCurFrame(true);
		if (f != null && f.isKeyFrame()) {
			final Rectangle r = this.getAttBox(f);
			if (!r.isEmpty()) {
				return r.y + (r.height >> 1);
			}
		}
		return Integer.MIN_VALUE;
	}

	public final void initLinearMove() {
	}

	public double getDataDouble(final int objectID, final int propertyIndex) {
		switch (objectID) {
			case 5: {
				if (propertyIndex != 18) {
					return Double.NaN;
				}
				return this.getVSpeed();
			}
			default: {
				return Double.NaN;
			}
		}
	}

	/**
	 * objectID selects the source array. Unknown ids give 0, and missing properties give
	 * Integer.MIN_VALUE.
	 */
	public int getData(final int objectID, final int propertyIndex) {
		switch (objectID) {
			case 0: {
				return this.getBaseInfo(propertyIndex);
			}
			case 2: {
				return this.customDatas[propertyIndex];
			}
			case 1: {
				if (this.properties == null) {
					return Integer.MIN_VALUE;
				}
				return this.properties[propertyIndex];
			}
			case 5: {
				return this.getSpecialData(propertyIndex);
			}
			case 8: {
				return this.unifiedCustomDatas[propertyIndex];
			}
			default: {
				return 0;
			}
		}
	}

	public void addDigital(final int value, final short numberID, final short[] source, final short[] offset) {
		// Both coordinates are passed as the short minimum, −32768.
		this.addDigital(value, numberID, (short) (-32768), (short) (-32768), source, offset);
	}

	public void addDigital(final int value, final short numberID, final short sx, final short sy, final short[] source, final short[] offset) {
		this.addDigital(value, numberID, sx, sy, (byte) 0, source, offset);
	}

	/**
	 * The number goes into the first free slot and is dropped if every slot is busy. The actor
	 * registers with the scene only when its count rises from 0. source must hold at least two
	 * values.
	 */
	public void addDigital(final int value, final short numberID, final short sx, final short sy, final byte reverse, final short[] source, final short[] offset) {
		if (this.digitalTextObjects == null || numberID == -1) {
			return;
		}
		for (int i = 0; i < this.digitalTextObjects.length; ++i) {
			final DigitalTextObject o = this.digitalTextObjects[i];
			if (!o.checkNumber()) {
				if (this.digitalTextCount == 0) {
					this.scene.addDigitalTextActor(this);
				}
				++this.digitalTextCount;
				o.resetAsc();
				o.setFlipX(reverse);
				o.setOffsetPoint(offset);
				o.setPath(source[0], source[1]);
				o.setNumber(value, numberID, sx, sy);
				break;
			}
		}
	}

	public void addPropertyDigital(final int index, final int value, final int dynamicState) {
	}

	public void clearDigital(final short numberID) {
		if (this.digitalTextObjects == null) {
			return;
		}
		for (int i = 0; i < this.digitalTextObjects.length; ++i) {
			this.digitalTextObjects[i].clear(numberID);
			--this.digitalTextCount;
			if (this.digitalTextCount <= 0) {
				this.digitalTextCount = 0;
				if (this.scene != null) {
					this.scene.removeDigitalTextActor(this);
				}
			}
		}
	}

	/**
	 * The first replacement builds the maps, sized to the action count. Later calls reset every
	 * action's replaced flag so updateMLGs re-applies all mappings. A -1 on either side is
	 * ignored.
	 */
	public void replaceMLG(final int oldID, final int newID) {
		if (oldID == -1 || newID == -1) {
			return;
		}
		if (this.replaceMLGMap == null) {
			if (this.animation == null || this.animation.getActions() == null) {
				return;
			}
			this.replaceMLGMap = new HashIntMap();
			this.moduleSrcMLGIDMap = new HashMap<Module, Short>();
			this.actionMLGReplaced = new boolean[this.animation.getActions().length];
		} else {
			Arrays.fill(this.actionMLGReplaced, false);
		}
		this.replaceMLGMap.put(oldID, newID);
		this.updateMLGs(this.baseInfos[11]);
	}

	public void replaceMLG(final int oldID, final int oldModuleID, final int newID, final int newModuleID) {
		if (oldID == -1 || oldModuleID == -1 || newID == -1 || newModuleID == -1) {
			return;
		}
		if (this.replaceMLGMap == null) {
			this.replaceMLGMap = new HashIntMap();
			this.moduleSrcMLGIDMap = new HashMap<Module, Short>();
			this.actionMLGReplaced = new boolean[this.animation.getActions().length];
		} else {
			Arrays.fill(this.actionMLGReplaced, false);
		}
		if (this.replaceModuleMap == null) {
			this.replaceModuleMap = new HashIntMap();
		}
		this.replaceMLGMap.put(oldID, newID);
		this.replaceModuleMap.put(oldModuleID, newModuleID);
		this.updateMLGs(this.baseInfos[11]);
	}

	public void addReplaceActor(final Actor targetActor, final Actor replaceActor) {
		if (this.replaceActorsMap == null) {
			this.replaceActorsMap = new HashMap<Actor, Actor>();
		}
		this.replaceActorsMap.put(targetActor, replaceActor);
	}

	public void removeReplaceActor(final Actor targetActor) {
		if (this.replaceActorsMap != null) {
			this.replaceActorsMap.remove(targetActor);
		}
	}

	/**
	 * The target itself is returned when no replacement is mapped.
	 */
	public Actor getReplaceActor(Actor targetActor) {
		if (this.replaceActorsMap != null) {
			final Actor replaceActor = this.replaceActorsMap.get(targetActor);
			targetActor = ((replaceActor == null) ? targetActor : replaceActor);
		}
		return targetActor;
	}

	/**
	 * Actors are keyed by baseInfos[10], so a second actor with the same key replaces the first.
	 */
	public void addRelatedActor(final Actor a) {
		if (this.relatedActor == null) {
			this.relatedActor = new HashMap<Short, Actor>();
		}
		final short addinInfo = a.baseInfos[10];
		this.relatedActor.put(addinInfo, a);
	}

	public Actor getRelatedActor(final short addinInfo) {
		if (this.relatedActor != null && addinInfo > -1) {
			return this.relatedActor.get(addinInfo);
		}
		return null;
	}

	public void removeRelatedActor(final Actor a) {
		if (this.relatedActor != null) {
			// An entry is removed only while that key still maps to this same actor.
			this.relatedActor.remove(a.baseInfos[10], a);
		}
	}

	public void clearRelatedActor() {
		if (this.relatedActor != null) {
			this.relatedActor.clear();
		}
	}

	@Override
	public void gravityLogic(float g, final byte mapXOffset, final byte mapYOffset, final short maxYf, final boolean ignoreDeath) {
		if (this.baseInfos[23] != 0) {
			// baseInfos[23] is in hundredths. For example, 50 lowers g by 0.5.
			g -= this.baseInfos[23] / 100.0f;
		}
		super.gravityLogic(g, mapXOffset, mapYOffset, maxYf, ignoreDeath);
	}

	public boolean addBindingObject(final Actor a, final int attachPoint, final short direction) {
		if (this.addBindingObject(a, attachPoint)) {
			// The direction is set only after the binding succeeds.
			a.baseInfos[21] = direction;
			return true;
		}
		return false;
	}

	public void addParticleEffect(final int particleID, final int offsetX, final int offsetY, final boolean ignoreMapCarrierFlip, final boolean toBackground, final boolean disposeEffect) {
		final IParticleEffect particleEffect = this.sceneAddin.getParticleEffectAddin().getParticleEffect(particleID);
		this.addParticleEffect(particleEffect, offsetX, offsetY, ignoreMapCarrierFlip, toBackground, disposeEffect);
	}

	public boolean addParticleEffect(final IParticleEffect particleEffect, final int offsetX, final int offsetY, final boolean ignoreMapCarrierFlip, final boolean toBackground, final boolean disposeEffect) {
		// The listener that removes the effect when it completes is passed only when
		// ignoreMapCarrierFlip is set.
		return this.getParticleEffectObject().add(particleEffect, this, offsetX, offsetY, ignoreMapCarrierFlip, toBackground, disposeEffect, ignoreMapCarrierFlip ? Actor.particleEffectCompleteListener : null);
	}

	public void removeParticleEffect(final int particleID) {
		final IParticleEffect particleEffect = this.sceneAddin.getParticleEffectAddin().getParticleEffectFromCache(particleID);
		if (particleEffect != null) {
			this.removeParticleEffect(particleEffect);
		}
	}

	public void removeParticleEffect(final IParticleEffect particleEffect) {
		this.getParticleEffectObject().remove(particleEffect);
	}

	private ParticleEffectObject getParticleEffectObject() {
		if (this.particleEffectObject == null) {
			this.particleEffectObject = new ParticleEffectObject();
		}
		return this.particleEffectObject;
	}

	public abstract byte[][] getSaveInfo();

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public abstract Object clone();

	public void reset(final Actor actor) {
		this.name = actor.name;
		this.nameColor = actor.nameColor;
		this.nameFontType = actor.nameFontType;
		this.nameFontSize = actor.nameFontSize;
		this.offsetNameX = actor.offsetNameX;
		this.offsetNameY = actor.offsetNameY;
		final Animation anim = actor.getAnimation();
		// Spine data is fully disposed when the source has no animation or its addition type is 0.
		boolean fullResidence = anim == null || anim.getAdditionType() == 0;
		this.animationPlayer.disposeSpineAnimation(fullResidence);
	}

	public Actor clone(final short x, final short y, final boolean level0) {
		final Actor mapActor = this.scene.createActor(this);
		if (mapActor != null) {
			final Map map = this.getMap();
			mapActor.setXY(x, y);
			if (level0) {
				mapActor.setFlag(16);
				if (mapActor.checkFlag(1)) {
					// Layer 4 gets 0 or 1 by layer when flag 1 is set, and 2 otherwise. This
					// happens only for level0 clones, which also get flag 16.
					map.setLayerData((byte) 4, x, y, (short) (mapActor.getLayer() == 0 ? 0 : 1));
				} else {
					map.setLayerData((byte) 4, x, y, (short) 2);
				}
			} else {
				mapActor.clearFlag(16);
			}
		}
		return mapActor;
	}

	public boolean isClear() {
		return this.isClear;
	}

	public void setClear(final boolean clear) {
		this.isClear = clear;
		// A bound child detaches itself from its parent when it is cleared.
		if (this.parentActorId != -1) {
			final Actor actor = this.getScene().getActor(this.parentActorId);
			actor.removeBindingObject(this);
		}
	}

	public interface BeAttackedCallback {
		void beAttacked(final Actor actor, final SkillInfo skillInfo, final Actor attacker);
	}

	public interface AttackCountCallback {
		void getBeAttackedCount(final int count);
	}
}
