package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneDataManager;
import com.studio.client.engine.script.Conduct;
import com.app.engine.runtime.conduct.ConductTarget;

import java.io.DataInputStream;

public class SaveAddin extends Conduct {
	private byte type;

	@Override
	public void read(DataInputStream data) throws Exception {
		type = data.readByte();
	}

	@Override
	public byte runConduct(ConductTarget addin) {

		GameEngine engine = EngineFacade.getInstance();
		SceneDataManager dataManager = engine.getSceneAddin().getSceneManager();
		int id;
		// Types 0 and 2 save under different record ids and names; type 1 saves nothing and
		// returns 1; any other type saves nothing and returns 0.
		switch (type) {
		case 0:
			id = engine.getGameArchiveRecordID();
			dataManager.save(id, -1, ".W6Rm4L");
			break;
		case 1:
			return 1;
		case 2:
			id = engine.getSuperSystemVariatesRecordID();
			dataManager.save(id, -1, ".tgnzJ9NpcpOw");
			break;
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
