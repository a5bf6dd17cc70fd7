package com.game;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceRecordStore;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.badlogic.gdx.utils.Array;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the game engine on StartData's scene 0 without a render thread: the data is written (a scene script
 * file and an AI file given here take the place of StartData's), the activity is set up, GameEngine.initialize
 * runs as Game.onLoad has it, the new-game load that hs_main posts is run, and the test waits until that load has handed its end to
 * the render thread. The caller then stands in for the render thread. As a test rule it closes the engine's record store
 * after the test, which would live on in the next test otherwise.
 */
public final class SceneStart extends ExternalResource {
    /** Further files, by their path under the SD folder, written over StartData's before the start. */
    public final java.util.Map<String, byte[]> files = new java.util.HashMap<>();

    @Override
    protected void after() {
        DeviceRecordStore.dispose();
    }

    public EngineFacade start(byte[] script, byte[] ai) throws Exception {
        // one folder for every test: ResourceMaster keeps the first SD path it was given
        Path storage = Paths.get("target", "scene-start").toAbsolutePath();
        if (Files.exists(storage)) {
            try (Stream<Path> old = Files.walk(storage)) {
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        File sd = new File(Environment.getExternalStorageDirectory(),
                "bitgame/bin/" + RuntimeEnvironment.getApplication().getPackageName());
        StartData.write(sd);
        String[] f = StartData.FOLDERS;
        String[][] n = StartData.FILES;
        if (script != null) Files.write(new File(sd, f[6] + f[14] + n[8][0] + 0 + n[8][1]).toPath(), script);
        if (ai != null) Files.write(new File(sd, f[6] + f[9] + n[6][0] + 0 + n[6][1]).toPath(), ai);
        for (java.util.Map.Entry<String, byte[]> e : files.entrySet()) Files.write(new File(sd, e.getKey()).toPath(), e.getValue());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        EngineFacade engine = EngineFacade.getInstance();
        engine.initialize(StartData.VIRTUAL_W, StartData.VIRTUAL_H, StartData.VIRTUAL_W, StartData.VIRTUAL_H);
        long end = System.currentTimeMillis() + 20_000;
        boolean loadStarted = false;
        while (true) {
            Array<Runnable> posted = null;
            synchronized (activity.getRunnables()) {
                if (!activity.getRunnables().isEmpty()) {
                    if (loadStarted) return engine;
                    posted = new Array<Runnable>(activity.getRunnables());
                    activity.getRunnables().clear();
                }
            }
            if (posted != null) {
                // hs_main posts the new-game load: run it as the render thread would
                for (Runnable r : posted) r.run();
                loadStarted = true;
            }
            assertTrue("scene 0 not loaded", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
