package com.app.core.addin.path;

import static org.junit.Assert.assertEquals;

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
public class PathAddinTest {
    @Rule
    public final SceneStart scene = new SceneStart();

    @Test
    public void theHerosAIPutsItOnAPathOfOffsetsAndStepsAlongItAndItMovesToAGivenPoint() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // two path groups; path 1 of group 1 has the offsets (1,0) (5,-2) (7,3)
        out.writeInt(2);
        out.writeInt(1); out.writeInt(1); out.writeShort(9); out.writeShort(9);
        out.writeInt(2); out.writeInt(0);
        out.writeInt(3); out.writeShort(1); out.writeShort(0); out.writeShort(5); out.writeShort(-2);
        out.writeShort(7); out.writeShort(3);
        scene.files.put("scene/path/path.bin", bytes.toByteArray());
        bytes.reset();
        // the hero's AI: always, SetPathTerminal (group 1, path 1, from point 1), then DoPathMoveTerminal one point on
        out.writeShort(1); out.writeByte(0); out.writeByte(0); out.writeShort(0);
        out.writeShort(2);
        out.writeShort(15); out.writeShort(-1); out.writeByte(0); out.writeShort(1); out.writeShort(1);
        out.writeBoolean(false); out.writeInt(1);
        out.writeShort(16); out.writeShort(-1); out.writeByte(0);
        EngineFacade engine = scene.start(null, bytes.toByteArray());
        Hero hero = engine.getCurHero();
        int x = hero.getX(), y = hero.getY();

        engine.getState(GameEngine.STATE_GAME_RUN).logic();
        // to point 1: the offsets of points 0 and 1; one point on: the offset of point 2
        assertEquals(x + 1 + 5 + 7, hero.getX());
        assertEquals(y - 2 + 3, hero.getY());

        // to a given point, back and forth: where stepping point by point ends
        hero.doPathMove(0);
        assertEquals(x + 1, hero.getX());
        assertEquals(y, hero.getY());
        hero.doPathMove(2);
        assertEquals(x + 1 + 5 + 7, hero.getX());
        assertEquals(y - 2 + 3, hero.getY());
    }
}
