/*
 * Reads a mode byte and a dialog index from a stream, then on execution shows the dialog whose
 * name is the index followed by ".u". After that it hides or closes the game form, depending on
 * the mode. read must run before execute so both fields are set.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.AITerminal;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 切换对话框
 */
public class SwitchUITerminalAddin extends AITerminal implements IInput {
    private short uiIndex;
    /**
     * Only 1 (hide) and 2 (close) have an effect; any other value leaves the game form untouched.
     */
    private byte type; // 1:隐藏 2:关闭

    public void read(DataInputStream data) throws Exception {
        type = data.readByte();
        uiIndex = data.readShort();
    }

    public void initialize(Actor actor) {
        super.initialize(actor);
    }

    public int execute(Actor actor) {
        // The dialog is shown before the form is hidden or closed; for example, uiIndex 12 opens
        // "12.u".
        UIAddin.getInstance().createDialog((int) uiIndex + ".u").showDialog();
        EngineFacade instance = EngineFacade.getInstance();
        switch (type) {
            case 1:
                instance.getGameForm().hide();
                break;
            case 2:
                instance.getGameForm().close();
                // Only the close case returns 1; hide and unknown types fall through to return 0.
                return 1;
        }
        return 0;
    }

    public String toString() {
        return super.toString();
    }
}
