/*
 * Pooled skill instance that applies one hit of a skill's damage to a target. create reuses a
 * cached Skill whose time has run down to zero or below, or adds a new one. It then binds that
 * instance to the SkillData at the given index of the global table, with a level. start sets the
 * attacker, attack type, time and flags. doAttackLogic then computes the damage and passes it to
 * the target's hasBeAttacked. The static cache is shared by all callers, and destory disposes
 * every entry.
 */
package com.engine.rpg.core.scene.actor;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SkillData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.UnifiedCustomData;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Skill implements SkillInfo, Disposable2 {
    public int tickCount;
    /**
     * Remaining lifetime; zero or below marks the instance as free for reuse by create.
     */
    public int time;
    private Actor attackInitiator;
    private short level;
    private byte attackType;
    /**
     * Percentage that scales the base attack property in doAttackLogic.
     */
    private int affectValue;
    /**
     * Bitmask of attack options; doAttackLogic tests its bits one by one.
     */
    private short attackFlag;
    private SkillData skillData;
    private static List<Skill> cache;
    private Actor.BeAttackedCallback beAttackedCallback;

    public Skill() {
        // After a hit is accepted, applies each interval custom data of the skill to the matching
        // unifiedCustomDatas slot on the target. Each new value combines the slot's current value
        // with the level-dependent value, using the entry's operator.
        this.beAttackedCallback = new Actor.BeAttackedCallback() {
            @Override
            public void beAttacked(final Actor attacker, final SkillInfo skill, final Actor actor) {
                final Skill skill2 = (Skill) skill;
                final UnifiedCustomData[] skill_Interval_UnifiedCustomDatas = skill2.getSkillData()
                        .getInterval_UnifiedCustomDatas();
                if (skill_Interval_UnifiedCustomDatas != null) {
                    for (final UnifiedCustomData unifiedCustomData : skill_Interval_UnifiedCustomDatas) {
                        actor.unifiedCustomDatas[unifiedCustomData.unifiedCustomDataId] = Calculator.calc(
                                unifiedCustomData.operate,
                                actor.unifiedCustomDatas[unifiedCustomData.unifiedCustomDataId],
                                unifiedCustomData.getValue(skill2.level));
                    }
                }
            }
        };
    }

    /**
     * Indexes the global skill table; the cast throws if that entry is not a SkillData.
     */
    public static SkillData getSkillData(final int n) {
        return (SkillData) EngineFacade.getInstance().getGameDataAddin().getSkillDatas()[n];
    }

    public static Skill create(final int n, final short n2) {
        if (Skill.cache == null) {
            Skill.cache = new ArrayList<Skill>();
        }
        Skill skill = null;
        // The whole list is scanned, so the last free instance wins, not the first.
        for (int i = 0; i < Skill.cache.size(); ++i) {
            final Skill skill2 = Skill.cache.get(i);
            if (skill2.isOvered()) {
                skill = skill2;
            }
        }
        // A new Skill starts with time 0 and counts as free, so start must give it a positive time
        // before the next create, or the same instance is handed out again.
        if (skill == null) {
            skill = new Skill();
            Skill.cache.add(skill);
        }
        skill.initialize(getSkillData(n), n2);
        return skill;
    }

    /**
     * Disposes every pooled instance and drops the list; the next create builds a fresh one.
     */
    public static void destory() {
        if (Skill.cache != null) {
            final Iterator<Skill> iterator = Skill.cache.iterator();
            while (iterator.hasNext()) {
                iterator.next().dispose();
            }
            Skill.cache.clear();
            Skill.cache = null;
        }
    }

    public void initialize(final SkillData skillData, final short level) {
        this.level = level;
        this.skillData = skillData;
    }

    public void start(final int time, final Actor attackInitiator, final byte attackType, final int affectValue,
            final short attackFlag) {
        this.attackInitiator = attackInitiator;
        this.attackType = attackType;
        // A capped time is stored when the skill accumulates time, e.g. 500 with a maximum of 300
        // stores 300.
        if (this.skillData.isTimeAccumulate()) {
            this.time = Math.min(time, this.skillData.getTimeMax());
        } else {
            this.time = time;
        }
        // -32768 means the skill's own flags are used; any other value is merged bit by bit into
        // the flags the instance already holds.
        if (attackFlag == -32768) {
            this.attackFlag = this.skillData.getAttackFlag();
        } else {
            this.updateAttackFlag(attackFlag);
        }
        this.affectValue = affectValue;
    }

    public SkillData getSkillData() {
        return this.skillData;
    }

    public boolean isOvered() {
        return this.time <= 0;
    }

    public void setOvered() {
        this.time = 0;
    }

    public Actor getAttackInitiator() {
        return this.attackInitiator;
    }

    @Override
    public int getAttackPropertyWithSkill(final int n) {
        // Percent values are scaled by 10000: an attacker value of 200 with a skill value of 15000
        // gives 200*15000/10000 = 300. This path needs start to have set the attacker first.
        if (this.skillData.isValue2Percent(n)) {
            return this.attackInitiator.properties[n] * this.skillData.getProperty(n, this.level) / 10000;
        }
        return this.skillData.getProperty(n, this.level);
    }

    @Override
    public boolean isValue2Percent(final int n) {
        return this.skillData.isValue2Percent(n);
    }

    @Override
    public int getSkillProperty(final int n) {
        return this.skillData.getProperty(n, this.level);
    }

    private void updateAttackFlag(final short attackFlag) {
        // Only bits 1 through 4096 are copied; higher bits of the argument are ignored.
        for (int i = 0; i < 13; ++i) {
            final int n = 1 << i;
            if (Calculator.checkFlag(attackFlag, n)) {
                this.attackFlag = Calculator.setFlag(this.attackFlag, n);
            }
        }
    }

    public void doAttackLogic(final Actor actor) {
        final boolean checkFlag = Calculator.checkFlag(this.attackFlag, 1);
        // Inverted: true when bit 2 is clear.
        final boolean b = !Calculator.checkFlag(this.attackFlag, 2);
        final boolean checkFlag2 = Calculator.checkFlag(this.attackFlag, 4);
        final boolean checkFlag3 = Calculator.checkFlag(this.attackFlag, 8);
        final boolean checkFlag4 = Calculator.checkFlag(this.attackFlag, 16);
        final boolean checkFlag5 = Calculator.checkFlag(this.attackFlag, 32);
        final boolean checkFlag6 = Calculator.checkFlag(this.attackFlag, 64);
        final boolean checkFlag7 = Calculator.checkFlag(this.attackFlag, 128);
        final boolean checkFlag8 = Calculator.checkFlag(this.attackFlag, 1024);
        final boolean checkFlag9 = Calculator.checkFlag(this.attackFlag, 256);
        final boolean checkFlag10 = Calculator.checkFlag(this.attackFlag, 2048);
        final boolean checkFlag11 = Calculator.checkFlag(this.attackFlag, 4096);
        // Base damage is the attack-type property scaled by affectValue percent, e.g. property 120
        // and affectValue 150 give 180. Type 2 skips the random spread.
        final int n = this.getAttackPropertyValue(this.attackType) * this.affectValue / 100;
        final int n2 = (this.attackType != 2) ? this.getAttackValueWithFluctuation(n) : n;
        if (actor.hasBeAttacked(this.attackInitiator, this, null, n2, this.affectValue, this.attackType, checkFlag,
                checkFlag11, b, checkFlag2, checkFlag3, checkFlag4, checkFlag5, checkFlag6, checkFlag7, checkFlag9,
                true, true, checkFlag8, checkFlag10, null, this.beAttackedCallback)) {
            // Applies only when the target accepts the hit. Types 0 and 1 also set actor flag
            // 131072 before the callback runs; types 2 to 4 only run the callback.
            switch (this.attackType) {
                case 0:
                case 1: {
                    actor.setFlag(131072);
                    if (this.beAttackedCallback != null) {
                        this.beAttackedCallback.beAttacked(this.attackInitiator, this, actor);
                        break;
                    }
                    break;
                }
                case 2:
                case 3:
                case 4: {
                    if (this.beAttackedCallback != null) {
                        this.beAttackedCallback.beAttacked(this.attackInitiator, this, actor);
                        break;
                    }
                    break;
                }
                default:
            }
        }
    }

    /**
     * Maps the attack type to the property index used for base damage; types 3 and 4 share index
     * 29, and unknown types yield 0 damage.
     */
    private int getAttackPropertyValue(final byte b) {
        switch (b) {
            case 0: {
                return this.getAttackPropertyWithSkill(5);
            }
            case 1: {
                return this.getAttackPropertyWithSkill(7);
            }
            case 2: {
                return this.getAttackPropertyWithSkill(21);
            }
            case 3: {
                return this.getAttackPropertyWithSkill(29);
            }
            case 4: {
                return this.getAttackPropertyWithSkill(29);
            }
            default: {
                return 0;
            }
        }
    }

    private int getAttackValueWithFluctuation(final int n) {
        // Property 15 gives the spread in thousandths of the base. Base 180 with spread 100 gives
        // 18, so the random value is drawn between 162 and 198. Both bounds are raised to 0 if
        // negative.
        final int n2 = this.getAttackPropertyWithSkill(15) * n / 1000;
        int n3 = n - n2;
        int n4 = n + n2;
        if (n3 < 0) {
            n3 = 0;
        }
        if (n4 < 0) {
            n4 = 0;
        }
        return Utils.getRandomInt(n3, n4);
    }

    @Override
    public void dispose() {
        // Clears all references, including the callback, so a disposed instance cannot be started
        // again.
        this.skillData = null;
        this.attackInitiator = null;
        this.beAttackedCallback = null;
    }
}
