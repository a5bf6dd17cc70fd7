/*
 * Tests the tiles under one of an actor's boxes against a list of map data values. read takes a
 * target action id, a box selector, a contains flag, then a short count followed by that many
 * bytes. scan picks the box, turns its pixel bounds into the span of tiles it covers on the
 * actor's map and reads each tile from layer 2. With contains true the first matching tile gives
 * true; with contains false the first match gives false, and no match at all gives true.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;

public class TileRectangleCollisionConditionAddin extends InternalActorAICondition {
    @Override
    public void read(DataInputStream p_pDataReader) throws Exception {
        // 目标动作ID
        this.animationId = p_pDataReader.readShort();
        // 区域类型
        this.rectangleType = p_pDataReader.readByte();
        // 是否包含
        this.contains = p_pDataReader.readBoolean();
        // 地图数据值数量
        int dataCount = p_pDataReader.readShort();
        // The array is sized from the stream count, so a count of zero leaves it empty; then no
        // tile can match and scan returns the negation of contains.
        this.mapDataValues = new byte[dataCount];
        for (int i = 0; i < dataCount; i++) {
            this.mapDataValues[i] = p_pDataReader.readByte();
        }
    }

    @Override
    protected boolean scan(Actor p_pActor) {
        Rectangle rectangle = null;
        // A selector outside 0 to 5, or a getter that returns null, leaves rectangle null, and
        // scan then returns false whatever contains is.
        switch (this.rectangleType) {
            case 0:
                rectangle = p_pActor.getCollisionRectangle();
                break;
            case 1:
                rectangle = p_pActor.getActorTouchBox();
                break;
            case 2:
                rectangle = p_pActor.getBindingBox();
                break;
            case 3:
                rectangle = p_pActor.getBeBindingBox();
                break;
            case 4:
                rectangle = p_pActor.getAttBox();
                break;
            case 5:
                rectangle = p_pActor.getColBox();
                break;
        }
        if (rectangle != null) {
            Map map = p_pActor.getMap();
            int startTileX = rectangle.x / map.getTileWidth();
            // Subtracting one makes the right and bottom edges exclusive: with tile width 16, x 16
            // and right 32, both start and end tile are 1, so tile 2 is not checked.
            int endTileX = (rectangle.getRight() - 1) / map.getTileWidth();
            int startTileY = rectangle.y / map.getTileHeight();
            int endTileY = (rectangle.getBottom() - 1) / map.getTileHeight();
            for (int tileY = startTileY; tileY <= endTileY; tileY++) {
                for (int tileX = startTileX; tileX <= endTileX; tileX++) {
                    short charValue = map.getLayerDataByTile((byte) 2, tileX, tileY);
                    for (int i = 0; i < this.mapDataValues.length; i++) {
                        if (this.contains) {
                            if (charValue == this.mapDataValues[i])
                                return true;
                            continue;
                        }
                        if (charValue == this.mapDataValues[i])
                            return false;
                    }
                }
            }
            return !this.contains;
        }
        return false;
    }

    private byte rectangleType;
    private boolean contains;
    private byte[] mapDataValues;

}
