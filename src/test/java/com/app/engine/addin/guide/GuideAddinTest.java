package com.app.engine.addin.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.engine.rpg.core.scene.actor.Hero;
import com.game.SceneStart;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideAddinTest {
    @Rule
    public final SceneStart scene = new SceneStart();

    private static final IGraphics G = (IGraphics) Proxy.newProxyInstance(IGraphics.class.getClassLoader(),
            new Class<?>[] {IGraphics.class}, (p, m, a) -> m.getReturnType() == int.class ? 0 : null);

    interface Body { void write(DataOutputStream out) throws Exception; }

    private static byte[] bytes(Body body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    /** A control record as BaseControl reads it, with no themes. */
    private static void control(DataOutputStream o, int type, String name, int l, int t, int w, int h) throws Exception {
        o.writeByte(type); o.writeUTF(name);
        o.writeShort(l); o.writeShort(t); o.writeShort(w); o.writeShort(h);
        o.writeInt(0); o.writeBoolean(true); o.writeBoolean(true);
        o.writeUTF(""); o.writeShort(0); o.writeByte(0); o.writeByte(12);
        for (int i = 0; i < 4; i++) o.writeInt(0);
        o.writeBoolean(false); for (int i = 0; i < 4; i++) o.writeShort(0);
        o.writeByte(Control.MOUSEUPTYPE_CLIENT); o.writeBoolean(false);
        o.writeByte(0); o.writeByte(1); o.writeShort(0);
        o.writeByte(0);
    }

    /**
     * Form "main" at 100,50 with a button "ok" at 10,10; group 7, completed by JS done(id): one guide with the
     * given flags on "main" at the control named "ok" while JS ready(ok) holds; scene script 0: always,
     * ExecuteGuideAddin. Starts the scene.
     */
    private EngineFacade start(int guideFlags) throws Exception {
        scene.files.put("ui/1.u", bytes(o -> {
            o.writeShort(0);                                    // no UI animations
            control(o, 4, "root", 100, 50, 400, 300);
            o.writeUTF("main"); o.writeBoolean(false); o.writeBoolean(false);
            o.writeInt(1);
            control(o, 1, "ok", 10, 10, 40, 20); o.writeInt(0);
        }));
        scene.files.put("ui/guide.bin", bytes(o -> {
            o.writeInt(1); o.writeInt(7); o.writeUTF("done"); o.writeInt(1);
            o.writeUTF("main"); o.writeShort(guideFlags); o.writeUTF("ok"); o.writeShort(-1); o.writeShort(-1);
            o.writeUTF("ready"); o.writeInt(0x80000000); o.writeByte(1);
        }));
        byte[] script = bytes(o -> {
            o.writeShort(1); o.writeShort(1);
            o.writeByte(0); o.writeByte(0); o.writeByte(4); o.writeShort(-1); o.writeShort(0);
            o.writeShort(1); o.writeShort(10);
        });
        return scene.start(script, null);
    }

    @Test
    public void theScriptRunsTheGuideWhoseConditionNowHoldsAndItsGroupCompletesInJs() throws Exception {
        EngineFacade engine = start(1);                         // flag 1: the control is found by name
        engine.eval("var isReady = false, finished = -1;"
                + "function ready(control) { return isReady; } function done(id) { finished = id; }"
                + "function main_onLoad(form, e) { }");
        UIAddin ui = engine.getUIAddin();
        Form form = ui.createDialog("1.u");
        Control ok = form.getControl("ok");
        form.showDialog();
        ui.paint(G, false);                                     // shown: the guide's condition does not hold yet
        assertEquals(0, ok.getMaskingOperation());

        engine.eval("isReady = true");
        Hero hero = engine.getCurHero();
        hero.baseInfos[17] = 0;
        hero.scanScript();
        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        assertEquals(1, form.getMaskingOperation());           // the form is masked but for its guided control
        assertEquals(2, ok.getMaskingOperation());
        ui.touchEvent(0, 115, 65, 115, 65, 0);
        ui.touchEvent(1, 115, 65, 115, 65, 0);
        assertEquals(0, ok.getMaskingOperation());
        assertEquals(7, ((Number) engine.eval("finished")).intValue());
    }

    @Test
    public void aPausingGuideOnADialogResumesTheGameWhenItCompletes() throws Exception {
        EngineFacade engine = start(5);                         // flag 5: found by name, and the game paused while it shows
        engine.eval("function ready(control) { return true; } function done(id) { }"
                + "function main_onLoad(form, e) { }");
        UIAddin ui = engine.getUIAddin();
        Form form = ui.createDialog("1.u");
        form.showDialog();
        ui.paint(G, false);
        Hero hero = engine.getCurHero();
        hero.baseInfos[17] = 0;
        hero.scanScript();
        engine.getState(GameEngine.STATE_SCRIPT_RUN).logic();
        assertTrue(engine.isPaused());
        ui.touchEvent(0, 115, 65, 115, 65, 0);
        ui.touchEvent(1, 115, 65, 115, 65, 0);
        assertEquals(0, form.getControl("ok").getMaskingOperation());
        assertFalse(engine.isPaused());
    }
}
