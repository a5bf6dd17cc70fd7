package com.studio.client.engine.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.engine.rpg.core.scene.actor.Hero;
import com.game.SceneStart;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptAddinTest {
    @Rule
    public final SceneStart scene = new SceneStart();

    @Test
    public void theHerosScriptRunsItsConductsOnlyWhenTheConditionHoldsAndWaitsOutADelay() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1); out.writeShort(1);                   // one script of one unit
        out.writeByte(ScriptUnit.AND); out.writeByte(ScriptAddin.TYPE_IF); out.writeByte(4); out.writeShort(-1);
        out.writeShort(1); out.writeShort(3);                   // condition 3, ActorBaseInfo: actor 0's speed == 4
        out.writeShort(0); out.writeByte(15); out.writeByte(2); out.writeShort(4);
        out.writeShort(3);                                      // conducts 39 speed + 1, 42 a delay of 1 ms, 39 speed + 1
        out.writeShort(39); out.writeShort(0); out.writeByte(15); out.writeByte(0); out.writeInt(1); out.writeInt(0);
        out.writeShort(42); out.writeInt(1);
        out.writeShort(39); out.writeShort(0); out.writeByte(15); out.writeByte(0); out.writeInt(1); out.writeInt(0);
        EngineFacade engine = scene.start(bytes.toByteArray(), null);
        Hero hero = engine.getCurHero();
        hero.baseInfos[17] = 0;                                 // the hero runs the scene's script 0

        hero.baseInfos[15] = 3;
        hero.scanScript();
        assertTrue(engine.isInStateGameRun());
        assertEquals(3, hero.baseInfos[15]);

        hero.baseInfos[15] = 4;
        hero.scanScript();
        assertFalse(engine.isInStateGameRun());
        // the frames as GameEngine.gamePaint runs the states: the conducts up to the delay, the delay, the rest
        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        assertEquals(5, hero.baseInfos[15]);
        engine.getState(GameEngine.STATE_SCRIPT_DELAY).logic();
        assertFalse(engine.isInStateGameRun());
        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        assertEquals(6, hero.baseInfos[15]);
        assertTrue(engine.isInStateGameRun());
    }

    @Test
    public void anElseIfAfterAnIfWithoutConditionsThatRanDoesNotRunOnTheNextScan() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1); out.writeShort(2);                   // one script: an if and an else-if, neither with conditions
        out.writeByte(ScriptUnit.AND); out.writeByte(ScriptAddin.TYPE_IF); out.writeByte(4); out.writeShort(-1);
        out.writeShort(0);
        out.writeShort(1);                                      // conduct 39 speed + 1
        out.writeShort(39); out.writeShort(0); out.writeByte(15); out.writeByte(0); out.writeInt(1); out.writeInt(0);
        out.writeByte(ScriptUnit.AND); out.writeByte(ScriptAddin.TYPE_ELSEIF); out.writeByte(4); out.writeShort(-1);
        out.writeShort(0);
        out.writeShort(1);                                      // conduct 39 speed + 10
        out.writeShort(39); out.writeShort(0); out.writeByte(15); out.writeByte(0); out.writeInt(10); out.writeInt(0);
        EngineFacade engine = scene.start(bytes.toByteArray(), null);
        Hero hero = engine.getCurHero();
        hero.baseInfos[17] = 0;
        hero.baseInfos[15] = 4;

        hero.scanScript();
        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        assertEquals(5, hero.baseInfos[15]);
        assertTrue(engine.isInStateGameRun());

        hero.scanScript();
        assertTrue(engine.isInStateGameRun());
    }
}
