/*
 * Holds a cut-scene step counter that logic() raises by one per call from 0 up to length, where it
 * stops and isOver() turns true.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs;

import com.engine.rpg.core.scene.actor.Actor;

/**
 * 过场动画
 *
 */
public class Trailer {
	private short length;
	private short[][] actionIDs;
	private short[][] frameIDs;
	private short[][] coordinates;
	
	private short curIndex;
	private Actor[] actors;
	
	public void init()
	{
		this.curIndex = 0;
	}
	
	public void logic()
	{
		if(this.curIndex == this.length) return;
		for (int i = 0; i < this.actors.length; i++)
		{
			Actor actor = this.actors[i];
		}
		this.curIndex++;
	}
	
	public boolean isOver()
	{
		return this.curIndex == this.length;
	}
}
