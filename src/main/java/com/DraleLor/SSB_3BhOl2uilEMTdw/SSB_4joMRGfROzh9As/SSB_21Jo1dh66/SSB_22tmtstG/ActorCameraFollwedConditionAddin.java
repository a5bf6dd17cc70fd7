/*
 * Checks whether the scene's camera follows this actor, and matches when that answer equals the
 * configured value.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class ActorCameraFollwedConditionAddin extends InternalActorAICondition {
    /** 是否被摄像机跟随 */
    private boolean value;

    @Override
    protected boolean scan(Actor actor) {
        // This is an identity comparison, true only when the followed actor is this very object.
        // With value false the condition matches every other actor.
        return (actor.getScene().getActorCameraFollowed() == actor) == value;
    }

    @Override
    public void read(DataInputStream dos) throws Exception {
        // 动作id
        animationId = dos.readShort();
        // 是否被摄像机跟随
        value = dos.readBoolean();
    }

}
