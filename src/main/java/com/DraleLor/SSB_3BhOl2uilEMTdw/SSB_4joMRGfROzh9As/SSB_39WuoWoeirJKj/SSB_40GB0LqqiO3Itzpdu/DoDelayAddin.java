/*
 * Reads one int delay and, when run, stores it on the engine state fetched with id 7 before making
 * that state current, returning 1.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.engine.state.DelayState;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class DoDelayAddin extends Conduct {
    private int delay;

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        // A four-byte big-endian int, as DataInputStream reads it, kept with no range check.
        delay = dataInputStream.readInt();
    }

    @Override
    public byte runConduct(ScriptContext conductContext) {
        DelayState delayState = (DelayState) EngineFacade.getInstance().getState(7);
        delayState.setDelay(delay);
        EngineFacade.getInstance().setState(7);
        return 1;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
