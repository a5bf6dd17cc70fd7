/*
 * Contract for game data records that fill themselves from a stream and return themselves.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.game.common.util.Disposable2;

import java.io.DataInputStream;

/**
 * 游戏数据接口
 *
 */
public interface IData
	extends Disposable2
{

	IData readData(DataInputStream dis)
		throws Exception;
	
}
