/*
 * Terminal that updates one custom data slot on the target actor in place. It combines the slot's
 * current value with two int operands via Calculator.calc2 under a stored operation code.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class CustomDataTerminalAddin extends InternalActorAITerminal
		implements IInput
{

	private short customDataId;
	private byte operate;
	private int value1;
	private int value2;

	@Override
	public void read(DataInputStream dis) throws Exception
	{
		animationId = dis.readShort();
		customDataId = dis.readShort();
		operate = dis.readByte();
		value1 = dis.readInt();
		value2 = dis.readInt();
	}

	@Override
	protected void executeLogic(Actor src, Actor dst)
	{
		// The slot id indexes customDatas directly, so an id outside the array throws
		// ArrayIndexOutOfBoundsException.
		dst.customDatas[customDataId] = Calculator.calc2(operate,
				dst.customDatas[customDataId], value1, value2);
	}

	public String toString()
	{
		return super.toString();
	}
}
