/*
 * Scripts one or more actor movements. read builds one MoveActorLogic per stream record, and
 * runConduct switches EngineFacade to state 2 and hands that state the whole array. Each
 * MoveActorLogic expects initialize once, followed by repeated execute calls. initialize saves the
 * actor's speed values and works out the target. execute counts down an optional wait, then moves
 * either toward coordinates or for a fixed number of steps. doMoveOver puts back the saved speeds
 * and reports completion through the callback.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.game.engine.state.ScriptLogicState;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;
import com.studio.client.engine.script.ScriptLogic;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class MoveActorAddin extends Conduct {

    private MoveActorLogic[] moveActorLogics;

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The count is a signed short, and the records are read in order, so the stream must hold
        // exactly that many MoveActorLogic records back to back.
        short size = dis.readShort();
        this.moveActorLogics = new MoveActorLogic[size];
        for(int i = 0; i < moveActorLogics.length; i++) {
            moveActorLogics[i] = new MoveActorLogic();
            moveActorLogics[i].read(dis);
        }
    }

    @Override
    public byte runConduct(ScriptContext context) {
        // The state object is fetched before the switch and given the logics after it; both calls
        // use index 2, so the logics go to the state that has just become current.
        ScriptLogicState state = (ScriptLogicState) EngineFacade.getInstance().getState(2);
        EngineFacade.getInstance().setState(2);
        state.setScriptLogics(moveActorLogics);
        return 1;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Each logic is disposed before its slot is cleared; the array must already have been
        // built by read.
        for(int i = 0; i < moveActorLogics.length; i++) {
            moveActorLogics[i].dispose();
            moveActorLogics[i] = null;
        }
        moveActorLogics = null;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Per-actor movement logic: it holds the fields read from one record, the target computed in
     * initialize and the counters that execute advances on each call.
     */
    public class MoveActorLogic extends ScriptLogic implements IInput {

        /**
         * Bits of flag, tested with Calculator.checkFlag; they can be combined, e.g. 12 means
         * relative coordinates plus linear motion.
         */
        private static final int FLAG_X_AFTER_Y = 1;
        private static final int FLAG_WAITTING_VISIBLE = 2;
        private static final int FLAG_RELATIVE_COORDINATE = 4;
        private static final int FLAG_LINEAR_MOTION = 8;

        /**
         * moveType decides which fields read consumes: coordinates read readX and readY, frames
         * read moveFrames, and any other value reads neither, so execute then does nothing after
         * the wait.
         */
        private static final byte MOVETYPE_COORDINATES = 0;
        private static final byte MOVETYPE_FRAMES = 1;

        private byte moveType;
        private short readX, readY;
        private short destX, destY;
        private byte startDir, endDir;
        private short moveState;
        private short arrivedState;
        private short moveSpeed;
        private short waittingTime;
        private short flag;

        /**
         * Runtime state. doMoveOver restores the two saved speeds. dirChangeCounter counts failed
         * steps in coordinate mode and taken steps in frame mode. curWaittingTime counts down the
         * initial wait.
         */
        private short moveFrames;
        private short preMoveSpeed;
        private short preBaseInfoMoveSpeed;
        private short dirChangeCounter;
        private short curWaittingTime;

        @Override
        public void read(DataInputStream dis) throws Exception {
            actorId = dis.readShort();
            moveType = dis.readByte();
            switch (moveType) {
            case MOVETYPE_COORDINATES:
                readX = dis.readShort();
                readY = dis.readShort();
                break;
            case MOVETYPE_FRAMES:
                moveFrames = dis.readShort();
                break;
            }
            startDir = dis.readByte();
            endDir = dis.readByte();
            moveState = dis.readShort();
            arrivedState = dis.readShort();
            moveSpeed = dis.readShort();
            waittingTime = dis.readShort();
            flag = dis.readShort();
        }

        @Override
        public void initialize(Actor actor, Callback callback) {
            super.initialize(actor, callback);

            // Resetting the counters here means each initialize starts a fresh wait and a fresh
            // step count.
            dirChangeCounter = 0;
            curWaittingTime = waittingTime;

            // The speed from getMoveSpeed and slot 15 of baseInfos are both saved before slot 15
            // is overwritten with the scripted speed, so doMoveOver can restore both values.
            preMoveSpeed = actor.getMoveSpeed();
            preBaseInfoMoveSpeed = actor.baseInfos[15];
            actor.setBaseInfo(15, moveSpeed);

            // With a wait, the move state and start direction are held back until the countdown in
            // execute ends, and flag 16 is set or cleared according to FLAG_WAITTING_VISIBLE;
            // without a wait they are applied at once.
            if (curWaittingTime > 0) {
                if (Calculator.checkFlag(flag, FLAG_WAITTING_VISIBLE))
                    actor.setFlag(16);
                else
                	actor.clearFlag(16);
            } else {
                actor.setState(moveState);

                actor.setDirection(startDir, true);
            }

            if (moveType == MOVETYPE_COORDINATES) {
                if (Calculator.checkFlag(flag, FLAG_RELATIVE_COORDINATE)) {
                    // Relative targets add the read offsets to the current position in
                    // baseInfos[7] and [8], the x and y passed to updateXY; e.g. x 100 with readX
                    // -20 gives destX 80, and the short cast wraps sums outside the short range.
                    destX = (short) (actor.baseInfos[7] + readX);
                    destY = (short) (actor.baseInfos[8] + readY);
                } else {
                    destX = readX;
                    destY = readY;
                }

                // Linear setup happens only in coordinate mode, the only mode in which execute
                // calls linearMove.
                if (Calculator.checkFlag(flag, FLAG_LINEAR_MOTION)) {
                    actor.initLinearMove();
                }
            }
        }

        @Override
        public void execute(Actor actor) {
            byte gameType = EngineFacade.getInstance().getSceneAddin().getGameType();
            boolean isNormalGame = gameType == 0 || gameType == 1;
            // While waiting, each call only decrements; e.g. waittingTime 2 applies the state and
            // start direction on the second call, and movement starts on the third. Flag 16 is set
            // when the wait ends, whatever initialize chose.
            if (curWaittingTime > 0) {
                curWaittingTime--;
                if (curWaittingTime == 0) {
                    if (!actor.checkFlag(16))
                        actor.setFlag(16);
                    actor.setState(moveState);
                    actor.setDirection(startDir, true);
                }
                return;
            }

            switch (moveType) {
            case MOVETYPE_COORDINATES:
                doMoveTypeCoordinates(actor, isNormalGame);
                break;
            case MOVETYPE_FRAMES:
                doMoveTypeFrames(actor, isNormalGame);
                break;
            }
        }

        private void doMoveTypeCoordinates(Actor actor, boolean isNormalGame) {
            // When linearMove returns true the method returns before the arrival check, so a
            // linear move can finish only on a call where linearMove returns false.
            if (Calculator.checkFlag(flag, FLAG_LINEAR_MOTION)) {
                if (actor.linearMove(false, true, destX, destY)) {
                    return;
                }
            } else {
                // Direction is chosen one axis at a time, and the first axis must match the target
                // before the other one moves. Direction 1 is picked when y is below destY, 0 when
                // it is greater, 3 when x is below destX and 2 when it is greater; if both axes
                // match, the current direction from baseInfos[14] is kept.
                byte dir = (byte) actor.baseInfos[14];
                // FLAG_X_AFTER_Y makes y the first axis; otherwise x is handled first.
                if (Calculator.checkFlag(flag, FLAG_X_AFTER_Y)) {
                    if (actor.baseInfos[8] < destY)
                        dir = 1;
                    else if (actor.baseInfos[8] > destY)
                        dir = 0;
                    else if (actor.baseInfos[7] < destX)
                        dir = 3;
                    else if (actor.baseInfos[7] > destX)
                        dir = 2;
                } else {
                    if (actor.baseInfos[7] < destX)
                        dir = 3;
                    else if (actor.baseInfos[7] > destX)
                        dir = 2;
                    else if (actor.baseInfos[8] < destY)
                        dir = 1;
                    else if (actor.baseInfos[8] > destY)
                        dir = 0;
                }
                // In game types 0 and 1, a choice of direction 0 or 1 does not turn the actor
                // through setDirection, but baseInfos[16] still records it, and the overshoot snap
                // below reads that slot.
                if (dir != actor.baseInfos[14]
                        && !(isNormalGame && (dir == 0 || dir == 1)))
                    actor.setDirection(dir, true);
                if (dir != actor.baseInfos[16])
                    actor.baseInfos[16] = dir;

                // A step that returns false counts toward dirChangeCounter; four such calls end
                // the move below even if the target was not reached.
                if (!actor.moveAStepTowards(false)) {
                    dirChangeCounter++;
                }
                // snap to the destination once the step overshoots it
                switch (actor.baseInfos[16]) {
                // E.g. moving with direction 3 toward destX 100, a dstX of 104 is pulled back to x
                // 100 and y stays the same.
                case 3:
                    if (actor.dstX > destX) {
                        actor.updateXY(destX, actor.baseInfos[8]);
                    }
                    break;
                case 2:
                    if (actor.dstX < destX) {
                        actor.updateXY(destX, actor.baseInfos[8]);
                    }
                    break;
                case 1:
                    if (actor.dstY > destY) {
                        actor.updateXY(actor.baseInfos[7], destY);
                    }
                    break;
                case 0:
                    if (actor.dstY < destY) {
                        actor.updateXY(actor.baseInfos[7], destY);
                    }
                    break;
                }
            }
            // Arrival needs exact equality on both axes, which the snapping above makes reachable;
            // four failed steps also end the move.
            if (dirChangeCounter >= 4 || (actor.baseInfos[7] == destX && actor.baseInfos[8] == destY)) {
                doMoveOver(actor);
            }
        }

        private void doMoveTypeFrames(Actor actor, boolean isNormalGame) {
            // Frame mode keeps the current facing and steps moveFrames times: with moveFrames 3,
            // calls one to three each take a step and the fourth calls doMoveOver.
            byte dir = (byte) actor.baseInfos[14];
            if (dir != actor.baseInfos[16])
                actor.baseInfos[16] = dir;
            if (dirChangeCounter == moveFrames) {
                doMoveOver(actor);
            } else {
                actor.moveAStepTowards(false);
                dirChangeCounter++;
            }
        }

        /**
         * Applies the arrived state and end direction and restores the speeds saved in initialize;
         * the callback runs only when actor flag 8192 is set and a callback exists.
         */
        private void doMoveOver(Actor actor) {
            actor.setState(arrivedState);
            actor.setMoveSpeed(preMoveSpeed);
            actor.baseInfos[15] = preBaseInfoMoveSpeed;
            actor.setDirection(endDir, true);
            if (actor.checkFlag(8192)) {
                if (callback != null)
                    callback.over(actor, this);
            }
        }

    } // class MoveActorLogic

}
