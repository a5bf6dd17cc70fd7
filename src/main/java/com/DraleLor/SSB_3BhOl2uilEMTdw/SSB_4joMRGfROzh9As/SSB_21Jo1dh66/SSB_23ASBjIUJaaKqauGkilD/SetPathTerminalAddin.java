/*
 * Puts an actor on a path. read takes the inherited animationId, a type byte, group and path ids,
 * a flag and a start point. executeLogic resolves the start point, then calls setPath on
 * actorPainter. The type decides whether the ids are used literally or looked up in customDatas.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SetPathTerminalAddin extends InternalActorAITerminal implements IInput {

    /**
     * With type 0 the ids are used as read, and with type 1 they index customDatas; other values
     * match no case, so setPath is not called.
     */
    private static final byte TYPE_CONST_VALUE = 0;

    private static final byte TYPE_CUSTOM_DATA = 1;

    private byte type;

    private short pathGroupId;

    private short pathId;

    private boolean useCustomData;

    private int startPathPointId;

    public SetPathTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        animationId = in.readShort();
        type = in.readByte();
        pathGroupId = in.readShort();
        pathId = in.readShort();
        useCustomData = in.readBoolean();
        // The record is twelve bytes: short, byte, short, short, boolean, int.
        startPathPointId = in.readInt();
    }

    @Override
    protected void executeLogic(Actor actor, Actor actorPainter) {
        // Resolving the start point is independent of type: useCustomData alone decides whether
        // startPathPointId indexes customDatas.
        int v = useCustomData ? (int) actorPainter.customDatas[startPathPointId] : startPathPointId;

        switch (type) {
            case TYPE_CONST_VALUE:
                actorPainter.setPath(pathGroupId, pathId, v);
                break;
            case TYPE_CUSTOM_DATA:
                // With pathGroupId 2 and pathId 5, setPath gets customDatas[2] and customDatas[5]
                // cast to short; each cast keeps only the low 16 bits of a larger value.
                actorPainter.setPath((short) actorPainter.customDatas[pathGroupId], (short) actorPainter.customDatas[pathId], v);
                break;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
