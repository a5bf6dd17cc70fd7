package com.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.app.core.world.building.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MapCameraTest {

    @Test
    public void mapIsReadAndTheCameraKeptInsideItAndInsideTheLockRange() throws Exception {
        EngineRun run = new EngineRun(null);
        try {
            int[] camera = run.onFrame(() -> {
                Scene scene = run.engine.getCurHero().getScene();
                Map map = scene.getMap();
                assertEquals(40 * 32, map.getWidth());
                assertEquals(20 * 32, map.getHeight());
                assertFalse(map.isCollision(0, 639 - 32, false));
                assertTrue(map.isCollision(0, 639, false));             // the wall row, last in the file
                assertTrue(map.isCollision(0, 640, false));             // outside the map
                int[] at = {Map.getCameraLeft(), Map.getCameraTop(), 0, 0, 0, 0};
                run.engine.getCurHero().setXY(1270, 630);
                scene.adjustCameraXY();
                at[2] = Map.getCameraLeft();
                at[3] = Map.getCameraTop();
                scene.setLockCameraRange(new Rectangle(100, 0, 900, 560));
                scene.adjustCameraXY();
                at[4] = Map.getCameraLeft();
                at[5] = Map.getCameraTop();
                return at;
            });
            // the hero at (200, 320) in the middle of the 800x480 view, as far as the 1280x640 map allows;
            // at the far corner the view stops at the map's edges; locked to x 100..1000, y 0..560
            assertArrayEquals(new int[] {0, 320 - 240, 1280 - 800, 640 - 480, 1000 - 800, 560 - 480}, camera);
        } finally {
            run.finish();
        }
    }
}
