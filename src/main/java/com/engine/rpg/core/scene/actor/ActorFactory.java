/*
 * Contract for building an actor from a scene addin and two shorts, plus an id-keyed invocation
 * hook.
 */
package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

public interface ActorFactory
{
    Actor createActor(final SceneAddin p0, final short p1, final short p2);
    
    Object invokeFunction(final int p0, final Object... p1);
}
