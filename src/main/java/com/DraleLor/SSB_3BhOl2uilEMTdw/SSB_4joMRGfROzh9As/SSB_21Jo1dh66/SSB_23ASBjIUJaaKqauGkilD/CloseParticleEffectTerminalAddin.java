/*
 * Terminal that detaches a cached particle effect from the target actor, choosing the effect by an
 * id read from the stream.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.core.graphics.particle.IParticleEffect;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.InternalActorAITerminal;
import com.app.core.addin.particle.ParticleEffectAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class CloseParticleEffectTerminalAddin extends InternalActorAITerminal
        implements IInput {

    private short particleEffectId;

    /**
     * The addin is fetched by index from the engine facade and cast once, when the terminal is
     * built, and then shared by every execution.
     */
    private ParticleEffectAddin particleEffectAddin = (ParticleEffectAddin) EngineFacade
            .getInstance().getGameAddin(12);

    @Override
    public void read(DataInputStream dis) throws Exception {

        animationId = dis.readShort();
        particleEffectId = dis.readShort();
    }

    @Override
    protected void executeLogic(Actor src, Actor dst) {
        IParticleEffect particleEffect = particleEffectAddin
                .getParticleEffectFromCache(particleEffectId);
        // Ids with no cached effect are skipped silently rather than passed on to the actor.
        if (particleEffect != null) {
            dst.removeParticleEffect(particleEffect);
        }
    }

    public String toString() {
        return super.toString();
    }
}
