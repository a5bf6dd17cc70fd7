/*
 * Script command that opens the shop. It reads a trader id and a UI id, then hands itself to
 * engine state 11, cast to ShoppingState, before switching the engine to that state and returning
 * 1.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.engine.state.ShoppingState;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * <p>类描述：购物场景</p>
 */
public class ShoppingAddin extends Conduct {
	private short uiId;// 界面ID
	private short traderId;// 商人ID

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The stream holds the trader id before the UI id, which is the reverse of the field
		// declarations.
		traderId = dis.readShort();
		uiId = dis.readShort();
	}

	public short getUiId() {
		return uiId;
	}

	public short getTraderId() {
		return traderId;
	}

	@Override
	public byte runConduct(ScriptContext ptr) {
		ShoppingState shoppingState = (ShoppingState) EngineFacade
				.getInstance().getState(11);
		shoppingState.setShoppingAddin(this);
		EngineFacade.getInstance().setState(11);
		return 1;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
