package com.engine.rpg.core.scene.actor;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.KeyFrameListener;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.ActorDigital;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.app.core.world.building.Map;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;
import java.util.List;

/**
 * Flags, position (baseInfos[7], [8]) and facing ([14]) live in baseInfos, while combat values
 * live in properties. The specialdata fields hold the result of the last hit for later use.
 */
public abstract class Actor extends ScriptContext implements KeyFrameListener, ActorUIPainter, Cloneable,
        IParticleEffectBindingObject, SkillInfo {

    public static interface AttackCountCallback {
        public void getBeAttackedCount(int hit);
    }

    public static interface BeAttackedCallback {
        public void beAttacked(Actor attacker, SkillInfo si, Actor attacked);
    }

    private Scene scene;

    protected GameDataAddin gamedataAddin;
    private SceneAddin sceneAddin;
    private AttackCountCallback attackCountCallback;

    private byte beAttackedClearType = 0; // 0默认, 1每次攻击前清空被攻击信息

    public List<Short> avoidAttackActors;

    public short[] baseInfos;

    public int[] properties;

    private int collision;

    private short cutOutState;

    private short cutInState;

    private int hue;

    private byte hueDuration;

    /**
     * 额外数据值 记录被攻击时攻击框中心与碰撞框中心的距离
     */
    private short specialdata_beAttackedDistanceH;
    private short specialdata_beAttackedDistanceV;
    private int specialdata_stealHP;
    /** 被加血量 */
    private int specialdata_beIncreasedHP;
    /** 被偷取的属性值 */
    private int specialdata_beStealedMP;
    /** 被加护盾数量 **/
    private int specialdata_beAddShield;

    private int shaderId = -1;

    public final Scene getScene() {
        return scene;
    }

    public final void setScene(Scene scene) {
        this.scene = scene;
    }

    public final Map getMap() {
        return scene.getMap();
    }

    /**
     * 是否为同类型（比较 baseInfos[0]）
     *
     * @param other 比较对象
     */
    public final boolean isSameType(Actor other) {
        return baseInfos[0] == other.baseInfos[0];
    }

    /**
     * 是否为对应数据类型相同（比较 baseInfos[12]）
     *
     * @param other 比较对象
     */
    public boolean isSameDataType(Actor other) {
        return baseInfos[12] == other.baseInfos[12];
    }

    protected final void clearCutInOutState() {
        // -1 means no cut-in or cut-out state.
        cutInState = -1;
        cutOutState = -1;
    }

    public int getCutInState() {
        return cutInState;
    }

    public int getCutOutState() {
        return cutOutState;
    }

    public int getCollision() {
        return collision;
    }

    public void setAttackCallback(AttackCountCallback countCallback) {
        this.attackCountCallback = countCallback;
    }

    public void setBeAttackedClearType(byte beAttackedClearType) {
        this.beAttackedClearType = beAttackedClearType;
    }

    /**
     * 0 不同数据类型，1 相同数据类型，2 仅自己，3 相同数据类型的他人，4 一切，5 自己或不同数据类型，6 除自己外的一切
     *
     * @param attacker 攻击者
     * @param relation 攻击关系
     */
    public boolean checkCanbeAttacked(Actor attacker, byte relation) {
        // Flag 16 must be set to be hit at all. Attackers whose baseInfos[10] is in
        // avoidAttackActors are skipped next. An unknown relation value returns false.
        if (!checkFlag(16))
            return false;
        if (avoidAttackActors != null && avoidAttackActors.size() != 0) {
            if (avoidAttackActors.contains((Short) attacker.baseInfos[10]))
                return false;
        }
        switch (relation) {
            case 0:
                return !isSameDataType(attacker);
            case 1:
                return isSameDataType(attacker);
            case 2:
                return this == attacker;
            case 3:
                return this != attacker && isSameDataType(attacker);
            case 4:
                return true;
            case 5:
                return this == attacker || !isSameDataType(attacker);
            case 6:
                return this != attacker;
        }
        return false;
    }

    private void setDirectionWhenBeAttacked(Actor attacker) {
        byte gType = sceneAddin.getGameType();
        if ((gType == 0 || gType == 1)) {
            if (checkFlag(256) && !checkStateFlag(8)) {
                // Only game types 0 and 1 turn the actor. Direction 3 is used when the attacker's
                // baseInfos[7] is larger, otherwise 2, including when they are equal.
                if (baseInfos[7] < attacker.baseInfos[7]) {
                    setDirection((byte) 3, false);
                } else {
                    setDirection((byte) 2, false);
                }
            }
        }
    }

    public void doAttackLogic(byte calcType, byte attackType, int attackValue, int percentValue, short hurtHeightRange,
            BeAttackedCallback BAFHitCallback, BeAttackedCallback BAFEvadeCallback,
                              BeAttackedCallback BAFBlockCallback, boolean canBeEvaded, boolean canBeBlocked,
                              boolean ignoreAllBuffEffect, boolean cannotbeKnocked, boolean calcSkillLevelDiff,
                              boolean calcResilience, boolean isGuardian, boolean forceCritical,
                              boolean displayAttackDamage, boolean canSteal, boolean isPetAttack,
                              boolean usePercentBuffEffect, int maxAttActors) {
        // 当前帧
        Frame frame = getCurFrame(true);
        // There is no hit without a current frame. The actor's own position and facing are used,
        // no exclusion list is passed, crit is rolled and facing may change.
        if (frame != null) {
            doAttackLogic(frame, calcType, attackType, attackValue, percentValue, hurtHeightRange, baseInfos[7],
                    baseInfos[8], baseInfos[14], canBeEvaded, canBeBlocked, ignoreAllBuffEffect, cannotbeKnocked,
                    calcSkillLevelDiff, calcResilience, isGuardian, forceCritical, displayAttackDamage, isPetAttack,
                    canSteal, true, false, usePercentBuffEffect, BAFHitCallback, BAFEvadeCallback,
                    BAFBlockCallback, null, maxAttActors);
        }
    }

    public void doAttackLogic(AttackData mt, byte calcType, byte attackType, int attackValue, int percentValue,
            short hurtHeightRange, // 受击高度允许范围，-1 不判断
            int ax, // 攻击X
            int ay, // 攻击Y
            short adir, // 攻击方向
            boolean canBeEvaded, // 可被闪避
            boolean canBeBlocked, // 可被格挡
            boolean ignoreAllBuffEffect,
            boolean cannotbeKnocked,
            boolean calcSkillLevelDiff,
            boolean calcResilience, // 计算被攻击方韧性
            boolean isGuardian,
            boolean forceCritical, // 必定暴击
            boolean displayAttackDamage,
            boolean isPetAttack,
            boolean canSteal, // 是否偷取属性值
            boolean calcCritical, // 是否计算暴击概率
            boolean keepDirection, // 被攻击时不改变面向
            boolean usePercentBuffEffect, // 是否使用按基本属性的百分比来设置属性
            BeAttackedCallback BAFHitCallback, // 击中调用
            BeAttackedCallback BAFEvadeCallback, // 闪避调用
            BeAttackedCallback BAFBlockCallback, // 格挡调用
            List<Actor> attActors, // 攻击关联
            int maxAttActors) { // 最多攻击角色数量
        // Attack data type 0 or a zero target limit returns before beAttackedClearType can clear
        // anything.
        if (mt.getAttackDataType() == 0 || maxAttActors == 0) {
            return;
        }
        Rectangle attBox = mt.getAttBox(ax, ay, adir);
        if (attBox.isEmpty())
            return;
        if (beAttackedClearType == 1)
            clearBeAttackedObjects();

        ActorList<Actor> activeActors = scene.getActivateActors();
        int actorCount = scene.getActivateActorsCount();
        short stiffnessNum = mt.getStiffnessNum();
        Actor beAttedCharacter = null;
        int attActorCount = 0;
        int attackCount = 0;
        for (int i = 0; i < actorCount; i++) {
            beAttedCharacter = activeActors.get(i);
            // A shared attActors list keeps an actor from being hit twice across calls. Each new
            // hit is appended below.
            if (attActors != null && attActors.contains(beAttedCharacter)) {
                continue;
            }
            if (!beAttedCharacter.checkCanbeAttacked(this, calcType))
                continue;
            Rectangle rAbsColBox = beAttedCharacter.getColBox();
            if (rAbsColBox == null || rAbsColBox.isEmpty())
                continue;
            boolean isHurtHeightOk = true;
            if (hurtHeightRange != -1) {
                // Only the y values (baseInfos[8]) are compared. A gap equal to the range still
                // hits, and -1 turns the check off.
                int heightDis = Math.abs(baseInfos[8] - beAttedCharacter.baseInfos[8]);
                isHurtHeightOk = heightDis > hurtHeightRange ? false : true;
            }
            if (!isHurtHeightOk) {
                continue;
            }
            if (attBox.intersectsWith(rAbsColBox)) {
                boolean isIntangibleCastObj = beAttedCharacter.checkFlag(4096);

                boolean doBeAttacked = beAttedCharacter.hasBeAttacked(this, this, mt, attackValue, percentValue,
                        attackType, canBeEvaded, canBeBlocked, ignoreAllBuffEffect, cannotbeKnocked,
                        calcSkillLevelDiff, calcResilience, isGuardian, forceCritical, displayAttackDamage, canSteal,
                        calcCritical, keepDirection, isPetAttack, usePercentBuffEffect, BAFEvadeCallback,
                        BAFBlockCallback);

                if (!doBeAttacked)
                    continue;
                if (attackType == 0 || attackType == 1 || attackType == 5) {
                    beAttedCharacter.setFlag(131072);
                    attackStiffness(stiffnessNum);
                    beAttedCharacter.attackStiffness(stiffnessNum);
                    // 攻击框中心与碰撞框中心的距离
                    int off_ax = attBox.x + (attBox.width >> 1);
                    int off_ay = attBox.y + (attBox.height >> 1);
                    int off_tx = rAbsColBox.x + (rAbsColBox.width >> 1);
                    int off_ty = rAbsColBox.y + (rAbsColBox.height >> 1);
                    beAttedCharacter.specialdata_beAttackedDistanceH = (short) (off_ax - off_tx);
                    beAttedCharacter.specialdata_beAttackedDistanceV = (short) (off_ay - off_ty);

                    // Actors with flag 4096 take the hit but are left out of the count passed to
                    // attackCountCallback. The callback is called even when the count is 0.
                    if (!isIntangibleCastObj)
                        attackCount++;

                    if (BAFHitCallback != null)
                        BAFHitCallback.beAttacked(this, null, beAttedCharacter);
                } else if (attackType == 2 || attackType == 3 || attackType == 4) {
                    if (BAFHitCallback != null)
                        BAFHitCallback.beAttacked(this, null, beAttedCharacter);
                }
                if (attActors != null)
                    attActors.add(beAttedCharacter);
                attActorCount++;
                // A negative maxAttActors never equals the count, which starts at 1, so every
                // overlapping actor is processed. Zero returns at the top. Hits of types 2-4 also
                // count toward the limit.
                if (attActorCount == maxAttActors) {
                    break;
                }
            }
        }
        if (attackCountCallback != null)
            attackCountCallback.getBeAttackedCount(attackCount);
    }

    public void doAttackLogic(AttackData mt, Actor beAttedCharacter, byte attackType, int attackValue,
            int percentValue, short hurtHeightRange, int ax, int ay, short adir, boolean canBeEvaded,
            boolean canBeBlocked, boolean ignoreAllBuffEffect, boolean cannotbeKnocked, boolean calcSkillLevelDiff,
            boolean calcResilience, boolean isGuardian, boolean forceCritical, boolean displayAttackDamage,
            boolean canSteal, boolean isPetAttack, boolean usePercentBuffEffect,
            BeAttackedCallback BAFHitCallback, BeAttackedCallback BAFEvadeCallback,
            BeAttackedCallback BAFBlockCallback) {

        // Unlike the area overload, this one neither checks for an empty box first nor fires the
        // hit callback for types 2-4.
        if (mt.getAttackDataType() == 0) {
            return;
        }

        // 类型为 1 时，每次攻击前清空被攻击信息
        if (beAttackedClearType == 1)
            clearBeAttackedObjects();
        // MIN_VALUE for both coordinates plus direction -1 is the sentinel for "use this actor's
        // own x, y and facing".
        if (ax == Integer.MIN_VALUE && ay == Integer.MIN_VALUE && adir == -1) {
            ax = baseInfos[7];
            ay = baseInfos[8];
            adir = baseInfos[14];
        }
        Rectangle attBox = mt.getAttBox(ax, ay, adir);

        short stiffnessNum = mt.getStiffnessNum();
        Rectangle rAbsColBox = beAttedCharacter.getColBox();
        int attackCount = 0;

        if (rAbsColBox == null || rAbsColBox.isEmpty()) {
            return;
        }

        boolean isHurtHeightOk = true;
        if (hurtHeightRange != -1) {
            int heightDis = Math
                    .abs(baseInfos[8] - beAttedCharacter.baseInfos[8]);
            isHurtHeightOk = heightDis > hurtHeightRange ? false : true;
        }

        if (!isHurtHeightOk) {
            return;
        }

        // An empty attack box counts as a hit with no overlap test. The hit then passes
        // attBox.isEmpty() as keepDirection, so the target's facing is left alone.
        if (attBox.isEmpty() || attBox.intersectsWith(rAbsColBox)) {
            boolean isIntangibleCastObj = beAttedCharacter.checkFlag(4096);

            boolean canBeDamaged = beAttedCharacter.hasBeAttacked(this, this, mt, attackValue, percentValue,
                    attackType, canBeEvaded, canBeBlocked, ignoreAllBuffEffect, cannotbeKnocked, calcSkillLevelDiff,
                    calcResilience, isGuardian, forceCritical, displayAttackDamage, canSteal, true,
                    attBox.isEmpty(), isPetAttack, usePercentBuffEffect, BAFEvadeCallback, BAFBlockCallback);

            if (canBeDamaged) {
                if (attackType == 0 || attackType == 1 || attackType == 5) {
                    beAttedCharacter.setFlag(131072);
                    attackStiffness(stiffnessNum);
                    beAttedCharacter.attackStiffness(stiffnessNum);
                    // 攻击框中心与碰撞框中心的距离
                    int off_ax = attBox.x + (attBox.width >> 1);
                    int off_ay = attBox.y + (attBox.height >> 1);
                    int off_tx = rAbsColBox.x + (rAbsColBox.width >> 1);
                    int off_ty = rAbsColBox.y + (rAbsColBox.height >> 1);
                    beAttedCharacter.specialdata_beAttackedDistanceH = (short) (off_ax - off_tx);
                    beAttedCharacter.specialdata_beAttackedDistanceV = (short) (off_ay - off_ty);
                    if (!isIntangibleCastObj)
                        attackCount++;
                    if (BAFHitCallback != null)
                        BAFHitCallback.beAttacked(this, null, beAttedCharacter);
                }
            }
        }
        if (attackCountCallback != null)
            attackCountCallback.getBeAttackedCount(attackCount);
    }

    private int getLevelGap(SkillInfo skillInfo) {
        // A positive result means this actor's property 13 is above the skill's property 13.
        int characterLevel = properties[13];
        int skillLevel = skillInfo.getAttackPropertyWithSkill(13);
        return characterLevel - skillLevel;
    }

    /**
     * 根据 SkillInfo 计算自己受到的攻击效果，返回是否被命中
     */
    public boolean hasBeAttacked(Actor attackCharacter, SkillInfo skillInfo, AttackData mt, int attackValue,
            int percentValue, byte beAttackType, boolean canBeEvaded, boolean canBeBlocked,
            boolean ignoreAllBuffEffect, boolean cannotbeKnocked, boolean calcSkillLevelDiff, boolean calcResilience,
            boolean isGuardian, boolean forceCritical, boolean displayAttackDamage, boolean canSteal,
            boolean calcCritical, boolean keepDirection, boolean isPetAttack, boolean usePercentBuffEffect,
            BeAttackedCallback BAFEvadeCallback, BeAttackedCallback BAFBlockCallback) {

        int skillAttackProperty;
        boolean isIntangibleCastObj = checkFlag(4096);

        switch (beAttackType) {
            case 0:
            case 1:
            case 5: {
                // Actors with flag 4096 report a hit without any evade, damage or displacement.
                // This also applies to type 2 but not to types 3 and 4.
                if (isIntangibleCastObj)
                    return true;
                // Rates are out of 10000. The attacker's skill property 9 lowers both evade and
                // block. A positive level gap means this actor is the higher level and adds a
                // bonus per level.
                int combatEvadeRate = properties[10]
                        - skillInfo.getAttackPropertyWithSkill(9);
                int combatBlockRate = properties[34]
                        - skillInfo.getAttackPropertyWithSkill(9);
                int levelGap = getLevelGap(skillInfo);
                // 等级闪避率、格挡率加成
                if (levelGap > 0) {
                    combatEvadeRate += gamedataAddin.getLevelGap_DodgeRate() * levelGap;
                    combatBlockRate += gamedataAddin.getLevelGap_BlockRate() * levelGap;
                }
                boolean isEvade = false;
                // 设置角色面向
                if (!keepDirection)
                    setDirectionWhenBeAttacked(attackCharacter);
                // 计算闪避概率
                if (canBeEvaded && Utils.isHappened(combatEvadeRate, 10000)) {
                    isEvade = true;
                }
                if (isEvade) {
                    short applyState = -1;
                    if (mt != null)
                        applyState = mt.getMissState();
                    // A miss state is applied only if the attack data gives one, flag 262144 is
                    // off and state flag 4 is clear.
                    if (!checkFlag(262144)
                            && applyState != -1 && !checkStateFlag(4)) {
                        setPriorState(applyState);
                    }
                    if (BAFEvadeCallback != null)
                        BAFEvadeCallback.beAttacked(attackCharacter, skillInfo, this);
                    return false;
                } else {
                    // 判断是否格挡
                    if (canBeBlocked && Utils.isHappened(combatBlockRate, 10000)) {
                        if (BAFBlockCallback != null)
                            BAFBlockCallback.beAttacked(attackCharacter, skillInfo, this);
                        return false;
                    }
                    boolean isCritical = false;
                    if (forceCritical) {
                        isCritical = true;
                    } else {
                        if (calcCritical) {
                            skillAttackProperty = skillInfo
                                    .getAttackPropertyWithSkill(11);
                            int absense = 0;
                            // 韧性抵消暴击率
                            if (calcResilience) {
                                // Resilience (properties[17]) subtracts from the crit chance and
                                // grows with a positive level gap. It is used only when
                                // calcResilience is set.
                                if (levelGap > 0) {
                                    absense = properties[17]
                                            + gamedataAddin.getLevelGap_Resilience() * levelGap;
                                } else {
                                    absense = properties[17];
                                }
                            }
                            isCritical = Utils.isHappened(skillAttackProperty - absense, 10000);
                        }
                    }
                    doInjuriesLogic(attackCharacter, skillInfo, attackValue, percentValue, beAttackType, mt,
                            ignoreAllBuffEffect, isCritical, cannotbeKnocked, calcSkillLevelDiff, isGuardian,
                            displayAttackDamage, isPetAttack, usePercentBuffEffect, levelGap);
                    setMoveDirAndDisplacementWhenBeAttacked(mt);
                    return true;
                }
            }
            case 2: {
                if (isIntangibleCastObj)
                    return true;
                // Types 2, 3 and 4 accept only attack data type 1, or null attack data. They skip
                // evade and block.
                if (mt != null && mt.getAttackDataType() != 1) {
                    return false;
                }
                int remainValue;
                // In percent mode property 2 becomes a share of its current value. Otherwise skill
                // property 21 is subtracted, and the result may go negative.
                if (usePercentBuffEffect) {
                    remainValue = properties[2] * percentValue / 100;
                } else {
                    skillAttackProperty = skillInfo.getAttackPropertyWithSkill(21);
                    remainValue = properties[2] - skillAttackProperty;
                }
                if (canSteal) {
                    // Only what exists can be stolen. With property 2 at 30 and skill property 21
                    // at 50, the remainder is -20 and 30 is stolen. When the remainder is zero or
                    // more, the stolen amount is always skill property 21.
                    if (remainValue >= 0)
                        specialdata_beStealedMP = skillInfo.getAttackPropertyWithSkill(21);
                    else
                        specialdata_beStealedMP = properties[2];
                    attackCharacter.addProperty(2, specialdata_beStealedMP, true,
                            attackCharacter.baseInfos[27]);
                }
                setProperty(2, remainValue, true, attackCharacter.baseInfos[27]);
                attackCharacter.setFlag(2097152);
                setFlag(4194304);
                return true;
            }
            case 3: {
                if (mt != null && mt.getAttackDataType() != 1) {
                    return false;
                }
                boolean isCritical = false;
                if (forceCritical) {
                    isCritical = true;
                } else {
                    if (calcCritical) {
                        skillAttackProperty = skillInfo.getAttackPropertyWithSkill(11);
                        isCritical = Utils.isHappened(skillAttackProperty, 10000);
                    }
                }
                if (isCritical) {
                    skillAttackProperty = skillInfo.getAttackPropertyWithSkill(18);
                    // Crit bonus is in 1/10000 and is never negative. With attack 200 and property
                    // 18 at 5000, the result is 300. A properties[37] of 1000 then raises the heal
                    // to 330.
                    if (skillAttackProperty < 0)
                        skillAttackProperty = 0;
                    attackValue = (skillAttackProperty + 10000) * attackValue / 10000;
                }
                // Percent mode takes properties[1] times percentValue/100, so the crit-scaled
                // attackValue is not used.
                int beAttcedValue = usePercentBuffEffect ? properties[1] * percentValue / 100 : attackValue;
                // 治疗加成
                beAttcedValue = beAttcedValue * (properties[37] + 10000) / 10000;
                // 设置HP
                addProperty(0, beAttcedValue, true, attackCharacter.baseInfos[27]);
                setFlag(16777216);
                specialdata_beIncreasedHP = beAttcedValue;
                return true;
            }
            case 4: {
                if (mt != null && mt.getAttackDataType() != 1) {
                    return false;
                }
                boolean isCritical = false;
                if (forceCritical) {
                    isCritical = true;
                } else {
                    if (calcCritical) {
                        skillAttackProperty = skillInfo.getAttackPropertyWithSkill(11);
                        isCritical = Utils.isHappened(skillAttackProperty, 10000);
                    }
                }
                if (isCritical) {
                    skillAttackProperty = skillInfo.getAttackPropertyWithSkill(18);
                    if (skillAttackProperty < 0)
                        skillAttackProperty = 0;
                    attackValue = attackValue * (skillAttackProperty + 10000) / 10000;
                }
                int beAttcedValue = usePercentBuffEffect ? properties[1] * percentValue / 100 : attackValue;
                beAttcedValue = beAttcedValue * (properties[37] + 10000) / 10000;
                // 加护盾
                addProperty(33, beAttcedValue, true, attackCharacter.baseInfos[27]);
                setFlag2(4);
                specialdata_beAddShield = beAttcedValue;
                return true;
            }
        }
        return false;
    }

    private void delayLogic_stealHp() {
        addProperty(0, specialdata_stealHP, true, baseInfos[27]);
    }

    private void addDigital(Actor attackCharacter, int animationId, int vCost) {

        short digitalID = attackCharacter.baseInfos[27];
        ActorDigital digitalData = null;
        // A digital is shown only if the attacker's baseInfos[27] is not -1 and this actor has
        // flag 64. The y position is raised by baseInfos[20].
        if (digitalID != -1) {
            if (checkFlag(64)) {
                digitalData = gamedataAddin.getActorDigital(digitalID);
            }
        }
        if (digitalData != null) {
            short id = digitalData.getDigital(animationId).getAnimationID();
            short digitalOffsetPath[] = digitalData.getDigitalPath(animationId);
            short digitalOF[] = digitalData.getDigitalOffsetPoint(animationId);
            addDigital(vCost, id, baseInfos[7],
                    (short) (baseInfos[8] + baseInfos[20]), digitalOffsetPath, digitalOF);
        }
    }

    private void setMoveDirAndDisplacementWhenBeAttacked(AttackData mt) {
        // Null attack data leaves direction and position untouched. Flag 512 blocks only the
        // displacement.
        if (mt != null) {
            if (checkFlag(256) && !checkStateFlag(8)) {
                setMoveDir(Calculator.getOppositeDirection((byte) baseInfos[14]));
            }
            if (!checkFlag(512))
                doMoveByFrame(mt.getAttackDisplacement());
        }
    }

    /**
     * 设置角色色调，若当前 hueDuration 小于 0 且 canForce 为 false，则本次设置不生效
     *
     * @param hue      色值
     * @param duration 持续时间
     * @param canForce 是否强制
     */
    public void setHue(int hue, byte duration, boolean canForce) {
        if (hueDuration < 0 && !canForce)
            return;
        this.hue = hue;
        // The duration is stored negated, so a value below 0 marks an active hue that blocks
        // unforced calls. A duration of 0 leaves later calls unblocked.
        this.hueDuration = (byte) -duration;
    }

    public void setShader(int shaderID) {
        this.shaderId = shaderID;
    }

    public int getAttackValueWithFluctuation(int raw) {
        int fluctuation = properties[15];
        // 上下波动千分比算伤害
        int min = raw - fluctuation * raw / 1000;
        int max = raw + fluctuation * raw / 1000;
        return Utils.getRandomInt(min < 0 ? 0 : min, max < 0 ? 0 : max);
    }

    public void delayLogic() {
        // This adds specialdata_stealHP to property 0 and is meant to run after the attack has
        // resolved.
        delayLogic_stealHp();
    }

    // 标志位低 16 位存于 baseInfos[18]，高 16 位存于 baseInfos[19]
    public void setFlag(int mask) {
        // The side effects fire only when the mask is exactly 1 or 2. A combined mask such as 3
        // sets the bits but skips both calls.
        switch (mask) {
            case 1:
                setActorLayerDataByCurrentXY((short) 1);
                break;
            case 2:
                clearGravityState();
                break;
        }
        // A mask is split across two shorts. Mask 131072 gives low 0 and high 2, so only
        // baseInfos[19] changes. The compound assignment narrows back to short implicitly.
        int low = mask & 0xffff;
        baseInfos[18] |= low;
        int high = (mask >> 16) & 0xffff;
        baseInfos[19] |= high;
    }

    public void clearFlag(int mask) {
        switch (mask) {
            // Gravity state 3 is set only if flag 2 is still on, so this has to run before the
            // bits below clear it.
            case 2:
                if (checkFlag(2)) {
                    gravityState = 3;
                }
                break;
            case 1:
                clearActorLayerDataByCurrentXY();
                break;
            case 16:
                clearActorLayerDataByCurrentXY();
                break;
        }
        int low = mask & 0xffff;
        baseInfos[18] &= ~low;
        int high = (mask >> 16) & 0xffff;
        baseInfos[19] &= ~high;
    }

    public final boolean checkFlag(int mask) {
        short high = baseInfos[19];
        // A short sign-extends when shifted, so the mask keeps only bits 16-31 and the low half is
        // masked to 16 bits before merging. Mask 131072 (0x20000) reads bit 1 of baseInfos[19].
        int number = (high << 16) & 0xffff0000;
        int low = baseInfos[18];
        number |= (low & 0xffff);
        return (number & mask) != 0;
    }

    // 第二组标志位低 16 位存于 baseInfos[25]，高 16 位存于 baseInfos[26]
    public void setFlag2(int mask) {
        int low = mask & 0xffff;
        baseInfos[25] |= low;
        int high = (mask >> 16) & 0xffff;
        baseInfos[26] |= high;
    }

    public void clearFlag2(int mask) {
        int low = mask & 0xffff;
        baseInfos[25] &= ~low;
        int high = (mask >> 16) & 0xffff;
        baseInfos[26] &= ~high;
    }

    public final boolean checkFlag2(int mask) {
        short high = baseInfos[26];
        int number = (high << 16) & 0xffff0000;
        int low = baseInfos[25];
        number |= (low & 0xffff);
        return (number & mask) != 0;
    }
}
