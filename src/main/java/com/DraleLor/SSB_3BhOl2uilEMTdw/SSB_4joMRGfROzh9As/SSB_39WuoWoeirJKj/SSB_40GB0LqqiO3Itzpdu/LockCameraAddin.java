/*
 * Reads an optional camera rectangle from the script stream and, when run, hands it to the acting
 * actor's Scene as its camera lock range, or passes null to clear the lock when the stream's flag
 * was false. read must run before runConduct, because runConduct uses the fields that read fills.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;

public class LockCameraAddin extends Conduct {

    private boolean isLock;
    private Rectangle lockCameraRange;

    @Override
    public void read(DataInputStream dis) throws Exception {
        isLock = dis.readBoolean();
        // When the flag is false, no rectangle bytes follow, so the stream moves on by one byte
        // only and lockCameraRange is left unset.
        if (isLock) {
            lockCameraRange = new Rectangle();
            lockCameraRange.x = dis.readShort();
            lockCameraRange.y = dis.readShort();
            lockCameraRange.width = dis.readShort();
            lockCameraRange.height = dis.readShort();
        }
    }

    @Override
    public byte runConduct(ScriptContext context) {
        Actor actor = (Actor) context;
        Scene scene = actor.getScene();
        scene.setLockCameraRange(isLock ? lockCameraRange : null);
        return 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        lockCameraRange = null;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
