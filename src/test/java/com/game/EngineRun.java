package com.game;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * The game started from GameActivity on the start data (one start a test class: each start is a process),
 * driven frame by frame by libGDX; the engine's state at the start of each frame is kept as one digit a frame.
 */
final class EngineRun {
    final StringBuffer frames = new StringBuffer();
    final EngineFacade engine;
    private final ActivityController<GameActivity> controller;
    private final GdxDriver driver;

    /** Starts the game (with a script actor running script, if given) and waits for the new game. */
    EngineRun(StartData.Body script) throws Exception {
        StartData.write(new File(Environment.getExternalStorageDirectory(),
                "bitgame/bin/" + RuntimeEnvironment.getApplication().getPackageName()), script);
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
        await(() -> Scene.getCurHero() != null);
        engine = EngineFacade.getInstance();
        await(() -> engine.getGameForm() != null);              // ui.js shows it once the new game has loaded
    }

    void finish() throws InterruptedException {
        driver.finish(controller);
    }

    void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("render thread ended: " + driver.failure(), driver.running());
            assertTrue("timed out; frames " + frames, System.currentTimeMillis() < end);
            GdxDriver.idleMain();
            Thread.sleep(10);
        }
    }

    /** Runs call on the render thread, between two frames, and returns its result. */
    <T> T onFrame(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Gdx.app.postRunnable(task);
        await(task::isDone);
        return task.get();
    }
}
