package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.app.core.world.building.Map;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.engine.rpg.core.scene.actor.Hero;
import com.studio.client.engine.postprocess.effects.Zoomer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/** The engine core on the start data, started from GameActivity and driven frame by frame by libGDX. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EngineCoreTest {
    private ActivityController<GameActivity> controller;
    private GdxDriver driver;
    private EngineFacade engine;
    /** The engine state at the start of each frame, one digit a frame (states 0 to 9). */
    private final StringBuffer frames = new StringBuffer();

    /** The script a script actor of scene 0 runs: delay 40 ms, zoom 1.0 to 2.0 over 3 frames, then 2.0 to 1.5 over 3 frames. */
    private static void delayThenZoomTwice(java.io.DataOutputStream out) throws java.io.IOException {
        out.writeShort(1); out.writeShort(1);                   // one script of one unit
        out.writeByte(0); out.writeByte(0); out.writeByte(4); out.writeShort(1);  // AND, IF, unconditional, once
        out.writeShort(0);                                      // no conditions
        out.writeShort(3);
        out.writeShort(42); out.writeInt(40);                   // DoDelayAddin
        for (int[] zoom : new int[][] {{100, 200}, {200, 150}}) {
            out.writeShort(38);                                 // CameraZoomAddin: around actor 0, plain zoom
            out.writeShort(0); out.writeShort(0); out.writeShort(0); out.writeByte(0);
            out.writeShort(zoom[0]); out.writeShort(zoom[1]); out.writeShort(3);
        }
    }

    /** Starts the game on the start data (with a script actor running script, if given) and waits for the hero. */
    private void start(StartData.Body script) throws Exception {
        File sd = new File(Environment.getExternalStorageDirectory(),
                "bitgame/bin/" + RuntimeEnvironment.getApplication().getPackageName());
        StartData.write(sd, script);
        Hero before = Scene.getCurHero();                       // a hero of an earlier start in this process
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        View view = ((AndroidGraphics) controller.get().getGraphics()).getView();
        Field curState = GameEngine.class.getDeclaredField("curState");
        curState.setAccessible(true);
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                try {
                    frames.append(curState.getInt(EngineFacade.getInstance()));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                Gdx.app.postRunnable(this);
            }
        });
        driver = new GdxDriver(controller.get()).startThread(view.getWidth(), view.getHeight(), 16);
        await(() -> Scene.getCurHero() != before && Scene.getCurHero() != null);
        engine = EngineFacade.getInstance();
        await(engine::isInStateGameRun);
    }

    @After
    public void finish() throws InterruptedException {
        if (driver != null) driver.finish(controller);
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("render thread ended: " + driver.failure(), driver.running());
            assertTrue("timed out; frames " + frames, System.currentTimeMillis() < end);
            GdxDriver.idleMain();
            Thread.sleep(10);
        }
    }

    /** Runs call on the render thread, between two frames, and returns its result. */
    private <T> T onFrame(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Gdx.app.postRunnable(task);
        await(task::isDone);
        return task.get();
    }

    @Test
    public void scriptDelayAndZoomsHandBackToTheScriptStateInTurn() throws Exception {
        start(EngineCoreTest::delayThenZoomTwice);
        Zoomer zoomer = engine.getPostProcessorAddin().zoomer;
        await(() -> frames.toString().matches("0+7.*0"));
        // the delay holds 2 frames (40 ms at 16 ms a frame), each zoom 3 frames: state 5 is entered anew
        // (init) for the second zoom, and state 1 ran the next conduct in between
        String states = frames.toString();
        assertTrue(states, states.matches("0+7755550+"));
        assertEquals(1.5f, zoomer.zoom, 0.001f);
        assertTrue(zoomer.isEnabled());
        Hero hero = engine.getCurHero();
        assertEquals(hero.getX() - Map.getCameraLeft(), (int) zoomer.originX);
    }

    @Test
    public void mapIsReadAndTheCameraKeptInsideItAndInsideTheLockRange() throws Exception {
        start(null);
        int[] camera = onFrame(() -> {
            Scene scene = engine.getCurHero().getScene();
            Map map = scene.getMap();
            assertEquals(1280, map.getWidth());
            assertEquals(640, map.getHeight());
            assertFalse(map.isCollision(0, 639 - 32, false));
            assertTrue(map.isCollision(0, 639, false));             // the wall row, last in the file
            assertTrue(map.isCollision(0, 640, false));             // outside the map
            int[] at = {Map.getCameraLeft(), Map.getCameraTop(), 0, 0, 0, 0};
            engine.getCurHero().setXY(1270, 630);
            scene.adjustCameraXY();
            at[2] = Map.getCameraLeft();
            at[3] = Map.getCameraTop();
            scene.setLockCameraRange(new Rectangle(100, 0, 900, 560));
            scene.adjustCameraXY();
            at[4] = Map.getCameraLeft();
            at[5] = Map.getCameraTop();
            return at;
        });
        // hero at (200, 320) in the middle of an 800x480 view, as far as the 1280x640 map allows
        assertEquals(0, camera[0]);
        assertEquals(80, camera[1]);
        // at the far corner the view stops at the map's edges
        assertEquals(1280 - 800, camera[2]);
        assertEquals(640 - 480, camera[3]);
        // locked to x 100..1000, y 0..560
        assertEquals(1000 - 800, camera[4]);
        assertEquals(560 - 480, camera[5]);
    }

    @Test
    public void aSavedArchiveLoadsBackTheHeroAndTheVariables() throws Exception {
        start(null);
        SystemVariate variate = (SystemVariate) engine.getGameDataAddin().getSystemVariates()[0];
        Hero hero = onFrame(() -> {
            variate.setValue(5);
            engine.getCurHero().setXY(300, 200);
            engine.saveGameArchive();
            variate.setValue(9);
            engine.getCurHero().setXY(600, 100);
            engine.continueGameLoad();
            return engine.getCurHero();
        });
        await(() -> engine.getCurHero().getX() == 300 && engine.isInStateGameRun());
        assertEquals(200, engine.getCurHero().getY());
        assertEquals(5, variate.getValue());
        assertEquals(hero.getClass(), engine.getCurHero().getClass());
    }
}
