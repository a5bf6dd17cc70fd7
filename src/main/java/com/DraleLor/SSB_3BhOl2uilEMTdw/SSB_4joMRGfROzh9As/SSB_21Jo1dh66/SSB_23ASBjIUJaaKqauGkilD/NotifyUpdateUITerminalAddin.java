/*
 * Asks the engine to refresh a UI value identified by a data type and a data id. initialize
 * resolves the actor named by animationId once. execute then sends EngineFacade.notifyUpdateUI
 * either that actor, mapped through getReplaceActor, or no actor at all.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;
import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class NotifyUpdateUITerminalAddin extends AITerminal {
	private short animationId;
	private byte dataType;
	private short dataId;

	public void read(DataInputStream dis) throws Exception {
		this.animationId = dis.readShort();
		this.dataType = dis.readByte(); // 数据类型（例如角色，就是角色自己属性）
		this.dataId = dis.readShort();// UI页面数值数据编号
	}

	public void initialize(Actor operateActor) {
		super.initialize(operateActor);
		this.actor = getActor(operateActor, this.animationId);
	}

	public int execute(Actor operateActor) {
		// Data types that Calculator reports as not tied to an actor send null. For other types,
		// checkError runs first, and the resolved actor, when found, replaces the operated one.
		// execute returns 0 in both cases.
		if (!Calculator.isNullActorDataType(this.dataType)) {
			checkError(operateActor);
			if (this.actor != null) {
				operateActor = operateActor.getReplaceActor(this.actor);
			}
		} else {
			operateActor = null;
		}

		EngineFacade ctroller = EngineFacade.getInstance();
		ctroller.notifyUpdateUI(operateActor, this.dataType, this.dataId);
		return 0;
	}

	public String toString() {
		return super.toString();
	}
}
