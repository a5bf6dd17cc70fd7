package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.core.world.building.Map;
import com.studio.client.engine.postprocess.effects.Zoomer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ScriptStatesTest {

    /** Run once, unconditionally: delay 40 ms, zoom 1.0 to 2.0 over 3 frames, then 2.0 to 1.5 over 3 frames. */
    private static void delayThenZoomTwice(DataOutputStream out) throws IOException {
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

    @Test
    public void delayAndZoomsHandBackToTheScriptStateInTurn() throws Exception {
        EngineRun run = new EngineRun(ScriptStatesTest::delayThenZoomTwice);
        try {
            run.await(() -> run.frames.toString().matches("0+7.*0"));
            // the delay holds 2 frames (40 ms at 16 ms a frame), each zoom 3 frames (the switching frame
            // included): state 1 ran the next conduct in between, and state 5 entered anew began again (init)
            String states = run.frames.toString();
            assertTrue(states, states.matches("0+7755550+"));
            Zoomer zoomer = run.engine.getPostProcessorAddin().zoomer;
            assertEquals(1.5f, zoomer.zoom, 0.001f);
            assertTrue(zoomer.isEnabled());
            assertEquals(StartData.HERO_X - Map.getCameraLeft(), (int) zoomer.originX);
        } finally {
            run.finish();
        }
    }
}
