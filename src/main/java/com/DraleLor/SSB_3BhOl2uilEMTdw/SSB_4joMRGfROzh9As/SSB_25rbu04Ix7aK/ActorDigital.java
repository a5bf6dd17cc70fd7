/*
 * Holds the eight kinds of floating-number appearance an actor can show, indexed by the constants
 * below. Each kind has a `Digital`, a two-value path and a two-value offset point. `readData`
 * fills all of them from one stream in constant order, and the getters return the stored arrays by
 * index.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import java.io.DataInputStream;

/**
* <p>Description: 行动体的数字外观</p>
*
*/

public final class ActorDigital implements IData {

	/**
	 * 扣除生命点数字
	 */
	public static final int MINUS_HP_DIGITAL		=0;
	
	/**
	 * 增加生命点数字
	 */
	public static final int ADD_HP_DIGITAL			=1;
	
	/**
	 * 暴击数字
	 */
	public static final int CRIT_DIGITAL			=2;
	
	/**
	 * 连击数字
	 */
	public static final int COMBO_DIGITAL			=3;
	
	/**
	 * 增加能量数字
	 */
	public static final int ADD_MP_DIGITAL			=4;
	
	/**
	 * 收获基数字
	 */
	public static final int ADD_MONEY_DIGITAL		=5;

	/**
	 * 扣除护盾值数字
	 */
	public static final int MINUS_SHIELD_DIGITAL	=6;

	/**
	 * 增加护盾值数字
	 */
	public static final int ADD_SHIELD_DIGITAL		=7;
	
	/**
	 * 数字外观最大值
	 */
	public static final int ACTOR_DIGITAL_MAX		=8;
	
	/**
	 * 外观数字数组
	 */
	private Digital[] digitals;
	
	/**
	 * 数字外观路径 [x][y]
	 */
	private short[][] digitalPaths;
	
	//	偏移点 [x][y]
	private short[][] digitalOffsetPoints;
	
	/**
	 *扩展数据逻辑
	 */
	private GameDataAddin gamedataAddin;
	
	/**
	 * 行动体的数字外观
	 * @param gamedataAddin
	 */
	protected ActorDigital( GameDataAddin gamedataAddin ){
		this.gamedataAddin = gamedataAddin;
		// Arrays sized by `ACTOR_DIGITAL_MAX`, so getter indexes must be 0 to 7; other values
		// throw `ArrayIndexOutOfBoundsException`.
		this.digitals = new Digital[ACTOR_DIGITAL_MAX];
		this.digitalPaths = new short[ACTOR_DIGITAL_MAX][2];
		this.digitalOffsetPoints = new short[ACTOR_DIGITAL_MAX][2];
	}
	
	/**
	 * 获得数字外观
	 * @param index 索引
	 */
	public Digital getDigital( int index ){
		return this.digitals[index];
	}
	
	/**
	 * 获的数字外观路径
	 * @param index 索引
	 */
	public short[] getDigitalPath( int index ){
		return this.digitalPaths[index];
	}
	
	/**
	 * 获得数字外观偏移点
	 * @param index 索引
	 */
	public short[] getDigitalOffsetPoint( int index ){
		return this.digitalOffsetPoints[index];
	}
	
	@Override
	public IData readData( DataInputStream dis ) throws Exception {
		// Per entry the stream holds the `Digital` record, then path x and y, then offset x and y,
		// as shorts. Entry 0 is `MINUS_HP_DIGITAL` and entry 7 is `ADD_SHIELD_DIGITAL`.
		for( int i = 0; i < this.digitals.length; i++ ){
			this.digitals[i] = new Digital( this.gamedataAddin );
			this.digitals[i].readData( dis );
			this.digitalPaths[i][0] = dis.readShort();
			this.digitalPaths[i][1] = dis.readShort();
			this.digitalOffsetPoints[i][0] = dis.readShort();
			this.digitalOffsetPoints[i][1] = dis.readShort();
		}
		
		return this;
	}
	
	@Override
	public void dispose(){
		this.gamedataAddin = null;
		// Every `digitals` slot is null until `readData` fills it, so `dispose` must come after a
		// completed `readData`.
		for( int i = 0; i < ACTOR_DIGITAL_MAX; i++ ){
			this.digitals[i].dispose();
			this.digitals[i] = null;
			this.digitalPaths[i] = null;
			this.digitalOffsetPoints[i] = null;
		}
		this.digitals = null;
		this.digitalPaths = null;
		this.digitalOffsetPoints = null;
	}
}
