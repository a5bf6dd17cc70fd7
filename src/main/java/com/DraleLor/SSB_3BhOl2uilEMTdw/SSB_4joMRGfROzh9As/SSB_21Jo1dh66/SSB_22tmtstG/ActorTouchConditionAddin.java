/*
 * Matches an actor against the game's current mouse event, which is fetched from the EngineFacade
 * singleton on each scan rather than stored.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;

import java.io.DataInputStream;

public class ActorTouchConditionAddin extends InternalActorAICondition {
    /** 鼠标事件 */
    private byte mouseType;
    /** 是否触摸 */
    private boolean isTouch;

    @Override
    protected boolean scan(Actor actor) {
        MouseEventArgs mouseEventArgs = EngineFacade.getInstance().getGameMouseEventArgs();
        // With no current event, or an event of another type, the result is always false. Only
        // then is isTouched compared with isTouch, so with isTouch false the condition matches an
        // event of the right type that misses this actor.
        if (mouseEventArgs != null && mouseEventArgs.getMouseType() == this.mouseType
                && isTouch == actor.isTouched(mouseEventArgs)) {
            return true;
        }
        return false;
    }


    @Override
    public void read(DataInputStream dos) throws Exception {
        // Stream layout is a short, the mouse type byte, then the touch flag.
        animationId = dos.readShort();
        // 鼠标事件
        mouseType = dos.readByte();
        // 是否触摸
        isTouch = dos.readBoolean();

    }


    public String toString() {
        return super.toString();
    }
}
