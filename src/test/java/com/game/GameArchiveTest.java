package com.game;

import static org.junit.Assert.assertEquals;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
