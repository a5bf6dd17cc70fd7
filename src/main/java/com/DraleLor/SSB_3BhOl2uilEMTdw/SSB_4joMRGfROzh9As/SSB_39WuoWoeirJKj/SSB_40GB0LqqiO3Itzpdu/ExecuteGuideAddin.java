/*
 * Carries no stream data; each run calls execute on the guide addin from EngineFacade and returns
 * 0.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class ExecuteGuideAddin extends Conduct {

    /**
     * Reads no bytes, so the stream position is left unchanged.
     */
    @Override
    public void read(DataInputStream dataInputStream) throws Exception {

    }

    @Override
    public byte runConduct(ScriptContext conductContext) {
        EngineFacade.getInstance().getGuideAddin().execute();
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
