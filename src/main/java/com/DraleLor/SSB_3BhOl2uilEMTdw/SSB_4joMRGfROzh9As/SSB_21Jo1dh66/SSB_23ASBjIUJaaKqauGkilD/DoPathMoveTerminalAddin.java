/*
 * Starts path movement for the actor, either in normal mode or toward a path point given directly
 * or through the actor's custom data.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 路径移动
 */
public class DoPathMoveTerminalAddin extends InternalActorAITerminal implements IInput {
	private static final byte DO_PATH_MOVE_TYPE_NORMAL = 0;
    private static final byte DO_PATH_MOVE_TYPE_POINT = 1;
    
    private byte doPathMoveType;
    private boolean useCustomData;
    private int pathPointIndex;
	
    @Override
    public void read(DataInputStream input) throws Exception {
        animationId = input.readShort();
        doPathMoveType = input.readByte();
        // Only the point type has extra fields, and other types read nothing more, so the stream
        // must carry those fields only for type 1.
        switch (doPathMoveType) {
        case DO_PATH_MOVE_TYPE_NORMAL:
            break;
        case DO_PATH_MOVE_TYPE_POINT:
            useCustomData = input.readBoolean();
            pathPointIndex = input.readInt();
            break;
        }
    }
    
    @Override
    protected void executeLogic(Actor sActor, Actor actor) {
    	switch(doPathMoveType) {
    	case DO_PATH_MOVE_TYPE_NORMAL: {
    		// Normal mode always passes -1.
    		actor.doPathMove(-1);
    		break;
    	}
    	case DO_PATH_MOVE_TYPE_POINT: {
    		// With useCustomData, pathPointIndex selects a slot in customDatas whose value is
    		// passed; otherwise the index itself is passed. For example, index 2 with
    		// customDatas[2]=5 passes 5.
    		actor.doPathMove(useCustomData ? actor.customDatas[pathPointIndex] 
    		                       : pathPointIndex);
    		break;
    	}
    	}
    }
    
    @Override
    public String toString() {
        return super.toString();
    }
}
