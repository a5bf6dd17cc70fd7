/*
 * Tests a tile point held in an actor's custom data against the scene's tile collision check: read
 * takes a target action id, two slot indexes and the expected result, and scan reads the point
 * from those slots and matches the check's result to isCollision.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;

import java.io.DataInputStream;

@Deprecated
public class TilePreciseCollisionConditionAddin extends InternalActorAICondition {
    @Override
    public void read(DataInputStream p_pDataReader) throws Exception {
        // 目标动作ID
        this.animationId = p_pDataReader.readShort();
        // 坐标值1索引
        this.xIndex = p_pDataReader.readShort();
        // 坐标值2索引
        this.yIndex = p_pDataReader.readShort();
        // 是否碰撞
        this.isCollision = p_pDataReader.readBoolean();
    }

    @Override
    protected boolean scan(Actor p_pActor) {
        Scene map = p_pActor.getScene();
        // xIndex and yIndex are slots in customDatas, not coordinates, and the point is reread on
        // each scan.
        int tilePointX = p_pActor.customDatas[this.xIndex];
        int tilePointY = p_pActor.customDatas[this.yIndex];
        return (this.isCollision == map.checkTileRectangleCollisonWithActors(
                tilePointX, tilePointY, (byte) 0));
    }

    private short xIndex;
    private short yIndex;
    private boolean isCollision;

}
