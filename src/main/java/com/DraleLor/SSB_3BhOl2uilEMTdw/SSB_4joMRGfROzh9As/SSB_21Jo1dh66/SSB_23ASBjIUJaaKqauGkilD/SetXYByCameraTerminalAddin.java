/*
 * Moves an actor to a point given relative to the camera. read takes the inherited animationId and
 * two shorts. executeLogic clears the painter's map actor-layer data, then sets its position to
 * the camera's left and top edges plus those offsets.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SetXYByCameraTerminalAddin extends InternalActorAITerminal implements IInput {

    private short x;

    private short y;

    public SetXYByCameraTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        animationId = in.readShort();
        x = in.readShort();
        // The record is three big-endian shorts, six bytes, in the order animationId, x, y.
        y = in.readShort();
    }

    @Override
    protected void executeLogic(Actor actor, Actor actorPainter) {
        // The clear uses the painter's baseInfos[7] and baseInfos[8] as they stand before setXY
        // runs.
        actorPainter.getMap().clearActorLayerData(actorPainter.baseInfos[7], actorPainter.baseInfos[8]);
        // For example, a camera left of 100 with x of 20 gives 120. The short cast wraps sums past
        // 32767, so 32760 plus 20 becomes -32756.
        actorPainter.setXY((short) (Map.getCameraLeft() + x), (short) (Map.getCameraTop() + y));
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
