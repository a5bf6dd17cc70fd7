/*
 * Holds one dialog step from a stream: the speaker's name id, colour and size, the type, the UI
 * and face ids, the text and an optional list of InvokeFunction entries. The text is looked up
 * once in read through EngineFacade.getText, so only the resolved string is kept. When run, the
 * conduct registers itself with the engine state fetched with id 9 and makes that state current,
 * and that state can then read the fields through the getters. The flag bits decide the return
 * value and the answers of the head-flip, pause and selective-dialogue queries.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.engine.state.DialogState;
import com.game.pathfinding.Calculator;
import com.app.engine.addin.js.InvokeFunction;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * 执行对话
 */
public class DoDialogAddin extends Conduct {
    /**
     * The type field holds the raw byte from the stream and is not checked against these values
     * here.
     */
    public final static int DIALOG_TYPE_NORMAL = 0;//普通
    public final static int DIALOG_TYPE_FORCE = 1;//强制
    public final static int DIALOG_TYPE_MENU = 2;//选项对话框
    public final static int DIALOG_TYPE_CUSTOM = 3;//自定义事件
    public final static int DIALOG_TYPE_NOTICE = 4;//浮空提示
    /**
     * Masks for the single bits 0x01 through 0x08 of flag, each tested with Calculator.checkFlag;
     * other bits are read but not queried here.
     */
    private final static int FLAG_HEAD_FLIPX = 0x01;//头像翻转
    private final static int FLAG_PAUSE = 0x02;//执行的时候暂停游戏
    private final static int FLAG_CONTAINSELECTIVEDIALOGUE = 0x04;//是否有属于连续对话一部分
    private final static int FLAG_CONTINUE_RUN_CONDUCT = 0x08;//是否继续执行剧本
    private short flag;//标志
    private short nameId;//名字id
    private int nameColor;//名字颜色
    private byte nameSize;//名字文字大小
    private byte type;//对话类型
    private short uiId;//ui编号
    private short faceActorId;//头像编号
    private short faceId;//表情编号
    private String content;//对话内容
    private short questionId;
    private InvokeFunction[] invokeFunctions;//调用方法

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        // Stream order is flag, nameId, nameColor, nameSize, type, uiId, faceActorId, faceId, the
        // content id, questionId, and then a function count followed by that many functions.
        flag = dataInputStream.readShort();
        nameId = dataInputStream.readShort();
        nameColor = dataInputStream.readInt();
        nameSize = dataInputStream.readByte();
        type = dataInputStream.readByte();
        uiId = dataInputStream.readShort();
        faceActorId = dataInputStream.readShort();
        faceId = dataInputStream.readShort();
        int contentId = dataInputStream.readInt();
        questionId = dataInputStream.readShort();
        // The content id is used only for this lookup and is not stored.
        content = EngineFacade.getInstance().getText(contentId);
        short invokeFunctionCount = dataInputStream.readShort();
        // A count of 0 or less leaves invokeFunctions null, so getInvokeFunctions then returns
        // null and callers must check for it, as dispose does.
        if (invokeFunctionCount > 0) {
            invokeFunctions = new InvokeFunction[invokeFunctionCount];
            for (int i = 0; i < invokeFunctions.length; i++) {
                invokeFunctions[i] = new InvokeFunction();
                invokeFunctions[i].load(dataInputStream);
            }
        }
    }

    @Override
    public byte runConduct(ScriptContext conductContext) {
        EngineFacade engineFacade = EngineFacade.getInstance();
        DialogState dialogState = (DialogState) engineFacade.getState(9);
        dialogState.setDoDialogAddin(this);
        engineFacade.setState(9);
        // With FLAG_CONTINUE_RUN_CONDUCT set, scriptAddin receives dialog state 1 and 0 is
        // returned; otherwise scriptAddin is left alone and 1 is returned.
        if (Calculator.checkFlag(flag, FLAG_CONTINUE_RUN_CONDUCT)) {
            scriptAddin.setDialogState((byte) 1);
            return 0;
        } else
            return 1;
    }

    public InvokeFunction[] getInvokeFunctions() {
        return invokeFunctions;
    }

    @Override
    public void dispose() {
        super.dispose();
        // After dispose, getContent and getInvokeFunctions return null.
        content = null;
        if (invokeFunctions != null) {
            for (int i = 0; i < invokeFunctions.length; i++) {
                invokeFunctions[i].dispose();
                invokeFunctions[i] = null;
            }
            invokeFunctions = null;
        }
    }

    public short getNameId() {
        return nameId;
    }

    public int getNameColor() {
        return nameColor;
    }

    public byte getNameSize() {
        return nameSize;
    }

    public byte getType() {
        return type;
    }

    public short getUiId() {
        return uiId;
    }

    public short getFaceActorId() {
        return faceActorId;
    }

    public short getFaceId() {
        return faceId;
    }

    public String getContent() {
        return content;
    }

    public boolean isHeadFlipX() {
        return Calculator.checkFlag(flag, FLAG_HEAD_FLIPX);
    }

    public boolean isPause() {
        return Calculator.checkFlag(flag, FLAG_PAUSE);
    }

    public boolean containSelectiveDialogue() {
        return Calculator.checkFlag(flag, FLAG_CONTAINSELECTIVEDIALOGUE);
    }

    public short getQuestionId() {
        return questionId;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
