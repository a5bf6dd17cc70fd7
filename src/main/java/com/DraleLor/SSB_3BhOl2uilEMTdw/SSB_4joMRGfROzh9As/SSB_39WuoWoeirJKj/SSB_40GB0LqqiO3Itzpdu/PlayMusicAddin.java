/*
 * Plays a media track through an IPlayer obtained from gamedataAddin, fetched either once when the
 * conduct is read or anew each time it runs, depending on loadType.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IPlayer;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class PlayMusicAddin extends Conduct {

    private short mediaId;
    private byte loopCount;
    private byte loadType;

    private IPlayer player;

    public PlayMusicAddin() {
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        mediaId = dis.readShort();
        loopCount = dis.readByte();
        loadType = dis.readByte();

        // Any negative loop count is stored as -1, e.g. -5 becomes -1.
        if (loopCount < 0)
            loopCount = -1;

        // loadType 0 fetches and configures the player once at read time; loadType 1 repeats that
        // on every run in runConduct.
        if (loadType == 0) {
            player = gamedataAddin.getPlayer(mediaId, 1);
            player.setLoopCount(loopCount);
        }
    }

    @Override
    public byte runConduct(ScriptContext context) {
        try {
            if (loadType == 1) {
                player = gamedataAddin.getPlayer(mediaId, 1);
                player.setLoopCount(loopCount);
            }
            // A player that is already playing is stopped before start, and any exception is
            // printed and swallowed, so the conduct still returns 0.
            if (player.isPlaying())
                player.stop();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
