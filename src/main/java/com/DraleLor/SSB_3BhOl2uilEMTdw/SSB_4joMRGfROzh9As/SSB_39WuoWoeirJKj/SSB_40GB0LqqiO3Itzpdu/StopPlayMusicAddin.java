/*
 * Script command that reads a media id and, when run, asks the shared game data object to stop
 * playing that media, returning 0.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * <p>类描述：停止播放多媒体</p>
 */
public class StopPlayMusicAddin extends Conduct {
	private short mediaId;// 多媒体id

	@Override
	public void read(DataInputStream dis) throws Exception {
		// Two bytes, big-endian, as DataInputStream reads every short.
		mediaId = dis.readShort();
	}

	@Override
	public byte runConduct(ScriptContext ptr) {
		// 停止播放
		gamedataAddin.stopPlay(mediaId);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
