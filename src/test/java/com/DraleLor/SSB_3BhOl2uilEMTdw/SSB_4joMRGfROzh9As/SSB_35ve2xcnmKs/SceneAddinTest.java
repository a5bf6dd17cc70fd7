package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.game.SceneStart;

import java.io.EOFException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneAddinTest {
    @Rule
    public final SceneStart scene = new SceneStart();

    @Test
    public void aSceneFileCutShortStopsTheEnginesStartWithItsReadError() {
        scene.files.put("scene/scene.bin", new byte[] {0, 0, 0, 1, 0, 0});
        RuntimeException error = assertThrows(RuntimeException.class, () -> scene.start(null, null));
        assertTrue(error.getCause() instanceof EOFException);
    }
}
