/*
 * Loads a list of per-actor action scripts from a stream and, when run, hands them to the engine
 * state fetched with id 6 and makes that state current. Each DoActionScriptLogic waits out a delay
 * counted in execute calls, then sets the actor's state and start direction, then counts down
 * loopCount finished actions, tested with isActionOver or isPenultimateFrame depending on
 * condition. On the last one it fires the callback and, for SET_STATE and RESTORE_PRE_STATE, puts
 * back preState and endDir. read must come before initialize, and initialize before execute,
 * because initialize copies the counters.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.engine.state.DoActionState;
import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;
import com.studio.client.engine.script.ScriptLogic;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 执行动作
 */
public class DoActionAddin extends Conduct {
    /**
     * Values of condition; they decide where preState comes from (the stream for SET_STATE, the
     * actor in initialize for RESTORE_PRE_STATE, neither for NO_RESTORE_PRE_STATE) and which frame
     * test ends a loop.
     */
    private final static byte NO_RESTORE_PRE_STATE = 1;//不需要恢复状态
    private final static byte RESTORE_PRE_STATE = 0;//需要恢复状态
    private final static byte SET_STATE = 2;//设定状态
    /**
     * Filled by read with one entry per stream count, and set to null by dispose.
     */
    private DoActionScriptLogic[] doActionScriptLogics;

    public class DoActionScriptLogic extends ScriptLogic implements IInput {
        private byte startDir;//开始方向
        private byte endDir;//结束方向
        private short stateId;//状态id
        private short delay;//延迟
        /**
         * Working copy of delay, reset by initialize and lowered by one on each execute call.
         */
        private short curDelay;//当前延迟
        private short preState;//开始前状态
        private byte condition;//条件
        private byte loopCount;//执行次数

        /**
         * Reset from loopCount in initialize; once it reaches 0, execute does nothing more.
         */
        private byte curLoopCount;//当前执行次数

        @Override
        public void read(DataInputStream dataInputStream) throws Exception {
            // Field order follows the stream layout, and actorId is the field inherited from
            // ScriptLogic; preState is present in the stream only when condition is SET_STATE.
            actorId = dataInputStream.readShort();
            startDir = dataInputStream.readByte();
            endDir = dataInputStream.readByte();
            stateId = dataInputStream.readShort();
            condition = dataInputStream.readByte();
            loopCount = dataInputStream.readByte();

            delay = dataInputStream.readShort();
            if (condition == SET_STATE)
                preState = dataInputStream.readShort();
        }

        @Override
        public void initialize(Actor actor, Callback callback) {
            super.initialize(actor, callback);
            curDelay = delay;
            curLoopCount = loopCount;
            // For RESTORE_PRE_STATE the state to restore is taken from actor.baseInfos[9] at
            // start.
            if (condition == RESTORE_PRE_STATE)
                preState = actor.baseInfos[9];
            // With zero delay the state and start direction are applied here, so the first execute
            // call goes straight to loop counting.
            if (curDelay == 0) {
                actor.setState(stateId);
                actor.setDirection(startDir, true);
            }
        }

        @Override
        public void execute(Actor actor) {
            // Example with delay 2: the first call lowers curDelay 2 to 1, the second lowers it 1
            // to 0 and applies stateId and startDir, and the third starts loop counting.
            if (curDelay > 0) {
                curDelay--;
                if (curDelay == 0) {
                    actor.setState(stateId);
                    actor.setDirection(startDir, true);
                }
            } else if (curLoopCount == 0)
                return;
            else {
                // Reached only after the delay and while loops remain; a condition outside the
                // three constants matches no case. Example with loopCount 2 and RESTORE_PRE_STATE:
                // the first finished action lowers 2 to 1, the second restores preState and
                // endDir, calls the callback and lowers 1 to 0.
                switch (condition) {
                    case SET_STATE:
                    case RESTORE_PRE_STATE:
                        if (actor.isActionOver()) {
                            if (curLoopCount == 1) {
                                actor.setState(preState);
                                actor.setDirection(endDir, true);
                                // With a null callback the last loop still restores state and
                                // direction.
                                if (callback != null)
                                    callback.over(actor, this);
                            }
                            curLoopCount--;
                        }
                        break;
                    // No restore in this case: endDir is unused, and each loop is counted on the
                    // penultimate frame rather than when the action is over.
                    case NO_RESTORE_PRE_STATE:
                        if (actor.isPenultimateFrame()) {
                            if (curLoopCount == 1 && callback != null) {
                                callback.over(actor, this);
                            }
                            curLoopCount--;
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        // The count is a signed short; zero gives an empty array, and a negative value makes array
        // creation throw NegativeArraySizeException.
        short addinCount = dataInputStream.readShort();
        doActionScriptLogics = new DoActionScriptLogic[addinCount];
        for (int i = 0; i < doActionScriptLogics.length; i++) {
            doActionScriptLogics[i] = new DoActionScriptLogic();
            doActionScriptLogics[i].read(dataInputStream);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        for (int i = 0; i < doActionScriptLogics.length; i++) {
            doActionScriptLogics[i].dispose();
            doActionScriptLogics[i] = null;
        }
        doActionScriptLogics = null;
    }

    @Override
    public byte runConduct(ScriptContext context) {
        // Throws ClassCastException if the state under id 6 is not a DoActionState.
        DoActionState doActionState = (DoActionState) EngineFacade.getInstance().getState(6);
        EngineFacade.getInstance().setState(6);
        doActionState.setScriptLogics(doActionScriptLogics);
        return 1;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
