package com.studio.engine.addin.timer;

import static org.junit.Assert.assertEquals;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.app.engine.addin.js.JsAddin;
import com.game.SceneStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerAddinTest {
    @Rule
    public final SceneStart scene = new SceneStart();

    @Test
    public void aTimerTheScriptMakesCallsItsFunctionOnceWhenItRunsOut() throws Exception {
        EngineFacade engine = scene.start(null, null);
        JsAddin js = engine.getJsAddin();
        js.eval("var over = [];"
                + "function start(engine) { engine.getTimerAddin().create(7, 0, false, 'timer_over'); }"
                + "function timer_over(timer, seconds) { over.push(timer.getId() + ' after ' + seconds + ' s'); }");
        js.invokeFunction("start", engine);
        for (int frame = 0; frame < 2; frame++) {   // GameEngine.gamePaint looks at the timers on every frame
            Thread.sleep(250);
            engine.getTimerAddin().execute();
        }
        assertEquals("7 after 0 s", js.eval("over.join()"));
    }
}
