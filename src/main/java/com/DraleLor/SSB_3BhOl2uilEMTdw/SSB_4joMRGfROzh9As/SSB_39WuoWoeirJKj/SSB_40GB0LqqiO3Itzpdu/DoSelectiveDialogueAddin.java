/*
 * Reads a question id, a UI id and a pause flag, and when run hands itself to the engine state
 * fetched with id 10, makes that state current and returns 1; that state can then read the three
 * values through the getters.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.engine.state.InteractiveDialogueState;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * 选择连续对话中的一个对话
 */
public class DoSelectiveDialogueAddin extends Conduct {
    private short questionId;
    private short uiId;
    private boolean pause;//是否暂停游戏


    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        // Stream layout is two shorts followed by one byte read as a boolean, where any nonzero
        // byte gives true.
        questionId = dataInputStream.readShort();
        uiId = dataInputStream.readShort();
        pause = dataInputStream.readBoolean();
    }

    @Override
    public byte runConduct(ScriptContext conductContext) {
        InteractiveDialogueState interactiveDialogueState = (InteractiveDialogueState) EngineFacade.getInstance().getState(10);
        interactiveDialogueState.setDoSelectiveDialogueAddin(this);
        EngineFacade.getInstance().setState(10);
        return 1;
    }

    public short getQuestionId() {
        return questionId;
    }

    public short getUiId() {
        return uiId;
    }

    public boolean isPause() {
        return pause;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
