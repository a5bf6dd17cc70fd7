/*
 * Passes or fails as ChargeManager.checkKey reports for a key code, an operator and a condition
 * flag, all three read from the stream and kept unchanged between checks.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.framework.core.input.ChargeManager;
import com.ai.debug.AICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class KeyConditionAddin extends AICondition
{
	private byte operate;
	private byte key;
	private boolean condition;

	@Override
	public void read( DataInputStream dis ) throws Exception
	{
		this.operate = dis.readByte();
		this.key = dis.readByte();
		this.condition = dis.readBoolean();
	}

	@Override
	public boolean checkCondition( Actor actor )
	{
		return ChargeManager.checkKey(this.key, this.operate, this.condition);
	}


	@Override
	public void initialize( Actor self )
	{
		super.initialize( self );
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
