package com.game.engine.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Button;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Label;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.engine.rpg.core.scene.actor.Hero;
import com.game.SceneStart;
import com.studio.client.engine.script.ScriptAddin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogStateTest {
    @Rule
    public final SceneStart scene = new SceneStart();

    /** A graphics that draws nothing: every query answers 0. */
    private static final IGraphics G = (IGraphics) Proxy.newProxyInstance(IGraphics.class.getClassLoader(),
            new Class<?>[] {IGraphics.class}, (p, m, a) -> m.getReturnType() == int.class ? 0 : null);

    @Test
    public void aScriptWaitsForItsDialogToCloseAndGoesOnWithNoDialog() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1); out.writeShort(1);                   // one script of one unit, always, no conditions
        out.writeByte(0); out.writeByte(0); out.writeByte(4); out.writeShort(-1); out.writeShort(0);
        out.writeShort(3);
        out.writeShort(18); out.writeShort(8);                  // DoDialogAddin: run on; no name; type 0; no text
        out.writeShort(-1); out.writeInt(0); out.writeByte(0); out.writeByte(0);
        out.writeShort(0); out.writeShort(0); out.writeShort(0); out.writeInt(-1); out.writeShort(0); out.writeShort(0);
        out.writeShort(51);                                     // WaittingDialogClosedAddin
        out.writeShort(39); out.writeShort(0); out.writeByte(15); out.writeByte(0); out.writeInt(1); out.writeInt(0);
        EngineFacade engine = scene.start(bytes.toByteArray(), null);
        Form form = new Form(0, 0, 800, 480);
        Button exit = new Button(10, 10, 40, 20);
        Label text = new Label();
        form.addControl(exit);
        form.addControl(text);
        engine.setNoInteractiveDialogForm(0, form, exit, text);  // as ui.js registers it
        Hero hero = engine.getCurHero();
        hero.baseInfos[17] = 0;
        hero.scanScript();

        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        ScriptAddin scripts = engine.getSceneAddin().getScriptAddin();
        assertEquals(ScriptAddin.DIALOG_STATE_WAITTING_CLOSE, scripts.getDialogState());
        assertEquals(4, hero.baseInfos[15]);
        UIAddin ui = engine.getUIAddin();
        for (int run = 1; run <= 2; run++) {                    // the form registered once serves each dialog
            if (run == 2) {
                hero.scanScript();                              // the scan after the matched unit starts over
                hero.scanScript();
                engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
            }
            ui.paint(G, false);                                 // the dialog shows
            assertTrue(ui.getForms().contains(form) && !form.isHide());
            ui.touchEvent(0, 20, 20, 20, 20, 0);
            ui.touchEvent(1, 20, 20, 20, 20, 0);                // its exit button closes it
            ui.paint(G, false);
            assertEquals(ScriptAddin.DIALOG_STATE_NONE, scripts.getDialogState());
            assertFalse(engine.isInStateGameRun());
            engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();   // the conduct after the wait
            assertEquals(4 + run, hero.baseInfos[15]);
            assertTrue(engine.isInStateGameRun());
        }
    }
}
