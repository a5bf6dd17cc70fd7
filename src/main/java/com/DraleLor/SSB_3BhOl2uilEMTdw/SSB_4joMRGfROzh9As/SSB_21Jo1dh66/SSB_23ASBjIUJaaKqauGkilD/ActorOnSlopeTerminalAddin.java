/*
 * Keeps an actor following sloped tiles by looking at layer 2 of the actor's map in the tiles
 * below, at and above the actor's tile, in that order. It decodes the first valid slope value
 * found and works out the surface height at the actor's x position. An actor at or past that
 * height is set to it through setBaseInfo and gets flag 2 set. An actor within a quarter tile
 * above it is stepped toward it. When no slope applies, flag 2 is cleared, and read supplies only
 * the animation number.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 作用节点：角色
 * <br>作用范围：指定动画编号的角色
 * <br>参数说明：动画编号
 * <br>节点作用：模拟角色在斜坡上的运动
 */
public class ActorOnSlopeTerminalAddin extends InternalActorAITerminal implements IInput {

    @Override
    public void read(DataInputStream dis) throws Exception {
        animationId = dis.readShort();
    }

    @Override
    protected void executeLogic(Actor self, Actor actor) {
        Map map = actor.getMap();
        byte gravityState = actor.getGravityState();
        boolean reverse;
        int mapX;
        short mapY;
        byte slopeType;
        int slopeAngle, position;
        // x and y are tile indices, found by integer division of the actor's pixel position by the
        // tile size.
        int x = actor.getX() / map.getTileWidth();
        int y = actor.getY() / map.getTileHeight();
        short layerData = map.getLayerDataByTile((byte) 2, x, y + 1); // 取角色脚下一格子是否有斜坡图块
        short layerData1 = map.getLayerDataByTile((byte) 2, x, y);
        short layerData2 = map.getLayerDataByTile((byte) 2, x, y - 1);

        // A slope value packs the type in its tens digit and the angle in its units digit, and its
        // sign gives direction. For example, 32 and -32 both give type 3 and angle 2, with reverse
        // true only for 32. Abs is needed because Java division truncates toward zero, so -32 / 10
        // is -3 and -32 % 10 is -2.
        if (isOnSlopeLayerData(layerData)) { // 正下方存在斜坡
            int type = 0;
            if (layerData > 0)
                type = 1;
            // A slope below the actor counts only in gravity states 6 and 0. Any other state
            // returns with flag 2 left as it was.
            if (gravityState == 6 || gravityState == 0) {
                reverse = (1 == type);
                slopeType = (byte) Math.abs(layerData / 10);
                slopeAngle = Math.abs(layerData % 10);
                position = 2;
            } else
                return;
        } else if (isOnSlopeLayerData(layerData1)) {
            if (layerData1 > 0)
                reverse = true;
            else
                reverse = false;
            // Gravity state 1 while on or under a slope clears flag 2 instead of following the
            // surface.
            if (gravityState == 1) {
                actor.clearFlag(2);
                return;
            } else {
                slopeType = (byte) Math.abs(layerData1 / 10);
                slopeAngle = Math.abs(layerData1 % 10);
                position = 1;
            }
        } else if (isOnSlopeLayerData(layerData2)) { // 正上方存在斜坡
            if (layerData2 > 0)
                reverse = true;
            else
                reverse = false;
            if (gravityState == 1) {
                actor.clearFlag(2);
                return;
            } else {
                slopeType = (byte) Math.abs(layerData2 / 10);
                slopeAngle = Math.abs(layerData2 % 10);
                position = 0;
            }
        } else { // 正下方正上方都不存在斜坡
            actor.clearFlag(2);
            return;
        }

        // mapX is the pixel offset inside the tile scaled down by the slope type. With tile width
        // 32, type 2 and offset 20, mapX is 10, and reversed it becomes 16 - 10 = 6.
        mapX = actor.getX() % map.getTileWidth() / slopeType;
        if (reverse) { // 左边高
            mapX = map.getTileWidth() / slopeType - mapX;
        }
        // Example: tile height 32, y 5, position 2, mapX 10, type 2 and angle 2 give 7*32 - 10 -
        // 16*1 = 198.
        mapY = (short) ((y + position) * map.getTileHeight() - mapX - map.getTileHeight() / slopeType * (slopeAngle - 1));
        if (actor.getY() >= mapY) { // 角色位置低于层的位置，主动拉回或暂时寄居此位置
            actor.setBaseInfo(8, mapY);
            actor.setFlag(2);
        } else if (mapY - actor.getY() < map.getTileHeight() / 4) { // 角色脚下面有斜坡，模拟移动让角色跟着运动
            actor.setMoveSpeed((short) (mapY - actor.getY()));
            actor.setMoveDir((byte) 1);
            actor.moveAStepTowards(true);
        }
    }

    /**
     * 斜坡有效值
     */
    private boolean isOnSlopeLayerData(short layerData) {
        // A value is valid only when its type is 1, 2, 3, 4 or 8 and its angle is from 1 to the
        // type. For example, 42 is valid, while 25 and 0 are not. Valid values never have type 0,
        // so the later divisions by slopeType never divide by zero.
        int slopeType, slopeAngle;
        slopeType = Math.abs(layerData / 10);
        slopeAngle = Math.abs(layerData % 10);
        return (slopeType == 1 || slopeType == 2 || slopeType == 3 || slopeType == 4 || slopeType == 8) && slopeAngle > 0
                && slopeAngle <= slopeType;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
