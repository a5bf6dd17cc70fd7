/*
 * Stores scene-wide gravity settings and applies them to actors. setGravitySystemEnable fills the
 * fields, which stay at their disabled defaults until it is called. actorAiLogic then picks a fall
 * speed for each actor and passes everything to the actor's gravityLogic. isCollision switches
 * between two map collision checks depending on the same enable switch.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs;

import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.CameraExempt;

public class GravityScene {
    private boolean gravitySystemEnable;
    private byte gravityDir;
    private float gravityAcc;
    private byte gravityCollisionMaxValue;
    private short maxFallSpeed;

    public void setGravitySystemEnable(boolean gravitySystemEnable, short gravityAccPercent, byte gravityDir, byte gravityCollisionMaxValue, short maxFallSpeed) {
        this.gravitySystemEnable = gravitySystemEnable;
        this.gravityDir = gravityDir;
        // acceleration is given in hundredths
        this.gravityAcc = (float) gravityAccPercent / 100.0F;
        this.gravityCollisionMaxValue = gravityCollisionMaxValue;
        this.maxFallSpeed = maxFallSpeed;
    }

    public void actorAiLogic(Actor actor, boolean flag) {
        // Actors implementing CameraExempt or with flag 2 set are skipped.
        if (this.gravitySystemEnable && !(actor instanceof CameraExempt) && !actor.checkFlag(2)) {
            short defaultFallSpeed = this.maxFallSpeed;
            short fallSpeed = actor.baseInfos[31];
            // A positive per-actor value overrides maxFallSpeed but is capped at tile height, e.g.
            // 40 on 32-high tiles gives 32; zero or negative uses the scene default.
            if (fallSpeed > 0) {
                short tmpMapTileHeight = actor.getMap().getTileHeight();
                if (fallSpeed > tmpMapTileHeight) {
                    fallSpeed = tmpMapTileHeight;
                }
            } else {
                fallSpeed = defaultFallSpeed;
            }

            actor.gravityLogic(this.gravityAcc, this.gravityDir, this.gravityCollisionMaxValue, fallSpeed, flag);
        }

    }

    protected byte isCollision(Map map, int x, int y, boolean flag, boolean extraFlag) {
        // When disabled, a true plain collision maps to 0 and false to 1.
        return (byte) (this.gravitySystemEnable ? map.isCollision(x, y, flag, this.gravityCollisionMaxValue, extraFlag) : (map.isCollision(x, y, flag) ? 0 : 1));
    }
}
