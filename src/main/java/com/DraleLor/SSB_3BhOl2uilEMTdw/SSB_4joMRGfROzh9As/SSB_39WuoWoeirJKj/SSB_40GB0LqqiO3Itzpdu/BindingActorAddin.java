/*
 * Reads two actor ids and an operation code, then on each run changes the binding list of the
 * first actor in the caller's scene. Code 0 binds the second actor, 1 unbinds it and 2 clears
 * every binding; any other code leaves the list untouched. The clear operation reads the second id
 * but does not use it.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/** 绑定演员Addin */
public class BindingActorAddin extends Conduct {

	/** 操作：绑定 */
	private static final int OPERATE_BINDING = 0;
	/** 操作：解除绑定 */
	private static final int OPERATE_UNBINDING = 1;

	/** 操作：清除所有绑定演员 */
	private static final int OPERATE_CLEAR_BINDING_ACTOR = 2;
	/** 欲绑定演员1Id */
	private short actor1Id;
	/** 欲绑定演员2Id */
	private short actor2Id;
	/** 操作类型,见各个OPERATE_XXX静态量 */
	private byte operate;

	/** 信息读取 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		actor1Id = dis.readShort();
		// The operation byte sits between the two ids in the stream, so these three reads must
		// keep this order.
		operate = dis.readByte();
		actor2Id = dis.readShort();
	}

	/** 绑定演员 */
	@Override
	public byte runConduct(ScriptContext context) {
		Scene currentScene = ((Actor) context).getScene();
		Actor actor1 = getActor(currentScene, actor1Id);
		// 判断操作类型
		switch (operate) {
		case OPERATE_BINDING: // 绑定
			actor1.addBindingObject((getActor(currentScene, actor2Id)));
			break;

		case OPERATE_UNBINDING: // 解除绑定
			actor1.removeBindingObject(getActor(currentScene, actor2Id));
			break;

		case OPERATE_CLEAR_BINDING_ACTOR: // 清除绑定

			actor1.clearBindingObjects();
			break;
		}

		return 1;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
