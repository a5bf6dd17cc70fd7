package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.engine.rpg.core.scene.actor.Hero;
import com.game.SceneStart;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleAddinTest {
    @Rule
    public final SceneStart scene = new SceneStart();

    interface Body { void write(DataOutputStream out) throws Exception; }

    private static byte[] bytes(Body body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    @Test
    public void theHerosAIEmitsAParticleThatFliesOnAndTheScriptClearsIt() throws Exception {
        // one shots group of one group of one model: animation 0 (lives past it), fixed course, 3 px a frame at 0 degrees, life 100
        scene.files.put("scene/particle/particle.bin", bytes(out -> {
            out.writeInt(1); out.writeShort(1); out.writeShort(1);
            out.writeShort(0); out.writeShort(2); out.writeByte(0); out.writeByte(0);
            out.writeShort(0); out.writeShort(0); out.writeFloat(3); out.writeShort(0);
            out.writeFloat(0); out.writeFloat(0); out.writeInt(100); out.writeShort(0); out.writeShort(0); out.writeInt(0);
            out.writeByte(0); out.writeInt(0); out.writeByte(0); out.writeInt(0); out.writeShort(-1); out.writeShort(0);
            out.writeBoolean(false); out.writeBoolean(false); out.writeBoolean(false);
            out.writeInt(0); out.writeInt(0); out.writeInt(0);
        }));
        // the hero's AI: always, EmittedParticlesTerminal at the hero's custom data 0, 1 as x, y offsets
        byte[] ai = bytes(out -> {
            out.writeShort(1); out.writeByte(0); out.writeByte(0); out.writeShort(0);
            out.writeShort(1); out.writeShort(17);
            out.writeShort(-1); out.writeByte(0); out.writeShort(0); out.writeByte(1); out.writeByte(0);
            out.writeShort(0); out.writeShort(0); out.writeShort(-1); out.writeShort(0); out.writeShort(0);
            out.writeInt(0); out.writeBoolean(false); out.writeShort(-1); out.writeByte(0); out.writeShort(0); out.writeByte(0);
            out.writeShort(0); out.writeShort(1);
            out.writeByte(0); out.writeShort(0); out.writeShort(0);
        });
        // scene script 0: always, ClearParticlesAddin of every shooter, all kinds
        byte[] script = bytes(out -> {
            out.writeShort(1); out.writeShort(1);
            out.writeByte(0); out.writeByte(0); out.writeByte(4); out.writeShort(-1); out.writeShort(0);
            out.writeShort(1); out.writeShort(50); out.writeShort(0); out.writeByte(2); out.writeBoolean(true);
        });
        EngineFacade engine = scene.start(script, ai);
        Hero hero = engine.getCurHero();
        hero.customDatas = new int[] {10, -20};
        ParticleAddin particles = (ParticleAddin) engine.getGameAddin(9);

        engine.getState(GameEngine.STATE_GAME_RUN).logic();
        List<Particle> pool = particles.getParticlePool();
        assertEquals(1, pool.size());
        Particle first = pool.get(0);
        assertTrue(first.isAlive());
        // each particle flies its first step in the frame that emits it, after the AI
        assertEquals(hero.getX() + 10 + 3, first.getX());
        assertEquals(hero.getY() - 20, first.getY());
        engine.getState(GameEngine.STATE_GAME_RUN).logic();
        assertEquals(2, pool.size());
        assertEquals(hero.getX() + 10 + 6, first.getX());
        assertEquals(hero.getX() + 10 + 3, pool.get(1).getX());

        hero.baseInfos[17] = 0;
        hero.scanScript();
        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        assertFalse(first.isAlive());
        assertFalse(pool.get(1).isAlive());
    }
}
