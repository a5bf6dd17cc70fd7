/*
 * Changes the engine's frame rate from script data. read takes a single byte, and execute passes
 * it to setFps on EngineFacade's shared instance. Unlike the actor terminals in this package, it
 * reads no animationId, and execute ignores its actor argument.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SetFpsTerminalAddin extends AITerminal implements IInput {

    /**
     * This is a signed byte, so stored values run from -128 to 127.
     */
    private byte fps;

    public SetFpsTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        fps = in.readByte();
    }

    @Override
    public void initialize(Actor actor) {
        // Adds nothing to the base initialization.
        super.initialize(actor);
    }

    @Override
    public int execute(Actor actor) {
        EngineFacade.getInstance().setFps(fps);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
