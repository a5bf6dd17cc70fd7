package com.studio.client.engine.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.engine.rpg.core.scene.actor.Hero;
import com.game.SceneStart;
import com.studio.client.engine.postprocess.effects.Bloom;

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
        EngineFacade engine = startIfAndElseIf(-1);
        Hero hero = engine.getCurHero();

        hero.scanScript();
        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        assertEquals(5, hero.baseInfos[15]);
        assertTrue(engine.isInStateGameRun());

        hero.scanScript();
        assertTrue(engine.isInStateGameRun());
    }

    @Test
    public void anElseIfRunsOnceTheIfBeforeItHasUsedUpItsRuns() throws Exception {
        EngineFacade engine = startIfAndElseIf(1);
        Hero hero = engine.getCurHero();

        hero.scanScript();
        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        assertEquals(5, hero.baseInfos[15]);
        hero.scanScript();                                      // the scan goes on from the else-if, passed over
        hero.scanScript();
        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        assertEquals(15, hero.baseInfos[15]);
    }

    @Test
    public void aBloomStepSetsItsBlurAndTheStepAfterItReadsInPlace() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1); out.writeShort(1);                   // one script of one unit, with no conditions
        out.writeByte(ScriptUnit.AND); out.writeByte(ScriptAddin.TYPE_IF); out.writeByte(4); out.writeShort(-1);
        out.writeShort(0);
        out.writeShort(2);                                      // conducts 41 bloom on, 39 speed + 1
        out.writeShort(41); out.writeBoolean(true);
        out.writeFloat(1f); out.writeFloat(0.5f); out.writeFloat(2f); out.writeFloat(0.8f); out.writeFloat(3f);
        out.writeInt(2); out.writeFloat(0.4f);                  // intensities, saturations, blur; passes; gamma
        out.writeShort(39); out.writeShort(0); out.writeByte(15); out.writeByte(0); out.writeInt(1); out.writeInt(0);
        EngineFacade engine = scene.start(bytes.toByteArray(), null);
        Hero hero = engine.getCurHero();
        hero.baseInfos[17] = 0;
        hero.baseInfos[15] = 4;

        hero.scanScript();
        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        Bloom bloom = engine.getPostProcessorAddin().bloom;
        assertTrue(bloom.isEnabled());
        assertEquals(3f, bloom.blurAmount, 0f);
        assertEquals(2, bloom.blurPasses);
        assertEquals(0.4f, bloom.threshold, 0f);
        assertEquals(5, hero.baseInfos[15]);
    }

    /** One script, an if (run ifRuns times, negative for always) and an else-if, neither with conditions, adding 1
     *  and 10 to the speed of the hero, who runs it at speed 4. */
    private EngineFacade startIfAndElseIf(int ifRuns) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1); out.writeShort(2);
        out.writeByte(ScriptUnit.AND); out.writeByte(ScriptAddin.TYPE_IF); out.writeByte(4); out.writeShort(ifRuns);
        out.writeShort(0);
        out.writeShort(1);                                      // conduct 39 speed + 1
        out.writeShort(39); out.writeShort(0); out.writeByte(15); out.writeByte(0); out.writeInt(1); out.writeInt(0);
        out.writeByte(ScriptUnit.AND); out.writeByte(ScriptAddin.TYPE_ELSEIF); out.writeByte(4); out.writeShort(-1);
        out.writeShort(0);
        out.writeShort(1);                                      // conduct 39 speed + 10
        out.writeShort(39); out.writeShort(0); out.writeByte(15); out.writeByte(0); out.writeInt(10); out.writeInt(0);
        EngineFacade engine = scene.start(bytes.toByteArray(), null);
        engine.getCurHero().baseInfos[17] = 0;
        engine.getCurHero().baseInfos[15] = 4;
        return engine;
    }
}
