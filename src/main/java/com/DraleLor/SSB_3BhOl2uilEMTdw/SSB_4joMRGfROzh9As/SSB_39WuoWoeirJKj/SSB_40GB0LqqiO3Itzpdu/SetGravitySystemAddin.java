/*
 * Script command that reads five gravity settings in stream order and applies them to the scene of
 * the actor running the script. The fall speed is capped at the map's tile height before it is
 * passed on.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * <p>类描述：设置场景的重力系统</p>
 */
public class SetGravitySystemAddin extends Conduct {
	private boolean gravitySystemEnable;// 是否开启重力系统
	private byte gravityDir;// 重力方向
	private short gravityAcc;// 重力加速度
	private byte gravityCollisionMaxValue;// 重力下落碰撞反弹最大值
	private short maxFallSpeed;// 最大下落速度

	@Override
	public void read(DataInputStream dis) throws Exception {
		gravitySystemEnable = dis.readBoolean();
		gravityDir = dis.readByte();
		gravityAcc = dis.readShort();
		gravityCollisionMaxValue = dis.readByte();
		// The reads must follow the order the script data was written in; one shifted read
		// misplaces every later field.
		maxFallSpeed = dis.readShort();
	}

	@Override
	public byte runConduct(ScriptContext ptr) {
		// The context must be an Actor; any other ScriptContext throws ClassCastException.
		Actor actor = (Actor) ptr;
		Scene scene = actor.getScene();
		// Example: maxFallSpeed 40 with tile height 32 gives 32, while 20 stays 20.
		short maxfallspeed = (short) Math.min(maxFallSpeed, scene.getMap()
				.getTileHeight());
		scene.setGravitySystemEnable(gravitySystemEnable, gravityAcc,
				gravityDir, gravityCollisionMaxValue, maxfallspeed);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
