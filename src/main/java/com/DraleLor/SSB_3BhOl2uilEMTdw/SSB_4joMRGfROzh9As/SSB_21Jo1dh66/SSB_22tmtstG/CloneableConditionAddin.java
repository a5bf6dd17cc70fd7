/*
 * Matches actors by whether their scene reports them as clones. It overrides checkCondition
 * directly instead of scan, and runs checkError before querying the scene.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.AICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;

import java.io.DataInputStream;

public class CloneableConditionAddin extends AICondition {
    /** 判断是否克隆角色 */
    private boolean isCloneActor;

    public boolean checkCondition(Actor actor) {
        checkError(actor);
        Scene scene = actor.getScene();
        return (isCloneActor == scene.isCloneActor(actor));
    }


    public void read(DataInputStream dos) throws Exception {
        // 真表示克隆角色,假表示非克隆角色
        isCloneActor = dos.readBoolean();
    }

    public void initialize(Actor actor) {
        super.initialize(actor);
    }


    public String toString() {
        return super.toString();
    }
}
