package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

import java.io.DataInputStream;

/**
 * A hero job (game data block JOB; HeroData keeps its index). Record layout: int nameId, the text
 * id of the job's name.
 */
public final class Job implements IData {

	private int nameId;

	protected Job(GameDataAddin gamedataAddin) {
	}

	@Override
	public IData readData(DataInputStream dis) throws Exception {
		this.nameId = dis.readInt();
		return this;
	}

	public String getName() {
		return EngineFacade.getInstance().getText(this.nameId);
	}

	@Override
	public void dispose() {
		this.nameId = -1;
	}
}
