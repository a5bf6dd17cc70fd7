/*
 * Compares the flag of the actor's current frame with a threshold that is either a fixed value or
 * one of the actor's custom data slots, chosen by a flag read from the stream.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class FrameFlagConditionAddin extends InternalActorAICondition
{
	// 比较运算符
	private byte  operate;
	// 值
	private short value;

	private boolean useCustomData;
	// 自定义变量中对应的Id
	private short   customDataId;



	@Override
	protected boolean scan( Actor actor )
	{

		// When useCustomData is set, customDataId indexes the actor's customDatas array and the
		// fixed value is ignored.
		int v = this.useCustomData ? actor.customDatas[this.customDataId] : this.value;

		Frame curFrame = actor.getCurFrame( true );
		if( curFrame != null )
			return Utils.compare( curFrame.getFlag(), this.operate, v );
		// With no current frame the condition fails.
		return false;
	}

	@Override
	public void read( DataInputStream dis ) throws Exception
	{
			this.animationId = dis.readShort();
			this.operate = dis.readByte();
			this.value = dis.readShort();
			this.useCustomData = dis.readBoolean();
			this.customDataId = dis.readShort();
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
