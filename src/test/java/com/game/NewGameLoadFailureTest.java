package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.bitgamesoft.SuperBillyBros.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** A class of its own: each start needs a fresh process (JVM), as the game kills its own on destroy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NewGameLoadFailureTest {

    @Test
    public void aNewGameWhoseSceneCannotBeReadShowsTheExitBoxWhoseOkEndsTheGame() throws Exception {
        assertTrue(new File(StartData.write(Launch.sdFolder()), "scene/scene0.scene").delete());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        GdxDriver driver = new GdxDriver(activity).startThread(800, 480, 16);
        try {
            GameStartTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20_000, driver);
            AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.exit_game_outofmemory), shadowOf(box).getMessage().toString());
            assertNull("no game form without a scene", EngineFacade.getInstance().getGameForm());
            box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            GameStartTest.await(activity::isFinishing, 5_000, driver);
        } finally {
            driver.finish(controller);
        }
    }
}
