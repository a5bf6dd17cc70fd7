/*
 * Holds one task's name and description text ids and a type byte read from the stream, plus a
 * short progress value that is not in the stream, starts at 0 and changes only through setValue.
 * Both texts are looked up through EngineFacade on each call and passed through
 * Calculator.replacePlayerName before being returned.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;

import java.io.DataInputStream;

/**
 * <p>“Task”</p>
 * <p>文件名：Task.java</p>
 * <p>文件功能：任务类，记载任务名和对应的状态</p>
 */
public final class Task implements IData {

    private int nameId;
    private byte type;
    private short value;
    private int descriptionId;

    protected Task(GameDataAddin addin) {
        super();
    }

    @Override
    public IData readData(DataInputStream in) throws Exception {
        nameId = in.readInt();
        type = in.readByte();
        descriptionId = in.readInt();
        return this;
    }

    public String getName() {
        String text = EngineFacade.getInstance().getText(nameId);
        text = Calculator.replacePlayerName(text);
        return text;
    }

    public byte getType() {
        return type;
    }

    public String getDescription() {
        String text = EngineFacade.getInstance().getText(descriptionId);
        text = Calculator.replacePlayerName(text);
        return text;
    }

    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }

    @Override
    public void dispose() {

    }
}
