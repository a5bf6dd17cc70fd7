package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DevicePlayer;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Label;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.PaintEventArgs;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.engine.rpg.core.scene.actor.Hero;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameStartTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private View view;
    private GdxDriver driver;
    private EngineFacade engine;

    /** The start data's game, started as the device starts it, up to the game form that ui.js shows once the new game has loaded. */
    @Before
    public void start() throws Exception {
        StartData.write(Launch.sdFolder());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        view = ((AndroidGraphics) activity.getGraphics()).getView();
        driver = new GdxDriver(activity).startThread(view.getWidth(), view.getHeight(), 16);
        engine = EngineFacade.getInstance();
        await(() -> engine.getGameForm() != null, 20_000, driver);
    }

    @After
    public void finish() throws InterruptedException {
        driver.finish(controller);
    }

    @Test
    public void gameActivityStartsTheSceneInGameRunWithTheHeroInPlaceAKeyMovesItAndBackEndsTheGame() throws Exception {
        assertTrue(engine.isInStateGameRun());
        Hero hero = engine.getCurHero();
        assertEquals(0, engine.getCurSceneId());
        assertEquals(StartData.HERO_X, hero.getX());
        assertEquals(StartData.HERO_Y, hero.getY());

        Launch.send(activity, view, new Launch.Input("0:key:DPAD_RIGHT:500"), 0);
        await(() -> hero.getX() > StartData.HERO_X, 5_000, driver);
        assertEquals(StartData.HERO_Y, hero.getY());
        assertEquals("steps of the move speed", 0, (hero.getX() - StartData.HERO_X) % StartData.HERO_SPEED);

        // the engine pauses and resumes with the activity
        controller.pause();
        assertTrue(engine.isPaused());
        controller.resume();
        await(() -> !engine.isPaused(), 5_000, driver);

        // BACK reaches the engine's responseBackKey, and the game form's back handler in ui.js ends the game
        Launch.send(activity, view, new Launch.Input("0:key:BACK"), 0);
        await(activity::isFinishing, 5_000, driver);
    }

    /** Music made as ui.js makes it keeps the volume given to it, not the one all players share. */
    @Test
    public void aPlayersOwnVolumeIsApplied() throws Exception {
        File mp3 = new File(Launch.sdFolder(), StartData.FOLDERS[6] + StartData.FOLDERS[10] + "theme" + StartData.FILES[2][1]);
        Files.write(mp3.toPath(), new byte[16]);
        DevicePlayer.setAllVolume(50);
        IPlayer music = engine.createMusic("theme");
        music.setVolume(0.2f);
        Field field = DevicePlayer.class.getDeclaredField("music");
        field.setAccessible(true);
        assertEquals(0.2f, ((Music) field.get(music)).getVolume(), 0.001f);
    }

    /** A label's colour tags, in either case of hex digits, paint their part in their colour. */
    @Test
    public void colourTagsOfEitherCaseColourTheirText() throws Exception {
        Label label = new Label(0, 0, 200, 20);
        label.setText("<color=ffcc0000>low</color><color=FF00CC00>ok</color>");
        List<Object> colours = new ArrayList<>();
        PaintEventArgs e = new PaintEventArgs();
        e.setGraphics((IGraphics) Proxy.newProxyInstance(IGraphics.class.getClassLoader(), new Class<?>[] {IGraphics.class},
                (p, m, a) -> {
                    if (m.getName().equals("setColor") && a.length == 1) colours.add(a[0]);
                    return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
                }));
        e.setClipRectangle(0, 0, 800, 480);
        label.paint(e);
        assertTrue(colours.toString(), colours.containsAll(Arrays.asList(0xFFCC0000, 0xFF00CC00)));
        assertFalse(colours.contains(0xFF));
    }

    /** A script's QR calls, made on the render thread, show their notice and come back: nothing shown (false), then on. */
    @Test
    public void aScriptsQrCallsShowTheirNoticeAndTheScriptGoesOn() throws Exception {
        FutureTask<Object> script = new FutureTask<>(() -> engine.eval(
                "var shown = game.showQRcode(new java.lang.String('qr').getBytes()); game.scanQRcode('scanned'); shown + ' then on'"));
        Gdx.app.postRunnable(script);
        await(script::isDone, 5_000, driver);
        assertEquals("false then on", String.valueOf(script.get()));
        await(() -> ShadowToast.shownToastCount() == 2, 5_000, driver);
        assertEquals("Select QRcode please!", ShadowToast.getTextOfLatestToast());
    }

    /** A game form set by the script closes, and the frames go on, when the script set no UI update handler. */
    @Test
    public void theGameFormClosesWithNoUiUpdateHandlerSet() throws Exception {
        FutureTask<Object> script = new FutureTask<>(() -> engine.eval(
                "game.setGameForm(game.getGameForm()); game.getGameForm().close(); 'closed'"));
        Gdx.app.postRunnable(script);
        await(script::isDone, 5_000, driver);
        assertEquals("closed", String.valueOf(script.get()));
        await(engine.getGameForm()::isDisposed, 5_000, driver);
        FutureTask<Object> next = new FutureTask<>(() -> null);
        Gdx.app.postRunnable(next);
        await(next::isDone, 5_000, driver);
    }

    static void await(BooleanSupplier condition, long millis, GdxDriver driver) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("render thread ended: " + driver.failure(), driver.running());
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + Launch.status());
            GdxDriver.idleMain();
            Thread.sleep(10);
        }
    }
}
