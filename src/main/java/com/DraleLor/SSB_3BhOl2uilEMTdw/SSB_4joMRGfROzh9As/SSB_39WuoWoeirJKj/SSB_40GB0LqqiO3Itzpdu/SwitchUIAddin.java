/*
 * Script command that builds a dialog from the file named after the UI index plus ".u", shows it,
 * and then acts on the type byte. Type 0 installs the form in engine state 8 and switches to it.
 * Type 1 hides the game form, and type 2 closes it.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.engine.state.UIFormState;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * <p>类描述：切换全屏和半屏</p>
 */
public class SwitchUIAddin extends Conduct {
	private byte type;// 0切换全屏 1切换半屏 2关闭界面
	private short uiIndex;// 对话界面ID

	@Override
	public void read(DataInputStream dis) throws Exception {
		type = dis.readByte();
		uiIndex = dis.readShort();
	}

	@Override
	public byte runConduct(ScriptContext ptr) {
		// 创建关联对话
		Form form = UIAddin.getInstance().createDialog(uiIndex + ".u");
		form.showDialog();
		EngineFacade instance = EngineFacade.getInstance();
		switch (type) {
		case 0:
			((UIFormState) instance.getState(8))
					.setUIForm(form);
			instance.setState(8);
			return 1;
		case 1:
			instance.getGameForm().hide();
			return 2;
		case 2:
			instance.getGameForm().close();
			return 2;
		}
		// Any other type still leaves the dialog created and shown, but returns 0.
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
