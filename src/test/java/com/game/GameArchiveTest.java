package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneDataManager;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.bitgamesoft.SuperBillyBros.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameArchiveTest {

    @Test
    public void aSavedArchiveLoadsBackTheHeroAndTheVariables() throws Exception {
        EngineRun run = new EngineRun(null);
        try {
            SystemVariate variate = (SystemVariate) run.engine.getGameDataAddin().getSystemVariates()[0];
            Object form = run.engine.getGameForm();
            run.onFrame(() -> {
                variate.setValue(5);
                run.engine.getCurHero().setXY(300, 200);
                run.engine.saveGameArchive();
                variate.setValue(9);
                run.engine.getCurHero().setXY(600, 100);
                run.engine.continueGameLoad();
                return null;
            });
            run.await(() -> run.engine.getGameForm() != form);   // ui.js shows a new one once the load is over
            assertEquals(300, run.engine.getCurHero().getX());
            assertEquals(200, run.engine.getCurHero().getY());
            assertEquals(5, variate.getValue());
        } finally {
            run.finish();
        }
    }

    /** A saved game with save info for its scene, whose scene can no longer be read, ends in the load failure's exit box. */
    @Test
    public void aSavedGameWhoseSceneCannotBeReadShowsTheExitBox() throws Exception {
        EngineRun run = new EngineRun(null);
        try {
            run.onFrame(() -> {
                run.engine.getSceneAddin().getSceneManager().addSaveInfo(0, 0, new int[4][]);
                run.engine.saveGameArchive();
                return null;
            });
            assertTrue(new File(Launch.sdFolder(), "scene/scene0.scene").delete());
            run.onFrame(() -> { run.engine.continueGameLoad(); return null; });
            run.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exit_game_outofmemory),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            run.finish();
        }
    }

    /** A saved game continues, back to the saved place, when the script set no load handler. */
    @Test
    public void aSavedGameContinuesWithNoLoadHandlerSet() throws Exception {
        EngineRun run = new EngineRun(null);
        try {
            Field handler = GameEngine.class.getDeclaredField("gameLoadEventHandler");
            handler.setAccessible(true);
            SceneDataManager scenes = run.engine.getSceneAddin().getSceneManager();
            Object scene = scenes.getScene();
            run.onFrame(() -> {
                run.engine.getCurHero().setXY(300, 200);
                run.engine.saveGameArchive();
                run.engine.getCurHero().setXY(600, 100);
                handler.set(run.engine, null);
                run.engine.continueGameLoad();
                return null;
            });
            run.await(() -> scenes.getScene() != null && scenes.getScene() != scene);
            assertEquals(300, run.engine.getCurHero().getX());
            assertEquals(200, run.engine.getCurHero().getY());
        } finally {
            run.finish();
        }
    }
}
