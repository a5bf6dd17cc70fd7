package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_20FqM9TrScttf.HashIntMap;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.game.pathfinding.Calculator;
import com.ai.debug.AI;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.KeyFrameListener;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.CollisionRectangle;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.BuffData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.DigitalTextObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SkillData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.UnifiedCustomData;
import com.app.core.addin.particle.ParticleEffectObject;
import com.studio.client.engine.script.ScriptContext;
import com.studio.client.engine.script.ScriptLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Actor extends ScriptContext
        implements KeyFrameListener, ActorUIPainter, Cloneable, IParticleEffectBindingObject, SkillInfo {
    private boolean[] actionMLGReplaced;
    private short[][] actionStateMap;
    private AI ai;
    private Animation animation;
    public List<Short> avoidAttackActors;
    public short[] baseInfos;
    private List<Buff> buffs;
    private List<Skill> continuousAttackSkills;
    public int[] customDatas;
    private DigitalTextObject[] digitalTextObjects;
    private HashIntMap frameDelayMap;
    private HashMap<com.game.engine.resource.Module, Short> moduleSrcMLGIDMap;
    private String name;
    protected short notifyUpdateUIProperty_Flag;
    protected short notifyUpdateUIProperty_Flag2;
    protected short notifyUpdateUIProperty_Flag2Ex;
    protected short notifyUpdateUIProperty_FlagEx;
    private ParticleEffectObject particleEffectObject;
    public int[] properties;
    private HashMap<Short, Actor> relatedActor;
    private HashMap<Actor, Actor> replaceActorsMap;
    private HashIntMap replaceMLGMap;
    private HashIntMap replaceModuleMap;
    private List<ScriptLogic> scriptLogics;
    private short[] stateIgnoreMap;
    private byte[] stateTypeMap;
    private Object tag;
    public int[] unifiedCustomDatas;
    private CollisionRectangle tempRectangle;
    private AnimationPlayer animationPlayer;

    public void pauseBuffs() {
        if (buffs != null && buffs.size() > 0) {
            // Properties 0 and 2 are not reverted by their stored amount. Instead, the amount
            // removed is the value times the buff's entry at the following index, divided by the
            // value at that index. Every other property has its stored amount subtracted directly.
            for (int property = 0; property < 39; property += 1) {
                for (Buff buff : buffs) {
                    buff.pause = true;
                    if (property != 0 && property != 2) {
                        addProperty(property, -buff.properties[property]);
                    } else {
                        if (properties[property + 1] != 0) {
                            addProperty(property, (int) -((long) (properties[property] * buff.properties[property + 1]) / properties[property + 1]));
                        }
                    }
                }
            }
        }
    }

    public void resumeBuffs() {
        if (buffs != null && buffs.size() > 0) {
            // Properties are the outer loop, so every buff is applied to property 0 before any
            // buff touches property 1. Because the 1 and 3 branches read 0 and 2, changing this
            // order changes the result.
            for (int property = 0; property < 39; property += 1) {

                for (Buff buff : buffs) {
                    buff.pause = false;
                    BuffData buffData = buff.getBuffData();
                    if (buffData.isValue2Percent(property)) {
                        // propertiesPrecent is in units of 1/10000, so 10000 means 100%. For
                        // example, a property of 2000 with a percent of 1500 gives 300. The result
                        // is stored back into buff.properties, so a later pause removes this same
                        // amount.
                        long temp = properties[property] * buff.propertiesPrecent[property] / 10000L;
                        buff.properties[property] = (int) temp;
                        addProperty(property, buff.properties[property]);

                    } else {

                        // Properties 0 and 2 are rescaled by their ratio to the following
                        // property. For example, a stored 40 with values 50 and 100 becomes 40 *
                        // 50 / 100 = 20. A zero divisor skips the property entirely.
                        if (property == 0 || property == 2) {
                            if (properties[property + 1] != 0) {
                                buff.properties[property] = (int) ((long) (buff.properties[property] * properties[property]) / properties[property + 1]);
                                addProperty(property, buff.properties[property]);
                            }
                        } else {
                            addProperty(property, buff.properties[property]);
                        }
                    }

                    // Properties 1 and 3 are the divisors of 0 and 2. After property 1 or 3 gains,
                    // the lower property gains in proportion: lower * gain / higher, using the
                    // higher value after the gain. For example, lower 60, higher 120 and gain 20
                    // add 10.
                    if (property == 1 || property == 3) {

                        if (buffData.isValue2Percent(property)) {
                            if (properties[property] != 0) {
                                long temp = properties[property]
                                        * buff.propertiesPrecent[property] / 10000L;
                                addProperty(property - 1, (int)
                                        ((long)
                                                (properties[property - 1] * temp) /
                                                properties[property]));
                            }
                        } else {

                            if (properties[property] != 0) {
                                addProperty(property - 1, (int) ((long) (properties[property - 1] * buff.properties[property]) / properties[property]));
                            }
                        }
                    }
                }
            }
        }
    }


    public void removeAllBuff() {
        if (buffs != null) {
            // Each removed buff is marked over, so anything that still holds a reference sees it
            // as ended.
            for (int i = buffs.size() - 1; i > -1; i--) {
                buffs.remove(i).setOvered();
            }
        }
    }

    /**
     * 移除Buff
     */
    public void removeBuff(int orderIdFrom, int orderIdTo, int count) {
        if (buffs != null) {
            if (count > 0) {
                // Buffs are scanned from the end, so the most recently added buffs in the orderId
                // range are removed first. A count of 0 or less removes nothing.
                for (int i = buffs.size() - 1; i > -1; i--) {
                    Buff buff = buffs.get(i);
                    BuffData buffData = buff.getBuffData();
                    int curOrderId = buffData.getOrderId();
                    if (curOrderId >= orderIdFrom && curOrderId <= orderIdTo) {
                        if (count <= 0) {
                            break;
                        }
                        if (buffData.isRecoverProperty()) { // 还原属性
                            for (int j = 0; j < 39; j++) {
                                if (j == 0 || j == 2) {
                                    if (properties[j + 1] != 0) {
                                        long buffpercent = properties[j] * buff.properties[j + 1];

                                        long p = buffpercent / properties[j + 1];
                                        properties[j] -= p;
                                    }
                                } else {
                                    addProperty(j, -buff.properties[j]);
                                }
                            }
                            // Runs once after all properties have been restored and before the
                            // removal actions are applied.
                            adjustHPMP();
                        }

                        // 移除Buff后
                        UnifiedCustomData[] unifiedCustomDatas = buffData.getBuffRemove_UnifiedCustomDatas();
                        if (unifiedCustomDatas != null) {
                            for (UnifiedCustomData unifiedCustomData : unifiedCustomDatas) {
                                this.unifiedCustomDatas[unifiedCustomData.unifiedCustomDataId] = Calculator
                                        .calc(unifiedCustomData.operate, this.unifiedCustomDatas[unifiedCustomData.unifiedCustomDataId],
                                                unifiedCustomData.getValue(buff.level));
                            }
                        }

                        buffs.remove(i).setOvered();

                        count--;
                        if (count == 0) {
                            return;
                        }
                    }
                }
            }
        }
    }

    private void buffsLogic() {
        if (this.buffs != null) {
            // The list is walked backwards so that removing index i does not shift buffs that have
            // not been visited yet.
            for (int i = buffs.size() - 1; i > -1; i--) {
                Buff buff = buffs.get(i);
                // A paused buff neither counts down nor runs its interval or expiry logic.
                if (!buff.pause) {
                    buff.time -= 1;
                    buff.tickCount += 1;

                    BuffData buffData = buff.getBuffData();

                    int intervalTime = buffData.getIntervalTime();
                    // 执行持续时间
                    if (intervalTime > 0) {
                        // 定时执行
                        if (buff.tickCount % intervalTime == 0) {
                            UnifiedCustomData[] unifiedCustomDatas = buffData.getBuffInterval_UnifiedCustomDatas();
                            if (unifiedCustomDatas != null) {
                                int len = unifiedCustomDatas.length;
                                for (int j = 0; j < len; j += 1) {
                                    UnifiedCustomData customDatas = unifiedCustomDatas[j];
                                    this.unifiedCustomDatas[customDatas.unifiedCustomDataId] =
                                            Calculator.calc(customDatas.operate,
                                                    this.unifiedCustomDatas[customDatas.unifiedCustomDataId], customDatas.getValue(buff.level));
                                }
                            }
                        }
                    }


                    // An expiring buff is reverted here before it leaves the list. The removal
                    // actions then run once, using the buff's level.
                    if (buff.isOvered()) {
                        // 还原属性
                        if (buffData.isRecoverProperty()) {
                            for (int j = 0; j < 39; j++) {
                                if (j == 0 || j == 2) {
                                    if (properties[j + 1] != 0) {
                                        int buffpercent = buff.properties[j + 1];
                                        properties[j] -= (properties[j] * buffpercent) / properties[j + 1];
                                    }
                                } else {
                                    addProperty(j, -buff.properties[j]);
                                }
                            }
                            adjustHPMP();
                        }

                        UnifiedCustomData[] unifiedCustomDatas = buffData.getBuffRemove_UnifiedCustomDatas();
                        if (unifiedCustomDatas != null) {
                            for (UnifiedCustomData unifiedCustomData : unifiedCustomDatas) {
                                this.unifiedCustomDatas[unifiedCustomData.unifiedCustomDataId] = Calculator
                                        .calc(unifiedCustomData.operate, this.unifiedCustomDatas[unifiedCustomData.unifiedCustomDataId],
                                                unifiedCustomData.getValue(buff.level));
                            }
                        }

                        // Unlike the explicit removals, setOvered is not called here; the buff
                        // already reports that it is over.
                        buffs.remove(i);
                    } else {
                        // 处理持续时间内的数值自定义数据
                        UnifiedCustomData[] unifiedCustomDatas = buffData.getBuffAdd_UnifiedCustomDatas();
                        if (unifiedCustomDatas != null) {
                            for (UnifiedCustomData it : unifiedCustomDatas) {
                                // Only entries marked keepValue are reapplied, and they are
                                // reapplied on every unpaused tick while the buff lasts.
                                if (it.keepValue) {
                                    this.unifiedCustomDatas[it.unifiedCustomDataId] = Calculator
                                            .calc(it.operate, this.unifiedCustomDatas[it.unifiedCustomDataId], it.getValue(buff.level));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加技能
     */
    public Skill addSkill(short skillID, Actor attackInitiator, int radius, short SourceLevel, byte rotateAngle, int angle,
                          short SourceRadius) {

        if (continuousAttackSkills == null) {
            continuousAttackSkills = new ArrayList<>();
        }
        SkillData skillData = Skill.getSkillData(skillID);
        int skillOrderID = skillData.getOrderId();
        byte coveredType = skillData.getCoveredType();

        // coveredType 0 always adds a new instance. Type 2 refreshes any skill with the same
        // orderId. Any other nonzero type refreshes it only when the attack initiator is the same
        // object.
        if (coveredType != 0) {
            Skill skill;
            for (int i = 0, len = continuousAttackSkills.size(); i < len; i++) {
                skill = continuousAttackSkills.get(i);
                if (skill.getSkillData().getOrderId() == skillOrderID) {
                    //同组技能，覆盖类型不为2时需要判断技能释放者[发起者]
                    if (coveredType == 2 || skill.getAttackInitiator() == attackInitiator) {
                        // With time accumulation, radius is added to the remaining time. Otherwise
                        // the skill restarts from radius and its tick counter is reset, which also
                        // restarts its interval timing.
                        if (skillData.isTimeAccumulate()) {
                            skill.time += radius;
                            skill.start(skill.time, attackInitiator, rotateAngle, angle, SourceRadius);
                        } else {
                            skill.start(radius, attackInitiator, rotateAngle, angle, SourceRadius);
                            skill.tickCount = 0;
                        }
                        skill.initialize(skillData, SourceLevel);
                        return skill;
                    }
                }
            }
        }

        Skill skill = Skill.create(skillID, SourceLevel);
        skill.start(radius, attackInitiator, rotateAngle, angle, SourceRadius);

        if (continuousAttackSkills.add(skill)) {
            skill.tickCount = 0;
            return skill;
        }
        return null;
    }

    private void skillsLogic() {
        List<Skill> continuousAttackSkills = this.continuousAttackSkills;
        if (continuousAttackSkills != null) {
            for (int i = continuousAttackSkills.size() - 1; i > -1; i--) {
                Skill skill = continuousAttackSkills.get(i);
                skill.time -= 1;
                skill.tickCount += 1;

                int intervalTime = skill.getSkillData().getIntervalTime();
                // A positive interval fires on every multiple, so an interval of 10 fires at ticks
                // 10, 20 and so on. An interval of 0 fires every tick. A negative interval never
                // attacks; the skill only ages until it is over.
                if (intervalTime > 0) {
                    if (skill.tickCount % intervalTime == 0) {
                        skill.doAttackLogic(this);
                    }
                } else if (intervalTime == 0) {
                    skill.doAttackLogic(this);
                }

                if (skill.isOvered()) {
                    continuousAttackSkills.remove(i);
                }
            }
        }
    }


    /**
     * 移除掉具有技能符
     */
    public void clearSkillAttacks() {
        if (continuousAttackSkills != null) {
            // Skills are marked over before the list is cleared, so other holders of them stop as
            // well.
            for (Skill element : continuousAttackSkills) {
                element.setOvered();
            }
            continuousAttackSkills.clear();
        }
    }

    /**
     * 删除指定orderId范围的技能
     */
    public void removeSkillAttacks(int orderIdFrom, int orderIdTo, int count) {
        if (continuousAttackSkills != null) {
            if (count > 0) {
                // Skills are removed newest first, at most count of them, and each is marked over
                // as it leaves the list. A count of 0 or less does nothing.
                for (int i = continuousAttackSkills.size() - 1; i > -1; i--) {
                    Skill skill = continuousAttackSkills.get(i);
                    SkillData data = skill.getSkillData();
                    int curOrderId = data.getOrderId();
                    if (curOrderId >= orderIdFrom && curOrderId <= orderIdTo) {
                        skill = continuousAttackSkills.remove(i);
                        skill.setOvered();
                        if (--count == 0) {
                            return;
                        }
                    }
                }
            }
        }
    }

    private boolean isDisposed;

    /**
     * 是否已经被销毁
     */
    @Override
    public boolean isDisposed() {
        return isDisposed;
    }

    @Override
    public void dispose() {
        // The superclass is disposed first, and isDisposed becomes true only after all fields are
        // released.
        super.dispose();

        ai = null;
        name = null;
        baseInfos = null;
        properties = null;
        animation = null;
        tempRectangle = null;
        actionStateMap = null;
        customDatas = null;
        unifiedCustomDatas = null;
        tag = null;
        clearScriptLogic();
        scriptLogics = null;


        if (animationPlayer != null) {
            animationPlayer.dispose();
            animationPlayer = null;
        }

        stateTypeMap = null;
        stateIgnoreMap = null;
        actionStateMap = null;

        if (frameDelayMap != null) {
            frameDelayMap.clear();
            frameDelayMap = null;
        }

        if (replaceMLGMap != null) {
            replaceMLGMap.clear();
            replaceMLGMap = null;
            actionMLGReplaced = null;
        }

        if (replaceModuleMap != null) {
            replaceModuleMap.clear();
            replaceModuleMap = null;
        }

        if (moduleSrcMLGIDMap != null) {
            moduleSrcMLGIDMap.clear();
            moduleSrcMLGIDMap = null;
        }

        if (replaceActorsMap != null) {
            replaceActorsMap.clear();
            replaceActorsMap = null;
        }

        if (digitalTextObjects != null) {
            for (int i = 0; i < digitalTextObjects.length; i++) {
                if (digitalTextObjects[i] != null) {
                    digitalTextObjects[i].dispose();
                    digitalTextObjects[i] = null;
                }
            }
            digitalTextObjects = null;
        }

        if (particleEffectObject != null) {
            particleEffectObject.dispose();
            particleEffectObject = null;
        }

        if (avoidAttackActors != null) {
            avoidAttackActors.clear();
            avoidAttackActors = null;
        }

        if (relatedActor != null) {
            relatedActor.clear();
            relatedActor = null;
        }

        // Skills and buffs are marked over rather than just dropped, so objects that still
        // reference them see them as ended.
        if (continuousAttackSkills != null) {
            for (Skill skill : continuousAttackSkills) {
                skill.setOvered();
            }
            continuousAttackSkills.clear();
            continuousAttackSkills = null;
        }

        if (buffs != null) {
            for (Buff buff : buffs) {
                buff.setOvered();
            }
            buffs.clear();
            buffs = null;
        }

        removeControl();

        isDisposed = true;
    }

    /**
     * 检测状态标志
     *
     * @return true:有该状态
     */
    private boolean checkStateFlag(short actionID, int stateFlag) {
        short flag = stateIgnoreMap[actionID];
        return Calculator.checkFlag(flag, stateFlag);
    }

    public boolean checkStateFlag(int flag) {
        // baseInfos[9] is used as the action index into stateIgnoreMap, so it must be within that
        // array.
        return checkStateFlag(baseInfos[9], flag);
    }

    private short attackFlag;

    public short getAttackFlag() {
        return attackFlag;
    }

    public void setAttackFlag(short value) {
        attackFlag = value;
    }

    public void setNotifyUpdateUIProperty(int property, boolean clear) {
        // Long.SIZE / 2 is 32. Properties 0..31 use the first flag pair and 32..63 use the second
        // pair after subtracting 32. Ids of 64 or more alias lower bits, because an int shift uses
        // only the low five bits of the count.
        if (property < Long.SIZE / 2) {
            if (clear) {
                clearNotifyUpdateUIPropertyFlag(1 << property);
            } else {
                setNotifyUpdateUIPropertyFlag(1 << property);
            }
        } else {
            property -= Long.SIZE / 2;
            if (clear) {
                clearNotifyUpdateUIPropertyFlag2(1 << property);
            } else {
                setNotifyUpdateUIPropertyFlag2(1 << property);
            }
        }
    }

    public boolean checkNotifyUpdateUIProperty(int property) {
        if (property < Long.SIZE / 2) {
            // This is inverted: it returns true when the property's bit is clear, and false once
            // it has been set.
            return !checkNotifyUpdateUIPropertyFlag(1 << property);
        }
        property -= Long.SIZE / 2;
        return !checkNotifyUpdateUIPropertyFlag2(1 << property);
    }


    private void setNotifyUpdateUIPropertyFlag(int flag) {
        // The int mask is split across two shorts: the low 16 bits go to Flag and the high 16 bits
        // to FlagEx. For example, property 20 gives 1 << 20 = 0x100000, which sets bit 4 of
        // FlagEx.
        notifyUpdateUIProperty_Flag |= flag & 0xFFFF;
        notifyUpdateUIProperty_FlagEx |= ((flag >> 16) & 0xFFFF);
    }

    private void clearNotifyUpdateUIPropertyFlag(int flag) {
        notifyUpdateUIProperty_Flag &= ~(flag & 0xFFFF);
        notifyUpdateUIProperty_FlagEx &= ~((flag >> 16) & 0xFFFF);
    }

    private boolean checkNotifyUpdateUIPropertyFlag(int flag) {
        // The two shorts are joined into one 32-bit mask. The & 0xFFFF is needed because a short
        // is sign-extended when promoted to int; for example, a stored 0x8000 would otherwise
        // become 0xFFFF8000 and match high bits that were never set.
        return (flag & ((notifyUpdateUIProperty_Flag & 0xFFFF)
                | ((notifyUpdateUIProperty_FlagEx << 16) & 0xFFFF0000))) != 0;
    }


    private void setNotifyUpdateUIPropertyFlag2(int flag) {
        notifyUpdateUIProperty_Flag2 |= flag & 0xFFFF;
        notifyUpdateUIProperty_Flag2Ex |= ((flag >> 16) & 0xFFFF);
    }

    private void clearNotifyUpdateUIPropertyFlag2(int flag) {
        notifyUpdateUIProperty_Flag2 &= ~(flag & 0xFFFF);
        notifyUpdateUIProperty_Flag2Ex &= ~((flag >> 16) & 0xFFFF);
    }

    private boolean checkNotifyUpdateUIPropertyFlag2(int flag) {
        return (flag & ((notifyUpdateUIProperty_Flag2 & 0xFFFF)
                | ((notifyUpdateUIProperty_Flag2Ex << 16) & 0xFFFF0000))) != 0;
    }

}
