/*
 * Sets a color on the scene when the terminal runs. read takes a short flag and an int color from
 * the stream. execute then passes both to setElementColor on the executing actor's scene. read
 * must run first, since both fields hold zero until then.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SceneColorationTerminalAddin extends AITerminal implements IInput {

    private short flag;

    private int color;

    public SceneColorationTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        flag = in.readShort();
        // The record is a big-endian short followed by an int, six bytes in all, and the field
        // order must match the data being read.
        color = in.readInt();
    }

    @Override
    public void initialize(Actor actor) {
        super.initialize(actor);
    }

    @Override
    public int execute(Actor actor) {
        // The color goes to the scene of the actor running the terminal, as no painter actor is
        // looked up here.
        actor.getScene().setElementColor(flag, color);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
