/*
 * Plays a sound clip with a configured loop count each time the terminal executes. read supplies
 * the media id and loop count. initialize must run before execute, because it fetches the player
 * from gamedataAddin and applies the loop count.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IPlayer;
import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class PlaySoundTerminalAddin extends AITerminal implements IInput {

	private short mediaId;
	private byte loopCount;
	private IPlayer player;

	public void read(DataInputStream dis) throws Exception {
		this.mediaId = dis.readShort();
		this.loopCount = dis.readByte();
	}

	public void initialize(Actor operateActor) {
		super.initialize(operateActor);

		this.player = this.gamedataAddin.getPlayer(mediaId, 0);
		this.player.setLoopCount(this.loopCount);
	}

	public int execute(Actor operateActor) {
		// A clip that is already playing is stopped first, so each execution starts it again.
		// Playback errors are printed, and the terminal still returns 0.
		try {
			if (this.player.isPlaying()) {
				this.player.stop();
			}
			this.player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public String toString() {
		return super.toString();
	}
}
