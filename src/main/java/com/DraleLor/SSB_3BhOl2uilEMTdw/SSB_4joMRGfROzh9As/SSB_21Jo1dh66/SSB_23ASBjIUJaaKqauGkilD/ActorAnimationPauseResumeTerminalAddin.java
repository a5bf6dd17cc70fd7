/*
 * Reads a target animation number and a pause flag from a binary stream, then passes that flag to
 * setAnimationPause on the actor that executeLogic receives, so true pauses and false resumes.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 作用节点：角色
 * <br>作用范围：指定动画编号的角色
 * <br>参数说明：动画编号，是否要暂停
 * <br>节点作用：暂停或继续角色动画
 * <br>节点限制：无限制
 */
public class ActorAnimationPauseResumeTerminalAddin extends InternalActorAITerminal implements IInput {
    /**
     * 是否暂停
     */
    private boolean isPause;

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The read order must match the stream layout: a short animation number followed by one
        // boolean byte.
        animationId = dis.readShort();
        isPause = dis.readBoolean();
    }

    @Override
    protected void executeLogic(Actor self, Actor actor) {
        actor.setAnimationPause(isPause);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
