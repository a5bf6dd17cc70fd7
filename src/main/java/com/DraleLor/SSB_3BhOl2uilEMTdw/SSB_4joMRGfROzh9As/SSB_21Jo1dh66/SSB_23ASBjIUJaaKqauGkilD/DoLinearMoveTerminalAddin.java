/*
 * Runs a linear move on one actor using two values read from two other actors, as a step whose
 * settings come from a binary stream. initialize resolves the moving actor and the two source
 * actors, and execute falls back to the calling actor for any of them that stays null. When none
 * of the three has an internal type, one move runs. Otherwise the move runs once per index over
 * the internal object lists, pairing their i-th elements.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;
import java.util.List;

public class DoLinearMoveTerminalAddin extends AITerminal implements IInput {
    private short animation1Id;
    private short animation2Id;
    private byte dataType1;
    private short data1Id;
    private byte dataType2;
    private short data2Id;
    
    private short animationId;
    
    private Actor firstActor;
    private Actor secondActor;
    
    @Override
    public void read(DataInputStream input) throws Exception {
        // animationId comes first in the stream even though it is declared last; each source block
        // follows as animation id, data type and data id.
        animationId = input.readShort();
        animation1Id = input.readShort();
        dataType1 = input.readByte();
        data1Id = input.readShort();
        animation2Id = input.readShort();
        dataType2 = input.readByte();
        data2Id = input.readShort();
    }
    
    @Override
    public void initialize(Actor actor) {
        super.initialize(actor);
        
        this.actor = getActor(actor, animationId);
        // The source actors are looked up with their data types as well as their animation ids.
        firstActor = getActor(actor, animation1Id, dataType1);
        secondActor = getActor(actor, animation2Id, dataType2);
    }
    
    @Override
    public int execute(Actor actor) {
        checkError(actor);
        
        Actor mainActor;
        if (this.actor == null) {
            mainActor = actor;
        } else {
            mainActor = actor.getReplaceActor(this.actor);
        }
        Actor first;
        if (firstActor == null) {
            first = actor;
        } else {
            first = actor.getReplaceActor(firstActor);
        }
        Actor second;
        if (secondActor == null) {
            second = actor;
        } else {
            second = actor.getReplaceActor(secondActor);
        }
        
        // An internal type of -1 marks an actor that has no internal object list to iterate.
        byte type = Actor.getInternalType(mainActor);
        byte firstType = Actor.getInternalType(first);
        byte secondType = Actor.getInternalType(second);
        
        List<Actor> actorObjects = actor.getInternalObjects(type);
        List<Actor> firstActorObjects = actor.getInternalObjects(firstType);
        List<Actor> secondActorObjects = actor.getInternalObjects(secondType);
        if (type == -1
                && firstType == -1
                && secondType == -1) {
            executeLogic(actor, first, second);
        } else {
            int count = 0;
            // Any actor with an internal type but no internal objects aborts the whole step. count
            // becomes the smallest list size.
            if (type != -1) {
                if (actorObjects != null
                        && actorObjects.size() > 0) {
                    count = actorObjects.size() > 0 ? actorObjects.size() : 0;
                } else {
                    return 0;
                }
            }
            if (firstType != -1) {
                if (firstActorObjects != null
                        && firstActorObjects.size() > 0) {
                    count = (count == 0 || count > firstActorObjects.size()) ? firstActorObjects.size() : count;
                } else {
                    return 0;
                }
            }
            if (secondType != -1) {
                if (secondActorObjects != null
                        && secondActorObjects.size() > 0) {
                    count = (count == 0 || count > secondActorObjects.size()) ? secondActorObjects.size() : count;
                } else {
                    return 0;
                }
            }
            
            // Each index takes the i-th element of every non-null list, and a null list falls back
            // to the single resolved actor. For example, sizes 5 and 3 with the third type -1 run
            // indices 0 to 2.
            for (int i = 0, isize = count; i < isize; ++i) {
                executeLogic(actorObjects != null ? actorObjects.get(i) : mainActor, 
                        firstActorObjects != null ? firstActorObjects.get(i) : first, 
                        secondActorObjects != null ? secondActorObjects.get(i) : second);
            }
        }
        
        // Always returns 0, as do the early returns.
        return 0;
    }
    
    /**
     * Moves sActor with two values from Calculator.getData: the first read from fActor with
     * dataType1 and data1Id, the second from tActor with dataType2 and data2Id.
     */
    private void executeLogic(Actor sActor, Actor fActor, Actor tActor) {
        sActor.linearMove(true, 
                false,
                Calculator.getData(fActor, dataType1, data1Id),
                Calculator.getData(tActor, dataType2, data2Id));
    }
    
    @Override
    public String toString() {
        return super.toString();
    }
}
