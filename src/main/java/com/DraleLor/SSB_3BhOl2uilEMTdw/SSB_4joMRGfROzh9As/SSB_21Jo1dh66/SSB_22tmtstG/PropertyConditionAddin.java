/*
 * Compares one entry of the actor's properties array, picked by a byte id, against an int value
 * under a stored operator; the id, operator and value follow the animation id in the stream.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class PropertyConditionAddin extends InternalActorAICondition
{
	// 属性值的Id
	private byte propertyId;
	// 比较运算符
	private byte  operate;
	// 值
	private int value;

	@Override
	public void read( DataInputStream dis ) throws Exception
	{
		this.animationId = dis.readShort();
		this.propertyId = dis.readByte();
		this.operate = dis.readByte();
		this.value = dis.readInt();
	}

	@Override
	protected boolean scan( Actor actor )
	{
		// propertyId is a signed byte, so only ids 0 to 127 can index the array.
		return Utils.compare( actor.properties[this.propertyId], this.operate, this.value );
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
