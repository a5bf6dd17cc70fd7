/*
 * Tests whether the current game mouse event touches, or misses, a scene actor. read takes a short
 * actor id and a boolean; checkCondition reads the latest event from EngineFacade and asks the
 * actor whether it is touched.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;

import java.io.DataInputStream;

/**
 * 角色触摸状态条件
 */
public class ActorTouchConditionAddin extends ConditionAddin {
    private short actorId;
    private boolean isTouch;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        this.actorId = dataInput.readShort();
        this.isTouch = dataInput.readBoolean();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        MouseEventArgs gameMouseEventArgs = EngineFacade.getInstance().getGameMouseEventArgs();
        // With no pending event, or an event whose type is not 0, the result is false whatever
        // isTouch holds. So isTouch false passes only on a type-0 event that misses the actor.
        if (gameMouseEventArgs != null) {
            if (gameMouseEventArgs.getMouseType() == 0) {
                Actor actor = getActor(((Actor) context).getScene(), this.actorId);
                if (this.isTouch == actor.isTouched(gameMouseEventArgs)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String toString() {
        return super.toString();
    }
}
