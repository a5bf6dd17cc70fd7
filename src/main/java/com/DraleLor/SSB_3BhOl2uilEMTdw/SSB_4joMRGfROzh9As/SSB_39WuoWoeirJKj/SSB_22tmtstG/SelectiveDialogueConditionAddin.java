/*
 * Tests whether the player picked a given answer in a selective dialogue. read takes a short
 * question id and a byte answer id.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SelectiveDialogue;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class SelectiveDialogueConditionAddin extends ConditionAddin {
    private short questionId;
    private byte answerId;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        this.questionId = dataInput.readShort();
        this.answerId = dataInput.readByte();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        // questionId indexes the inherited gamedataAddin's dialogue table, and the condition holds
        // only when that dialogue's selected index equals answerId exactly.
        SelectiveDialogue dialogue = (SelectiveDialogue) gamedataAddin.getSelectiveDialogues()[this.questionId];
        return dialogue.getSelectedIndex() == this.answerId;
    }

    public String toString() {
        return super.toString();
    }
}
