/*
 * Tests an actor's collision bit mask against a chosen contact kind and direction, then compares
 * the combined answer with isCollision. read splits one stream byte into both selectors, and scan
 * applies each selector as a mask test on getCollision.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

/**
 * 碰撞信息
 */
public class CollisionConditionAddin extends InternalActorAICondition {
    /** 是否碰撞 */
    private boolean isCollision;
    /** 碰撞条件 0.上边界 1.地面 2.两侧 */
    private byte collisionCondition;
    /** 碰撞方向 0.全部方向 1.上部方向 2.下部方向 3.左部方向 4.右部方向 5.上左方向 6.上右方向 */
    private byte collisionDir;

    @Override
    protected boolean scan(Actor actor) {
        int collision = actor.getCollision();
        boolean checkCollisionCondition = false;
        boolean checkCollisionDir = false;
        switch (collisionCondition) {
            case 0:
                // Kind 0 is true when bit 1 is clear, while kinds 1 and 2 need bit 2 or bit 4 set.
                // Any other kind leaves this check false.
                checkCollisionCondition = (collision & 1) == 0;
                break;
            case 1:
                checkCollisionCondition = (collision & 2) != 0;
                break;
            case 2:
                checkCollisionCondition = (collision & 4) != 0;
                break;
        }
        // Direction 0 accepts any mask. Direction 1 needs bit 16 or 64, direction 2 needs 32 or
        // 128, and directions 3 to 6 each test one bit. Unknown directions stay false.
        switch (collisionDir) {
            case 0:
                checkCollisionDir = true;
                break;
            case 1:
                checkCollisionDir = ((collision & 16) != 0 || (collision & 64) != 0);
                break;
            case 2:
                checkCollisionDir = ((collision & 32) != 0 || (collision & 128) != 0);
                break;
            case 3:
                checkCollisionDir = ((collision & 32) != 0);
                break;
            case 4:
                checkCollisionDir = ((collision & 128) != 0);
                break;
            case 5:
                checkCollisionDir = ((collision & 16) != 0);
                break;
            case 6:
                checkCollisionDir = ((collision & 64) != 0);
                break;
        }
        // When either selector fails, the result is true only if isCollision is false.
        return (isCollision == (checkCollisionCondition && checkCollisionDir));
    }

    @Override
    public void read(DataInputStream dos) throws Exception {
        animationId = dos.readShort();
        // 是否碰撞
        isCollision = dos.readBoolean();
        // The tens digit is the direction and the units digit is the kind. For example, 41 gives
        // direction 4 (bit 128) and kind 1 (bit 2), so mask 130 passes both checks and matches
        // when isCollision is true.
        byte collisionState = dos.readByte();
        // 碰撞方向
        collisionDir = (byte) (collisionState / 10);
        // 碰撞条件
        collisionCondition = (byte) (collisionState - collisionDir * 10);
    }

    public String toString() {
        return super.toString();
    }
}
