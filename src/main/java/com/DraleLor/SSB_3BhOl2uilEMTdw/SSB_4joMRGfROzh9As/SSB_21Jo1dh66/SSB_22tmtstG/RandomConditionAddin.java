/*
 * Passes when Utils.isHappened, given a rate and a base, returns the result that isTrue asks for.
 * The rate comes either from the stream or from one of the actor's custom data slots.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class RandomConditionAddin extends InternalActorAICondition
{
	private short rate;
	private short base;
	private boolean isTrue;

	private boolean useCustomData;
	// 自定义变量中对应的Id
	private short   customDataId;

	@Override
	public void read( DataInputStream dis ) throws Exception
	{
		// In this stream the custom-data flag comes first, before the animation id.
		this.useCustomData = dis.readBoolean();
		this.animationId = dis.readShort();
		this.customDataId = dis.readShort();
		this.rate = dis.readShort();
		this.base = dis.readShort();
		this.isTrue = dis.readBoolean();
	}

	@Override
	protected boolean scan( Actor actor )
	{
		int r = this.useCustomData ? actor.customDatas[this.customDataId] : this.rate;
		// With isTrue false the condition passes exactly when isHappened returns false.
		return Utils.isHappened( r, this.base ) == this.isTrue;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
