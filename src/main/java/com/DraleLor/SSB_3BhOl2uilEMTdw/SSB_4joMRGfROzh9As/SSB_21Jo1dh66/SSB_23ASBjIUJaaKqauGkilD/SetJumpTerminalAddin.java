/*
 * Sets an actor's jump speed or jump acceleration. read takes the inherited animationId, a flag,
 * an int and a type byte. executeLogic resolves the int to a number, either literally or through
 * the painter's customDatas. It then calls the setter that the type selects.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SetJumpTerminalAddin extends InternalActorAITerminal implements IInput {

    /**
     * Type 0 selects setJumpSpeed and type 1 selects setJumpAcc; any other byte matches no case,
     * so executeLogic changes nothing.
     */
    private static final byte TYPE_JUMP_SPEED = 0;

    private static final byte TYPE_JUMP_ACC = 1;

    private boolean isCustomData;

    private int value;

    private byte type;

    public SetJumpTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        animationId = in.readShort();
        // The record is eight bytes: short animationId, boolean isCustomData, int value, byte
        // type.
        isCustomData = in.readBoolean();
        value = in.readInt();
        type = in.readByte();
    }

    @Override
    protected void executeLogic(Actor actor, Actor actorPainter) {
        // When isCustomData is true, value is an index into customDatas, so value 3 reads
        // customDatas[3] and casts it to int. When it is false, value 3 is used as the number 3.
        int v = isCustomData ? (int) actorPainter.customDatas[value] : value;

        switch (type) {
            case TYPE_JUMP_SPEED:
                actorPainter.setJumpSpeed(v);
                break;
            case TYPE_JUMP_ACC:
                actorPainter.setJumpAcc(v);
                break;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
