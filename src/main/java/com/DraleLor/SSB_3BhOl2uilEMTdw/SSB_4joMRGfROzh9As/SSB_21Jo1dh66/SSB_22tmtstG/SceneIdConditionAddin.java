/*
 * Gates an AI rule on the current scene: read loads a byte operator and a short comparison value,
 * and checkCondition hands the scene id to Utils.compare with them.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.AICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class SceneIdConditionAddin extends AICondition {
    @Override
    public void read(DataInputStream p_pDataReader) throws Exception {
        // 操作符
        this.operate = p_pDataReader.readByte();
        // 比较值
        this.value = p_pDataReader.readShort();
    }

    @Override
    public boolean checkCondition(Actor p_pActor) {
        // The scene id comes from the global engine facade on every check, so the result follows
        // scene changes.
        int curLevelIndex = (EngineFacade.getInstance().getSceneAddin()).getCurSceneId();
        return Utils.compare(curLevelIndex, this.operate, this.value);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private byte operate;
    private short value;

}
