package com.engine.rpg.core.scene.actor;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.KeyFrameListener;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.CollisionRectangle;
import com.app.core.world.building.Map;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

public abstract class Actor extends ScriptContext implements KeyFrameListener, ActorUIPainter, Cloneable,
        IParticleEffectBindingObject, SkillInfo {

    /**
     * Scratch rectangles shared by all actors, reused between calls rather than allocated per
     * check.
     */
    private static CollisionRectangle preciseCollisionBox = new CollisionRectangle();

    private static Rectangle s_TempRectangle = new CollisionRectangle();

    private static Rectangle s_Temp2Rectangle = new CollisionRectangle();

    public short[] baseInfos;

    private int collision;

    private int hue;

    private byte hueDuration;

    private Scene scene;

    private int shaderId = -1;

    private short moveSpeed;

    private short specialdata_xSpeed;

    private short specialdata_ySpeed;

    public final boolean moveAStepTowards(boolean ignoreCanAutoColliding, short pixelSpeed) {
        boolean wallThePassed = true;
        collision = 1;

        if (pixelSpeed == 0)
            return false;

        Map map = scene.getMap();
        dstX = baseInfos[7];
        dstY = baseInfos[8];
        boolean hasCollisionMap = map.checkFlag(4);
        Rectangle lockCameraRange = scene.getLockCameraRange();

        // The layer 4 value is read before the old cell is cleared, so it can be written again at
        // the new position after the move.
        short preLayerData = map.getLayerData((byte) 4, baseInfos[7], baseInfos[8]);
        clearActorLayerDataByCurrentXY();

        // bit of the moving direction, combined into the collision result
        int direction;

        switch (baseInfos[16]) {
            case 0:
                // The scaled speed is truncated toward zero and then forced to at least one pixel.
                // For example, a speed of 3 with a factor of 30 gives 90 / 100 = 0, which becomes
                // -1 here.
                if ((specialdata_ySpeed = (short) (-pixelSpeed * scene.getYSpeedFactor() / 100)) == 0)
                    specialdata_ySpeed = -1;
                dstY += specialdata_ySpeed;
                // The lock range stops only a step that crosses its edge from inside to outside.
                // An actor that is already outside it can still move.
                if (dstY < 0 || lockCameraRange != null && dstY < lockCameraRange.y && baseInfos[8] >= lockCameraRange.y) {
                    // Edge stops combine the direction bit with 2: 32|2 = 34 here, and 130, 66 and
                    // 18 below.
                    collision = 34;
                    return false;
                }
                direction = 32;
                break;
            case 1:
                if ((specialdata_ySpeed = (short) (pixelSpeed * scene.getYSpeedFactor() / 100)) == 0)
                    specialdata_ySpeed = 1;
                dstY += specialdata_ySpeed;
                if (dstY >= map.getHeight() || lockCameraRange != null && dstY > lockCameraRange.getBottom() && baseInfos[8] <= lockCameraRange.getBottom()) {
                    collision = 130;
                    return false;
                }
                direction = 128;
                break;
            case 3:
                if ((specialdata_xSpeed = (short) (pixelSpeed * scene.getXSpeedFactor() / 100)) == 0)
                    specialdata_xSpeed = 1;
                dstX += specialdata_xSpeed;
                if (dstX >= map.getWidth() || lockCameraRange != null && dstX > lockCameraRange.getRight() && baseInfos[7] <= lockCameraRange.getRight()) {
                    collision = 66;
                    return false;
                }
                direction = 64;
                break;
            case 2:
                if ((specialdata_xSpeed = (short) (-pixelSpeed * scene.getXSpeedFactor() / 100)) == 0)
                    specialdata_xSpeed = -1;
                dstX += specialdata_xSpeed;
                if (dstX < 0 || lockCameraRange != null && dstX < lockCameraRange.x && baseInfos[7] >= lockCameraRange.x) {
                    collision = 18;
                    return false;
                }
                direction = 16;
                break;
            default:
                // For an unknown direction nothing moves, and the actor is re-placed at its own
                // position.
                direction = 0;
        }

        if (hasCollisionMap && !isRangeOnTheMap(map, dstX, dstY)) {
            collision = direction | 2;
            return false;
        }

        int x_result, y_result;
        // Type 100 or above, or flag2 16, skips all collision, so both axes are free.
        if (baseInfos[2] >= 100 || checkFlag2(16)) {
            x_result = y_result = 1;
        } else {
            // Each axis is tested against the other axis's current coordinate. Only one coordinate
            // changes per call, so the other result stays 1.
            if (baseInfos[7] != dstX) {
                x_result = map.isCollision(dstX, baseInfos[8]);
                // Type 99 ignores blocking by actors, both here and in
                // checkPreciseCollisionWithActors.
                if (baseInfos[2] == 99 && x_result == 4)
                    x_result = 1;
                if (hasCollisionMap && x_result == 1) {
                    boolean gravityIsOnCliff = (gravityCollisionState == 2);
                    x_result = checkPreciseCollision(
                            false,
                            true,
                            dstX,
                            baseInfos[8],
                            gravityIsOnCliff,
                            (int) (dstX - baseInfos[7]),
                            lockCameraRange
                    );
                }
            } else {
                x_result = 1;
            }

            if (baseInfos[8] != dstY) {
                y_result = map.isCollision(baseInfos[7], dstY);
                if (baseInfos[2] == 99 && y_result == 4)
                    y_result = 1;
                if (hasCollisionMap && y_result == 1) {
                    boolean gravityIsOnCliff = (gravityCollisionState == 2);
                    y_result = checkPreciseCollision(
                            false,
                            false,
                            baseInfos[7],
                            dstY,
                            gravityIsOnCliff,
                            (int) (dstY - baseInfos[8]),
                            lockCameraRange
                    );
                }
            } else {
                y_result = 1;
            }
        }

        // keep the hero inside the camera while the camera follows another actor
        if (ignoreCanAutoColliding && (this instanceof Hero) && !(getScene().getActorCameraFollowed() instanceof Hero)) {
            if (!map.checkFlag(16) && dstY < Map.getCameraTop() || !map.checkFlag(32) && dstY > Map.getCameraBottom())
                y_result = 2;
            if (!map.checkFlag(64) && dstX < Map.getCameraLeft() || !map.checkFlag(128) && dstX > Map.getCameraRight())
                x_result = 2;
        }

        if (x_result == 1) {
            setXY(dstX, baseInfos[8]);
        } else {
            collision = x_result | direction;
            dstX = baseInfos[7];
        }

        if (y_result == 1) {
            setXY(baseInfos[7], dstY);
        } else {
            // When an axis is blocked, its destination is reset to the current position.
            collision = y_result | direction;
            dstY = baseInfos[8];
        }
        setActorLayerDataByCurrentXY(preLayerData);
        // Only a call whose collision code still has bit 0 set reports a completed step. Every
        // blocked result (2 or 4, combined with a direction bit) clears it, so the method returns
        // false; a zero speed also returns false.
        return (collision & 0x01) == 0 ? false : wallThePassed;
    }

    public final boolean moveAStepTowards(boolean ignore) {
        return moveAStepTowards(ignore, moveSpeed);
    }

    private boolean isRangeOnTheMap(Map map, int dstX, int dstY) {
        preciseCollisionBox.x = 0;
        preciseCollisionBox.y = 0;
        preciseCollisionBox.width = map.getWidth();
        preciseCollisionBox.height = map.getHeight();
        CollisionRectangle colbox = getCollisionRectangle(dstX, dstY);
        // A missing collision box counts as off the map.
        return colbox != null && preciseCollisionBox.contains(colbox);
    }

    // Returns 1 when the way is free, 2 when blocked by the map data and 4 when blocked by an actor.
    // Directions: 0 up, 1 down, 2 left, 3 right.
    private int checkPreciseCollision(boolean hasPassMapData, boolean direction, int dstX, int dstY, boolean isOnCliff, int move, Rectangle cameraRange) {
        // preciseCollisionBox is a static output shared by every actor. It holds the tile or actor
        // rectangle that blocked the move, and it stays valid only until the next check.
        preciseCollisionBox.setEmpty();

        // A nonzero baseInfos[20] makes the way always free.
        if (baseInfos[20] != 0)
            return 1;

        boolean hitMapData = false;

        Map map = getMap();
        short gridsize_x = map.getTileWidth();
        short gridsize_y = map.getTileHeight();
        preciseCollisionBox.width = gridsize_x;
        preciseCollisionBox.height = gridsize_y;

        int tx = dstX / gridsize_x;
        int ty = dstY / gridsize_y;
        short gridWidth = map.getWidthByGrid();

        int passdirection;

        if (direction) {
            if (move < 0) {
                passdirection = 2;
                // Neighbour checks are skipped in the edge tile column or row. For example, with
                // 16-pixel tiles, dstX = 10 gives tx = 0, so a move left does no precise check.
                if (tx - 1 >= 0) {
                    // Map-data blocking applies only to actors with flag 536870912. The map check
                    // runs before the actor check, so an actor hit can be compared with the tile
                    // box.
                    if (checkFlag(536870912))
                        if (checkPreciseCollisionWithMapData(map, cameraRange, dstX, dstY, (byte) passdirection))
                            return 2;
                    if (checkPreciseCollisionWithActors(gridsize_x, gridsize_y, isOnCliff, false, (byte) passdirection))
                        return 4;
                }
            } else if (move > 0) {
                passdirection = 3;
                if (tx + 1 <= gridWidth) {
                    if (checkFlag(536870912))
                        if (checkPreciseCollisionWithMapData(map, cameraRange, dstX, dstY, (byte) passdirection))
                            return 2;
                    if (checkPreciseCollisionWithActors(gridsize_x, gridsize_y, isOnCliff, false, (byte) passdirection))
                        return 4;
                }
            }
        } else if (move < 0) {
            passdirection = 0;
            if (ty - 1 >= 0) {
                if (checkFlag(536870912))
                    if (checkPreciseCollisionWithMapData(map, cameraRange, dstX, dstY, (byte) passdirection)) {
                        if (!hasPassMapData)
                            return 2;
                        else
                            hitMapData = true;
                    }
                // Only upward moves honour hasPassMapData. The actor check still runs with
                // hitMapData set, and the result is 4 either way.
                if (checkPreciseCollisionWithActors(gridsize_x, gridsize_y, isOnCliff, hitMapData, (byte) passdirection) || hitMapData)
                    return 4;
            }
        } else if (move > 0) {
            passdirection = 1;
            if (ty + 1 <= map.getHeightByGrid()) {
                if (checkFlag(536870912))
                    if (checkPreciseCollisionWithMapData(map, cameraRange, dstX, dstY, (byte) passdirection))
                        return 2;
                if (checkPreciseCollisionWithActors(gridsize_x, gridsize_y, isOnCliff, false, (byte) passdirection))
                    return 4;
            }
        }

        return 1;
    }

    private boolean checkPreciseCollisionWithMapData(Map map, Rectangle cameraRange, int dstX, int dstY, byte dir) {
        Rectangle colbox = getCollisionRectangle(getX(), getY());

        if (colbox != null) {
            // The current-position box is saved before the destination box replaces colbox. The
            // downward tile test compares against it.
            colbox.assignment(s_TempRectangle);
            colbox = getCollisionRectangle(dstX, dstY);
            if (colbox != null) {
                // If the destination box straddles the camera edge, the move is blocked.
                // preciseCollisionBox then becomes the camera rectangle moved one full size in the
                // moving direction. For example, with y = 100, height = 240 and moving up, it
                // becomes y = -140.
                if ((cameraRange != null)
                        && (!cameraRange.contains(colbox))
                        && (cameraRange.intersectsWith(colbox))) {
                    cameraRange.assignment(preciseCollisionBox);

                    switch (dir) {
                        case 0:
                            preciseCollisionBox.y = cameraRange.y - cameraRange.height;
                            break;
                        case 1:
                            preciseCollisionBox.y = cameraRange.y + cameraRange.height;
                            break;
                        case 2:
                            preciseCollisionBox.x = cameraRange.x - cameraRange.width;
                            break;
                        case 3:
                            preciseCollisionBox.x = cameraRange.x + cameraRange.width;
                            break;
                    }

                    return true;
                }

                int minActorX = colbox.x / map.getTileWidth();
                // Right and bottom are exclusive, so one is subtracted first. With x = 30, width =
                // 18 and 16-pixel tiles, this gives tiles 1 to 2; without the subtraction the
                // range would wrongly include tile 3.
                int maxActorX = (colbox.getRight() - 1) / map.getTileWidth();
                int minActorY = colbox.y / map.getTileHeight();
                int maxActorY = (colbox.getBottom() - 1) / map.getTileHeight();

                int actorX, actorY;
                for (actorY = minActorY; actorY <= maxActorY; actorY++) {
                    for (actorX = minActorX; actorX <= maxActorX; actorX++) {
                        short value = map.getLayerDataByTile((byte) 2, actorX, actorY);
                        if (value == 1 || value == 127) {
                            // This is correct only because preciseCollisionBox width and height
                            // were set to the tile size before this call.
                            int bound_x = preciseCollisionBox.width * actorX;
                            int bound_y = preciseCollisionBox.height * actorY;
                            // When moving down, a tile blocks only if the previous bottom was at
                            // or above its top. Once both the old and new bottoms are below the
                            // tile's top, the actor passes through it.
                            if (dir == 1 && colbox.getBottom() > bound_y && s_TempRectangle.getBottom() > bound_y)
                                continue;
                            preciseCollisionBox.x = bound_x;
                            preciseCollisionBox.y = bound_y;
                            gravityCollisionState = 0;
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private boolean checkPreciseCollisionWithActors(short gridsize_x, short gridsize_y, boolean preHasCollisionMap, boolean hasCollisionMap, byte direction) {
        if (baseInfos[2] == 99)
            return false;

        int actorIndex;
        Actor actor;
        ActorList<Actor> list = scene.getActivateActors();

        Rectangle colbox = getCollisionRectangle(dstX, dstY);
        if (colbox != null) {
            colbox.assignment(s_TempRectangle);
            // s_Temp2Rectangle is the destination box moved back to the current position, keeping
            // its size.
            s_Temp2Rectangle.x = getX() - dstX + colbox.x;
            s_Temp2Rectangle.y = getY() - dstY + colbox.y;
            s_Temp2Rectangle.width = s_TempRectangle.width;
            s_Temp2Rectangle.height = s_TempRectangle.height;

            for (actorIndex = list.size(); --actorIndex >= 0; ) {
                actor = list.get(actorIndex);
                // Inactive actors, actors without collision, actors exempt from the camera, and
                // actors of the same data type that carry flag 67108864 are all skipped.
                if (actor == null || actor == this || !actor.checkFlag(16) || !actor.checkFlag(1024)
                        || !sameDataTypeCollision(actor) || actor instanceof CameraExempt)
                    continue;
                // Types 0, 99 and 100 or above, and actors with flag2 16, never block others,
                // matching the exemptions for the moving actor.
                if (actor.baseInfos[2] == 0 || actor.baseInfos[2] == 99)
                    continue;
                if (actor.baseInfos[2] >= 100)
                    continue;
                if (actor.checkFlag2(16))
                    continue;
                CollisionRectangle box = actor.getCollisionRectangle();
                if (box != null && s_TempRectangle.intersectsWith(box)) {
                    // When moving sideways or down, an actor that already overlaps this one blocks
                    // only if this one's bottom is at or above its top. This lets overlapping
                    // actors separate.
                    if (direction == 0 || s_Temp2Rectangle.getBottom() <= box.y || !s_Temp2Rectangle.intersectsWith(box)) {
                        if (preHasCollisionMap) {
                            // On a cliff, an even box value lets this actor through and sets
                            // gravityCollisionState to 2.
                            if (box.getValue() % 2 == 0) {
                                gravityCollisionState = 2;
                                return false;
                            }
                            // After a map-data hit, the actor counts only if it lies beyond the
                            // tile in the moving direction, and preciseCollisionBox keeps the
                            // tile.
                            if (hasCollisionMap) {
                                if (direction == 0) {
                                    if (box.getBottom() < preciseCollisionBox.getBottom()) {
                                        gravityCollisionState = 0;
                                        return true;
                                    }
                                } else if (direction == 1) {
                                    if (box.y > preciseCollisionBox.y) {
                                        gravityCollisionState = 0;
                                        return true;
                                    }
                                }
                            }
                        } else {
                            if (hasCollisionMap) {
                                if (direction == 0) {
                                    if (box.getBottom() < preciseCollisionBox.getBottom()) {
                                        gravityCollisionState = 0;
                                        return true;
                                    }
                                } else if (direction == 1) {
                                    if (box.y > preciseCollisionBox.y) {
                                        gravityCollisionState = 0;
                                        return true;
                                    }
                                }
                            }
                        }
                        box.assignment(preciseCollisionBox);
                        gravityCollisionState = 0;
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Deprecated
    public boolean checkCollisionWithRectangle(short x, short y, short width, short height,
                                               byte checkBoxType) {
        if (baseInfos[20] != 0)
            return false;
        if (!checkFlag(16))
            return false;
        if (baseInfos[2] == 0 || baseInfos[2] == 99)
            return false;
        if (baseInfos[2] >= 100)
            return false;
        if (checkFlag2(16))
            return false;

        Rectangle rectangle = null;
        switch (checkBoxType) {
            case 0:
                if (checkFlag(1) && checkFlag(1024))
                    rectangle = getCollisionRectangle();
                break;
            case 1:
                rectangle = getActorTouchBox();
                break;
            case 2:
                rectangle = getBindingBox();
                break;
            case 3:
                rectangle = getBeBindingBox();
                break;
            case 4:
                rectangle = getAttBox();
                break;
            case 5:
                rectangle = getColBox();
                break;
        }

        // Box types outside 0 to 5 give no rectangle, so the result is false.
        return rectangle != null && rectangle.intersectsWith(x, y, width, height);
    }

    private boolean sameDataTypeCollision(Actor actor) {
        // Actors flagged 67108864 do not collide with actors of the same data type.
        return !actor.checkFlag(67108864) || !isSameDataType(actor);
    }

    private void clearActorLayerDataByCurrentXY() {
        Map map = getMap();
        if (checkFlag(1))
            map.clearActorLayerData(baseInfos[7], baseInfos[8]);
    }

    private short getActorLayerDataByCurrentXY() {
        Map map = getMap();
        return map.getLayerData((byte) 4, baseInfos[7], baseInfos[8]);
    }

    private void setActorLayerDataByCurrentXY(short layer) {
        Map map = getMap();
        if (checkFlag(1))
            map.setLayerData((byte) 4, baseInfos[7], baseInfos[8], layer);
    }

    public void moveWithCamera() {
        if (!checkFlag(128))
            return;

        if (!Map.isCameraAutoMove()) {
            // The old cell is cleared before the coordinates change, while they still name that
            // cell.
            clearActorLayerDataByCurrentXY();

            // Without automatic movement, the actor shifts by exactly the distance the camera
            // moved since the previous frame.
            baseInfos[7] += Map.getCameraLeft() - Map.getCameraPreLeft();
            baseInfos[8] += Map.getCameraTop() - Map.getCameraPreTop();
        } else {
            Map map = getMap();
            short moveRate = Map.getCameraMoveRate();
            // This is the camera's speed, not the actor's moveSpeed field.
            int moveSpeed = Map.getCameraMoveSpeed();
            int nTime = EngineFacade.getInstance().gameRuntime;

            switch (Map.getCameraMoveDir()) {
                case 0:
                    if (Map.getCameraTop() > 0) {
                        // A move rate below 1 disables automatic movement and also prevents a
                        // modulo by zero. For example, rate 3 moves the actor on every third tick.
                        if (moveRate >= 1 && nTime % moveRate == 0) {
                            clearActorLayerDataByCurrentXY();

                            baseInfos[8] -= moveSpeed;
                        }
                    }
                    break;
                case 1:
                    if (Map.getCameraBottom() < map.getHeight()) {
                        if (moveRate >= 1 && nTime % moveRate == 0) {
                            clearActorLayerDataByCurrentXY();
                            baseInfos[8] += moveSpeed;
                        }
                    }
                    break;
                case 2:
                    if (Map.getCameraLeft() > 0) {
                        if (moveRate >= 1 && nTime % moveRate == 0) {
                            clearActorLayerDataByCurrentXY();
                            baseInfos[7] -= moveSpeed;
                        }
                    }
                    break;
                case 3:
                    if (Map.getCameraRight() < map.getWidth()) {
                        if (moveRate >= 1 && nTime % moveRate == 0) {
                            clearActorLayerDataByCurrentXY();
                            baseInfos[7] += moveSpeed;
                        }
                    }
                    break;
            }
        }
    }

    private void beginRender(IGraphics g) {
        // A hue of -1 means no tint.
        if (hue != -1)
            g.setMixedColor(hue);
        g.setShader(shaderId);
    }

    private void endRender(IGraphics g) {
        // A negative hueDuration counts frames up to zero while the hue is kept. For example, -3
        // keeps the tint for four renders, then resets hue to -1.
        if (hueDuration < 0)
            ++hueDuration;
        else if (hue != -1)
            hue = -1;

        // The tint and shader are reset so the next drawing is not affected.
        g.setMixedColor(-1);
        g.setShader(-1);
    }

}
