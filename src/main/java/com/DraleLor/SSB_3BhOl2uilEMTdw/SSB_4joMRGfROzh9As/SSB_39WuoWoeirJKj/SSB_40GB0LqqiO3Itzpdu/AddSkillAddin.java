/*
 * Script action whose record is two shorts; runConduct returns 0 without using them.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * Reads its data but has no effect when run.
 */
public class AddSkillAddin extends Conduct {

    @Override
    public byte runConduct(ScriptContext context) {
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Both shorts must still be read so that the stream position after this action moves past
        // its full four-byte record.
        dis.readShort();
        dis.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
