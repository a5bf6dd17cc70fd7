package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.engine.rpg.core.scene.actor.Hero;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameStartTest {

    @Test
    public void gameActivityStartsTheSceneInGameRunWithTheHeroInPlaceAKeyMovesItAndBackEndsTheGame() throws Exception {
        StartData.write(Launch.sdFolder());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        View view = ((AndroidGraphics) activity.getGraphics()).getView();
        GdxDriver driver = new GdxDriver(activity).startThread(view.getWidth(), view.getHeight(), 16);
        try {
            EngineFacade engine = EngineFacade.getInstance();
            // ui.js shows the game form once the new game has loaded
            await(() -> engine.getGameForm() != null, 20_000, driver);
            assertTrue(engine.isInStateGameRun());
            Hero hero = engine.getCurHero();
            assertEquals(0, engine.getCurSceneId());
            assertEquals(StartData.HERO_X, hero.getX());
            assertEquals(StartData.HERO_Y, hero.getY());

            Launch.send(activity, view, new Launch.Input("0:key:DPAD_RIGHT:500"), 0);
            await(() -> hero.getX() > StartData.HERO_X, 5_000, driver);
            assertEquals(StartData.HERO_Y, hero.getY());
            assertEquals("steps of the move speed", 0, (hero.getX() - StartData.HERO_X) % StartData.HERO_SPEED);

            // BACK reaches the engine's responseBackKey, and the game form's back handler in ui.js ends the game
            Launch.send(activity, view, new Launch.Input("0:key:BACK"), 0);
            await(activity::isFinishing, 5_000, driver);
        } finally {
            driver.finish(controller);
        }
    }

    static void await(BooleanSupplier condition, long millis, GdxDriver driver) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("render thread ended: " + driver.failure(), driver.running());
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + Launch.status());
            GdxDriver.idleMain();
            Thread.sleep(10);
        }
    }
}
