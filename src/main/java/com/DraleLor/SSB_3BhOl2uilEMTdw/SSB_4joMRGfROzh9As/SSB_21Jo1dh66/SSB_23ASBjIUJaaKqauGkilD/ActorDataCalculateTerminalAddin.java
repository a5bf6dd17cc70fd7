package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.game.pathfinding.Calculator;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

/**
 * 用数值运算后设置对象的数据（DoubleActorDataCalculateTerminalAddin 的单对象形式）
 */
public class ActorDataCalculateTerminalAddin extends InternalActorAITerminal {
	private byte dataType;
	private short dataId;
	private byte operate;
	private int value;

	@Override
	public void read(DataInputStream input) throws Exception {
		animationId = input.readShort();
		dataType = input.readByte();
		dataId = input.readShort();
		operate = input.readByte();
		value = input.readInt();
	}

	@Override
	protected void executeLogic(Actor src, Actor target) {
		Calculator.setData(target, dataType, dataId, value, operate);
	}
}
