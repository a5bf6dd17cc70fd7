/*
 * Media entry holding only a name, read as a modified UTF-8 string with a two-byte length prefix.
 * The constructor ignores its argument.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import java.io.DataInputStream;

/**
 * 媒体数据
 *
 */
public final class Media
	implements IData
{
	/** 媒体名称 */
	private String name;
	
	protected Media(GameDataAddin g)
	{
		
	}
	
	public IData readData(DataInputStream dis)
		throws Exception
	{
		name = dis.readUTF();
		return this;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void dispose()
	{
		name = null;
	}

}
