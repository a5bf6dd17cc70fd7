/*
 * Terminal that spawns a copy of the target actor in its scene and positions it from two of the
 * copy's own custom data slots. It optionally binds the copy to the target and sets or clears the
 * copy's flag 16. When visible, it writes a layer value into the map at that spot. Last, it
 * derives one slot of the copy from the target's value of that slot through Calculator.calc2.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.InternalActorAITerminal;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class CloneActorTerminalAddin extends InternalActorAITerminal implements
        IInput {

    private short customDataId;
    private byte operate;
    private int value1;
    private int value2;
    private boolean visible;
    private short xIndex;
    private short yIndex;
    private boolean bindingBySrcActor;

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Read order is fixed by the stream: both booleans come before the two slot indices.
        animationId = dis.readShort();
        customDataId = dis.readShort();
        operate = dis.readByte();
        value1 = dis.readInt();
        value2 = dis.readInt();
        visible = dis.readBoolean();
        bindingBySrcActor = dis.readBoolean();
        xIndex = dis.readShort();
        yIndex = dis.readShort();
    }

    @Override
    protected void executeLogic(Actor src, Actor dst) {
        Actor newActor = dst.getScene().createActor(dst);
        // createActor may return null, in which case nothing else happens.
        if (newActor != null) {
            Map map = dst.getMap();
            // Coordinates come from the new actor's own custom data, narrowed to short.
            final short x = (short) newActor.customDatas[xIndex];
            final short y = (short) newActor.customDatas[yIndex];
            newActor.setXY(x, y);
            if (bindingBySrcActor) {
                dst.addBindingObject(newActor);
            }
            if (visible) {
                newActor.setFlag(16);
                // The layer is 2 when flag 1 is clear. Otherwise it is 0 if the actor's layer is
                // 0, and 1 for any other layer, so flag 1 set with layer 3 gives 1.
                int layer = newActor.checkFlag(1) ? newActor
                        .getLayer() == 0 ? 0 : 1 : 2;
                map.setLayerData((byte) 4, x, y, (short) layer);
            } else {
                newActor.clearFlag(16);
            }
            // The input operand is the original actor's slot, not the clone's, so the clone's
            // value is computed from the target's.
            newActor.customDatas[customDataId] = Calculator.calc2(
                    operate, dst.customDatas[customDataId], value1, value2);
        }
    }

    public String toString() {
        return super.toString();
    }

}
