/*
 * Reads a buff id, a force flag and two encoded numbers, then adds the buff to the target actor
 * with self as the source. Each encoded number is either an index into self.customDatas or a
 * negated literal.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 作用范围：指定动画编号的角色
 * <br>参数说明：动画编号，buffId，是否强制添加，持续时间，等级
 * <br>节点作用：给当前角色指定编号的Buff
 */
public class AddBuffTerminalAddin extends InternalActorAITerminal implements IInput {

    /**
     * buffid
     */
    private short buffId;
    /**
     * 是否强制添加
     */
    private boolean forceAdd;
    /**
     * 持续时间或者自定义数据编号
     */
    private int timeOrCustomDataId;
    /**
     * 自定义数据编号或者等级
     */
    private short levelOrCustomDataId;

    @Override
    protected void executeLogic(Actor self, Actor actor) {
        // A value of -1 or less gives its negation as a literal, so -3 gives level 3. A value of 0
        // or more reads self.customDatas at that index, so a literal 0 can't be expressed.
        short level = (short) (levelOrCustomDataId > -1 ? self.customDatas[levelOrCustomDataId] : -levelOrCustomDataId);
        // The time uses the same encoding, read from self's customDatas rather than the target's,
        // so -120 gives 120 and 2 gives self.customDatas[2].
        int time = timeOrCustomDataId > -1 ? self.customDatas[timeOrCustomDataId] : -timeOrCustomDataId;
        actor.addBuff(buffId, self, time, forceAdd, level);
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        animationId = dis.readShort();
        buffId = dis.readShort();
        forceAdd = dis.readBoolean();
        timeOrCustomDataId = dis.readInt();
        levelOrCustomDataId = dis.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
