/*
 * Reads an animation number, a bit index and a boolean, then sets or clears that single bit in the
 * target actor's attack flags through Calculator.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 作用节点：角色
 * <br>作用范围：指定动画编号的角色
 * <br>参数说明：动画编号,攻击标志位id,是否设置为有效
 * <br>节点作用：设置或清除指定动画编号角色的攻击标志位
 */
public class AttackFlagTerminalAddin extends InternalActorAITerminal implements IInput {
    /**
     * 攻击位id，参数1
     */
    private byte attackFlagId;
    /**
     * 是否设置为有效，参数2
     */
    private boolean isTrue;

    @Override
    public void read(DataInputStream dis) throws Exception {
        animationId = dis.readShort();
        attackFlagId = dis.readByte();
        isTrue = dis.readBoolean();
    }

    @Override
    protected void executeLogic(Actor self, Actor actor) {
        if (isTrue) {
            // The mask is 1 << attackFlagId, so index 3 gives 8. Java uses only the low five bits
            // of an int shift count, so index 32 gives 1 again.
            actor.setAttackFlag(Calculator.setFlag(actor.getAttackFlag(), 1 << attackFlagId));
        } else {
            actor.setAttackFlag(Calculator.clearFlag(actor.getAttackFlag(), 1 << attackFlagId));
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
