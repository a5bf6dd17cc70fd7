/*
 * Reads a map layer value at tile coordinates held in the actor's customDatas, and compares it
 * with a threshold under an operator code.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class DataLayerAssignXYConditionAddin extends InternalActorAICondition {
    /** x坐标,自定义数据索引 */
    private short xIndex;
    /** y坐标,自定义数据索引 */
    private short yIndex;
    /** 层索引 */
    private byte layerIndex;
    /** 操作类型 */
    private byte operate;
    /** 阈值 */
    private short value;

    @Override
    public void read(DataInputStream dos) throws Exception {
        // Stream order is a short, two index shorts, the layer byte, the operator byte, then a
        // short threshold.
        animationId = dos.readShort();
        // x坐标
        xIndex = dos.readShort();
        // y坐标
        yIndex = dos.readShort();
        // 层索引
        layerIndex = dos.readByte();
        // 操作类型
        operate = dos.readByte();
        // 阈值
        value = dos.readShort();
    }

    @Override
    protected boolean scan(Actor actor) {
        // xIndex and yIndex are indices into customDatas, not coordinates. With xIndex 3 holding
        // 10 and yIndex 4 holding 7, tile (10, 7) is read. A layer index of 0 passes layer 2 to
        // getLayerDataByTile, and any other index passes 4.
        return Utils.compare(
                actor.getMap().getLayerDataByTile(layerIndex == 0 ? (byte) 2 : (byte) 4,
                        actor.customDatas[xIndex], actor.customDatas[yIndex]), operate, value);
    }

    public String toString() {
        return super.toString();
    }
}
