/*
 * Reads an actor id, a flag index and a boolean from the script stream, then sets or clears one
 * bit of that actor's flags when run. Indexes 0 to 31 go to the first flag word and 32 to 63 to
 * the second. Nothing happens when no actor is found.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/** 设定基础信息旗标Addin */
public class BaseInfoFlagAddin extends Conduct {
	/** 演员id */
	private short actorId;
	/** 基础旗标id */
	private byte baseInfoFlagId;
	/** 旗标设定 */
	private boolean isTrue;

	/** 信息读取 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		// The reads must follow the stream layout of a short, a byte and then a boolean.
		actorId = dis.readShort();
		baseInfoFlagId = dis.readByte();
		isTrue = dis.readBoolean();

	}

	/** 设定基础信息旗标 */
	@Override
	public byte runConduct(ScriptContext context) {
		Actor temActor = getActor(((Actor) context).getScene(), actorId);

		if (temActor != null) {
			// 如果要设定旗标为真
			if (isTrue == true) {
				// Example: index 5 gives mask 1 << 5 = 32 on the first word; index 40 gives 1 << 8
				// = 256 on the second word.
				if (baseInfoFlagId < 32) {
					// 第baseInfoFlagId位(0-31)旗标
					temActor.setFlag(1 << baseInfoFlagId);
				} else {
					// 32-63位旗标存于flag2
					temActor.setFlag2(1 << (baseInfoFlagId - 32));
				}
			}
			// 如果要设定为假
			else {
				if (baseInfoFlagId < 32) {
					temActor.clearFlag(1 << baseInfoFlagId);
				} else {
					temActor
							.clearFlag2(1 << (baseInfoFlagId - 32));

				}

			}

		}

		return 0;

	}

	@Override
	public String toString() {
		return super.toString();
	}
}
