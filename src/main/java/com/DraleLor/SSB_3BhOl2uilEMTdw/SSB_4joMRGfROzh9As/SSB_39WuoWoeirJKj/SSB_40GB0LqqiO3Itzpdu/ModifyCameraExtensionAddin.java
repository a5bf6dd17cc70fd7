/*
 * Grows the current map's camera extension rectangle on each side by four signed amounts read from
 * the stream, writing straight into the fields of the Rectangle the map returns.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;

public class ModifyCameraExtensionAddin extends Conduct {

    private short leftIncremental, topIncremental, rightIncremental, bottomIncremental;

    @Override
    public void read(DataInputStream dis) throws Exception {
        leftIncremental = dis.readShort();
        topIncremental = dis.readShort();
        rightIncremental = dis.readShort();
        bottomIncremental = dis.readShort();
    }

    @Override
    public byte runConduct(ScriptContext context) {
        Actor actor = (Actor) context;
        Rectangle range = actor.getScene().getMap().getCameraExtensionRange();

        // Moving x and y back by the left and top amounts and widening by both sides pushes every
        // edge outward by its own amount; e.g. x 0, width 320, left 16, right 8 gives x -16, width
        // 344, and negative amounts shrink the range.
        range.x -= leftIncremental;
        range.y -= topIncremental;
        range.width += (leftIncremental + rightIncremental);
        range.height += (topIncremental + bottomIncremental);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
