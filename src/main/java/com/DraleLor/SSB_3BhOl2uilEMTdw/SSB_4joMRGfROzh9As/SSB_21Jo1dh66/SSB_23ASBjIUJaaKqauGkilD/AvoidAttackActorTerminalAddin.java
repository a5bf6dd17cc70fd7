/*
 * Reads a target animation number, an operation and a second animation number, then edits the
 * target actor's avoid-attack list. Operation 0 adds the second number, 1 removes it and 2 clears
 * the list; other values change nothing.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 作用节点：角色
 * <br>作用范围：指定动画编号的角色
 * <br>参数说明：操作类型，动画编号
 * <br>节点作用：设置屏蔽掉指定动画编号的角色
 * <br>节点限制：用于给具有攻击属性的游戏对象设置屏蔽掉指定目标对象，不会主动攻击该目标。
 */
public class AvoidAttackActorTerminalAddin extends InternalActorAITerminal implements IInput {
    /**
     * 操作类型，参数1
     */
    private byte operate;
    /**
     * 动画编号，参数2
     */
    private short avoidAttackActorAnimationId;
    


    @Override
    public void read(DataInputStream dis) throws Exception {
        animationId = dis.readShort();
        operate = dis.readByte();
        // The second animation number is always read, even for operation 2 which ignores it, so
        // the record length stays the same.
        avoidAttackActorAnimationId = dis.readShort();
    }

    @Override
    protected void executeLogic(Actor self, Actor actor) {
        switch (operate) {
        case 0:
            actor.addAvoidAttackActor(avoidAttackActorAnimationId);
            break;
        case 1:
            actor.removeAvoidAttackActor(avoidAttackActorAnimationId);
            break;
        case 2:
            actor.clearAvoidAttackActor();
            break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
