/*
 * Reads two text ids from the data stream and turns them into the actor's name and description
 * through `EngineFacade`'s text lookup on every call.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

import java.io.DataInputStream;

public final class ActorDescription implements IData {

	/**
	 * 名字编号
	 */
	private int nameId;
	
	/**
	 * 描述编号
	 */
	private int descriptionId;
	
	/**
	 * 行动体描述(扩展类)
	 */
	protected ActorDescription(GameDataAddin gamedataAddin) {
	}
	
	@Override
	public IData readData(DataInputStream dis) throws Exception {
		// The name id precedes the description id in the stream.
		this.nameId = dis.readInt();
		this.descriptionId = dis.readInt();
		return this;
	}
	
	@Override
	public void dispose() {
		
	}
	
	public String getName(){
		return EngineFacade.getInstance().getText(this.nameId);
	}
	
	public String getDescription(){
		return EngineFacade.getInstance().getText(this.descriptionId);
	}
}
