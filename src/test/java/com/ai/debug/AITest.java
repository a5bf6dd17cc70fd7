package com.ai.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.engine.rpg.core.scene.actor.Hero;
import com.framework.core.input.ChargeManager;
import com.game.SceneStart;
import com.obbezo.core.main.PhysicsKey;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AITest {
    @Rule
    public final SceneStart scene = new SceneStart();

    /** A rule: its type (and 1-based goto target), no condition (holds) or a Comment condition (id 29, fails),
     *  and a BaseInfo terminal (id 2) that adds mark to the actor's speed. */
    private static void rule(DataOutputStream out, int type, int gotoRule, boolean holds, int mark) throws IOException {
        out.writeByte(type);
        if (type == AIRule.TYPE_IF_GOTO) out.writeShort(gotoRule);
        out.writeByte(AIRule.AND);
        out.writeShort(holds ? 0 : 1);
        if (!holds) out.writeShort(29);
        out.writeShort(1); out.writeShort(2);
        out.writeShort(-1); out.writeByte(15); out.writeByte(0); out.writeShort(mark); out.writeShort(0);
    }

    @Test
    public void theRuleTypesPickTheTerminals() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(7);
        rule(out, AIRule.TYPE_IF, 0, false, 1);
        rule(out, AIRule.TYPE_ELSEIF, 0, true, 2);      // the rule before failed: runs
        rule(out, AIRule.TYPE_ELSEIF, 0, true, 4);      // the rule before held: skipped
        rule(out, AIRule.TYPE_IF_GOTO, 6, true, 8);     // goes on at rule 6
        rule(out, AIRule.TYPE_IF, 0, true, 16);
        rule(out, AIRule.TYPE_IF_BREAK, 0, true, 32);   // ends the pass
        rule(out, AIRule.TYPE_IF, 0, true, 64);
        Hero hero = scene.start(null, bytes.toByteArray()).getCurHero();
        hero.baseInfos[15] = 0;
        hero.logic();
        assertEquals(2 + 8 + 32, hero.baseInfos[15]);
        hero.logic();
        assertEquals(2 * (2 + 8 + 32), hero.baseInfos[15]);
    }

    @Test
    public void aKeyRuleMovesTheHeroWhileTheKeyIsHeld() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1); out.writeByte(AIRule.TYPE_IF); out.writeByte(AIRule.AND);
        out.writeShort(1); out.writeShort(0);                  // Key condition: held (0), RIGHT (bit 3), true
        out.writeByte(0); out.writeByte(3); out.writeBoolean(true);
        out.writeShort(1); out.writeShort(0);                  // DoMove terminal: this actor, right, own speed
        out.writeShort(-1); out.writeByte(3); out.writeBoolean(false); out.writeShort(0);
        Hero hero = scene.start(null, bytes.toByteArray()).getCurHero();
        int x = hero.getX();
        ChargeManager.keyPressed(PhysicsKey.PHY_KEY_RIGHT);
        for (int frame = 0; frame < 2; frame++) {             // each frame as GameEngine.gamePaint runs it
            ChargeManager.updateKeys();
            hero.logic();
            assertTrue("frame " + frame, hero.getX() > x);
            x = hero.getX();
        }
        ChargeManager.keyReleased(PhysicsKey.PHY_KEY_RIGHT);
        ChargeManager.updateKeys();
        hero.logic();
        assertEquals(x, hero.getX());
    }
}
