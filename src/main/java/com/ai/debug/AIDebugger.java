/*
 * Holds the byte flags that start each section of a debug message, along with a disposable
 * debugger built from an AI addin.
 */
package com.ai.debug;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.PacketReader;

public class AIDebugger implements Disposable2 {
    private AIAddin addin;
    /**
     * These values match the nodes' writers: 0 starts a rule header, 2 a terminal header, 4 the
     * game block and 5 the executed block.
     */
    public static final byte DEBUG_FLAG_AIRULE = 0;
    public static final byte DEBUG_FLAG_AICONDITION = 1;
    public static final byte DEBUG_FLAG_AITERMINAL = 2;
    public static final byte DEBUG_FLAG_STOP = 3;
    public static final byte DEBUG_FLAG_GAME = 4;
    public static final byte DEBUG_FLAG_AI_EXECUTED = 5;

    public AIDebugger(AIAddin addin) {
    }

    public int readMessage(PacketReader reader, int offset) throws Exception {
        return offset;
    }

    private void readMessageFromAIEditor(byte[] message) {
    }

    @Override
    public void dispose() {
    }
}
