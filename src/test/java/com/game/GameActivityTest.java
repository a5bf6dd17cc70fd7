package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_20FqM9TrScttf.MD5Util;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.app.client.ui.browser.BrowserWindow;
import com.app.client.ui.browser.InJavaScriptLocalObj;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.bitgamesoft.SuperBillyBros.R;
import com.framework.core.addin.net.NetAddin;
import com.framework.core.addin.net.Player;
import com.framework.core.event.UpdateEventHandler;
import com.framework.platform.addins.incentive.game.GameAddin;
import com.framework.platform.addins.stats.StatsAddin;
import com.game.framework.addin.genuine.GenuineCheckAddin;
import com.game.framework.addin.incentive.IncentiveAddin;
import com.game.resources.StringTable;
import com.soldazo.platform.addins.ads.AdsAddin;
import com.sun.net.httpserver.HttpServer;
import com.zenriza.service.charge.ChargeCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
/**
 * Each test starts GameActivity anew in this one process (a JVM per test class): ResourceMaster reads its names
 * again at each start, and the string table, which is read once per process, is the same for every test.
 */
public class GameActivityTest {
    private ActivityController<? extends GameActivity> controller;
    private GameActivity activity;
    private GdxDriver driver;
    private String updateUrl = "";

    private void start(Class<? extends GameActivity> type) throws Exception {
        start(type, "");
    }

    /**
     * The start data with a ui.js that starts no game (the engine idles), the add-ins' string table (own test
     * words, one a line), the net add-in's URLs and the ad units: a banner and a rewarded video, no interstitial.
     */
    private void start(Class<? extends GameActivity> type, String moreAdSettings) throws Exception {
        File sd = Launch.sdFolder();
        StartData.write(sd);
        Files.write(new File(sd, StartData.FOLDERS[7] + StartData.BINS[13]).toPath(),
                "function hs_main(engine) { }\n".getBytes(StandardCharsets.UTF_8));
        String[] strings = new String[StringTable.MAX];
        for (int i = 0; i < strings.length; i++) strings[i] = "s" + i;
        strings[StringTable.NULL] = "none";
        strings[StringTable.AD_] = "ads.";
        strings[StringTable.AD_BANNERVISIBLE] = "ads.banner";
        strings[StringTable.AD_MULTIADS_VISIBLE] = "ads.gallery";
        strings[StringTable.YES] = "Watch";
        strings[StringTable.NO] = "Later";
        strings[StringTable.AD] = "Try ";
        Files.write(new File(sd, "IrBicx.oo").toPath(), String.join("\n", strings).getBytes(StandardCharsets.UTF_8));
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(sd, StartData.BINS[1])))) {
            out.writeUTF(""); out.writeUTF(""); out.writeUTF(updateUrl);          // the net add-in's URLs
        }
        Files.write(new File(sd, "xqt.E9").toPath(),
                ("s59=none\ns60=banner-unit\ns61=reward-unit\n" + moreAdSettings).getBytes(StandardCharsets.UTF_8));
        controller = Robolectric.buildActivity(type).setup();
        activity = controller.get();
        driver = new GdxDriver(activity).startThread(800, 480, 16);
        // the add-ins' delayed load is done when the ads SDK's answer has put the banner in place
        ViewGroup banner = activity.findViewById(R.id.adRelativeLayout);
        await(() -> banner.getChildCount() == 1, 10_000);
    }

    @After
    public void finish() throws Exception {
        if (driver != null) driver.finish(controller);
    }

    /** GameActivity as the host builds it, with one more add-in that records what Entry hands it. */
    public static class WithRecorder extends GameActivity {
        @Override
        public void registerAddins(Class<?>[] addins) {
            Class<?>[] all = Arrays.copyOf(addins, addins.length + 1);
            all[addins.length] = Recorder.class;
            super.registerAddins(all);
        }
    }

    public static class Recorder extends StatsAddin {
        final List<String> calls = new ArrayList<>();

        @Override
        public Dialog onCreateDialog(int id) {
            calls.add("create " + id);
            return id == 7 ? new Dialog(entry) : null;
        }

        @Override
        public void onPrepareDialog(int id, Dialog dialog) {
            calls.add("prepare " + id);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode + " " + resultCode);
        }
    }

    @Test
    public void onCreateRegistersTheFourAddinsAndEntryRoutesToThem() throws Exception {
        start(WithRecorder.class);
        assertNotNull(activity.getAddin(AdsAddin.class));
        assertNotNull(activity.getAddin(GameAddin.class));
        assertNotNull(activity.getAddin(StatsAddin.class));
        assertNotNull(activity.getAddin(GenuineCheckAddin.class));
        Recorder recorder = (Recorder) activity.getAddin(Recorder.class);
        // the game view sits in game_view, the banner in its ad row
        ViewGroup gameView = activity.findViewById(R.id.gameView);
        assertSame(((AndroidGraphics) activity.getGraphics()).getView(), gameView.getChildAt(0));
        ViewGroup bannerRow = activity.findViewById(R.id.adRelativeLayout);
        View adView = bannerRow.getChildAt(0);

        // invokeThirdpartyInterface: a key under the ads add-in's prefix reaches it, which shows or hides the banner
        activity.invokeThirdpartyInterface("ads.banner", true);
        GdxDriver.idleMain();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(View.VISIBLE, bannerRow.getVisibility());
        activity.invokeThirdpartyInterface("ads.banner", false);
        GdxDriver.idleMain();
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(View.GONE, bannerRow.getVisibility());

        // dialogs: the one an add-in makes is shown, and the add-ins prepare it
        activity.showDialog(7);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("create 7", "prepare 7"), recorder.calls);

        // activity results reach the add-ins, also when a listener takes them from the framework
        recorder.calls.clear();
        List<Integer> heard = new ArrayList<>();
        activity.setActivityResultListener((request, result, data) -> heard.add(request));
        Intent pick = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(pick, 42);
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList(42), heard);
        assertEquals(Arrays.asList("result 42 " + Activity.RESULT_OK), recorder.calls);

        // permission results go to GameActivity's permission helper, which explains a denial
        activity.onRequestPermissionsResult(3, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission needed", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aChargeWithNoReadyVideoReportsFailureToTheCallbackOnTheGlThread() throws Exception {
        start(GameActivity.class);
        List<String> results = new CopyOnWriteArrayList<>();
        ChargeCallback callback = (payType, code, obj) ->
                results.add(payType + " " + code + " " + obj + " " + Thread.currentThread().getName());
        assertFalse(activity.incentivizedAdIsReady());

        // asked first: the player agrees to watch, but no video is ready
        activity.doCharge("gem", "Gems", "Watch a video for 10 gems?", callback, 5, "order-1", false);
        GdxDriver.idleMain();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = Shadows.shadowOf(ask);
        assertEquals("Gems", shadow.getTitle().toString());
        assertEquals("Watch a video for 10 gems?", shadow.getMessage().toString());
        assertEquals("Watch", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> results.size() == 1, 5_000);
        assertEquals("5 " + IncentiveAddin.CHARGE_FAILED + " order-1 GdxDriver-GLThread", results.get(0));

        // the player declines
        activity.doCharge("gem", "Gems", "Watch?", callback, 5, "order-2", false);
        GdxDriver.idleMain();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> results.size() == 2, 5_000);
        assertEquals("5 " + IncentiveAddin.CHARGE_FAILED + " order-2 GdxDriver-GLThread", results.get(1));

        // charged at once (autoCharge): no question, the same failure
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        activity.doCharge("gem", "Gems", "", callback, 6, "order-3", true);
        await(() -> results.size() == 3, 5_000);
        assertEquals("6 " + IncentiveAddin.CHARGE_FAILED + " order-3 GdxDriver-GLThread", results.get(2));
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());

        // a rewarded video asked for outside a charge: refused, and the callback hears nothing
        assertFalse(activity.watchIncentivizedAds("shop", 1, "order-4", callback));
        // a charge before the game set its JS callback has no one to tell
        activity.doCharge("gem", "Gems", "", null, 7, "order-5", true);
        Thread.sleep(100);
        assertEquals(3, results.size());
        assertTrue(driver.running());
    }

    @Test
    public void theBrowserWindowOpensAUrlInItsWebViewAndCloses() throws Exception {
        start(GameActivity.class);
        activity.show("https://example.test/news.html");
        GdxDriver.idleMain();
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window instanceof BrowserWindow);
        assertTrue(window.isShowing());
        WebView webView = (WebView) ((ViewGroup) window.findViewById(R.id.webViewContainer)).getChildAt(0);
        assertEquals("https://example.test/news.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        // a link followed in the page loads there; the back and forward buttons walk the pages (the history the
        // web view keeps is given to its shadow)
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.test/more.html");
        assertEquals("https://example.test/more.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        Shadows.shadowOf(webView).pushEntryToHistory("https://example.test/news.html");
        Shadows.shadowOf(webView).pushEntryToHistory("https://example.test/more.html");
        window.findViewById(R.id.webViewGoBack).performClick();
        assertEquals("https://example.test/news.html", webView.getUrl());
        window.findViewById(R.id.webViewGoForward).performClick();
        assertEquals("https://example.test/more.html", webView.getUrl());
        assertFalse(webView.getSettings().getAllowFileAccess());

        window.findViewById(R.id.webViewClose).performClick();
        GdxDriver.idleMain();
        assertFalse(window.isShowing());

        // a store page opens once in the browser window while the Play Store app is missing, in it when it is there
        String page = "https://play.google.com/store/apps/details?id=com.example.other";
        activity.show(page);
        for (int i = 0; i < 5; i++) Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        WebView store = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.webViewContainer)).getChildAt(0);
        assertEquals(page, Shadows.shadowOf(store).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().findViewById(R.id.webViewClose).performClick();
        GdxDriver.idleMain();

        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        Shadows.shadowOf(activity.getPackageManager()).installPackage(play);
        activity.show(page);
        GdxDriver.idleMain();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals(page + "&referrer=utm_source%3D" + activity.getPackageName(), intent.getDataString());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // the page's login failure, called on a thread of the page's own, shows its title and text
        InJavaScriptLocalObj bridge = (InJavaScriptLocalObj) Shadows.shadowOf(store).getJavascriptInterface("local_obj");
        Thread pageThread = new Thread(() -> bridge.loginFailed(new String[] {"Login", "Wrong password"}));
        pageThread.start();
        pageThread.join();
        GdxDriver.idleMain();
        assertEquals("Wrong password", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theExitWithoutAHouseAdAsksWithTheDefaultDialogWhoseOkEndsTheGame() throws Exception {
        start(GameActivity.class);
        activity.exitGameMessageBox();
        GdxDriver.idleMain();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_message), Shadows.shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GdxDriver.idleMain();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.exitGameMessageBox();
        GdxDriver.idleMain();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GdxDriver.idleMain();
        assertTrue(activity.isFinishing());
    }

    /**
     * A local house ad (settings entry 4: Base64 of the zlib-packed JSON, whose fields are '|'-separated lists
     * under the names of entries 10 to 16) for another game and for this one, whose entry switches them on.
     */
    @Test
    public void aLocalHouseAdFillsTheGalleryTheExitDialogAndTheInterstitialsPlaceAndOpensItsStorePage() throws Exception {
        String json = "{\"s10\":\"Game A|This game\",\"s11\":\"http://127.0.0.1:9/a.png|http://127.0.0.1:9/b.png\","
                + "\"s12\":\"market://details?id=com.example.a|market://details?id=self\","
                + "\"s13\":\"com.example.a|com.bitgamesoft.SuperBillyBros\",\"s14\":\"s17|s17\",\"s15\":\"none|none\","
                + "\"s16\":\"http://127.0.0.1:9/ia.png|http://127.0.0.1:9/ib.png\"}";
        start(GameActivity.class, "s59=inter-unit\n" + houseAd(json));
        long started = System.currentTimeMillis();

        // the gallery holds the other game only
        RecyclerView gallery = activity.findViewById(R.id.adRecyclerview);
        activity.invokeThirdpartyInterface("ads.gallery", true);
        GdxDriver.idleMain();
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(1, gallery.getAdapter().getItemCount());
        activity.invokeThirdpartyInterface("ads.gallery", false);
        GdxDriver.idleMain();
        assertEquals(View.GONE, gallery.getVisibility());

        // no picture downloaded: the exit dialog names the game, and its store button opens the store link
        activity.exitGameMessageBox();
        GdxDriver.idleMain();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try Game A", Shadows.shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        GdxDriver.idleMain();
        assertEquals("market://details?id=com.example.a", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // an interstitial asked for while none is ready: the house ad's picture, once downloaded, full-screen
        File picture = new File(activity.getFilesDir(), "s9/a.png");
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", picture);
        Thread.sleep(Math.max(0, started + 5100 - System.currentTimeMillis())); // none in the first 5 s
        activity.showAds("level_end");
        GdxDriver.idleMain();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        viewer.findViewById(GameActivity.fullscreenAdView).performClick();
        GdxDriver.idleMain();
        assertFalse(viewer.isShowing());
        assertEquals("market://details?id=com.example.a", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Settings entry 4 for a house ad: the Base64 of the zlib-packed JSON. */
    private static String houseAd(String json) {
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] packed = new byte[1024];
        return "s4=" + Base64.getEncoder().encodeToString(Arrays.copyOf(packed, deflater.deflate(packed))) + "\n";
    }

    /** A local house ad whose JSON lacks one list (the titles, entry 10) is not used: the exit asks with the plain titled dialog. */
    @Test
    public void aLocalHouseAdMissingAListLeavesThePlainExitDialog() throws Exception {
        start(GameActivity.class, houseAd("{\"s11\":\"http://127.0.0.1:9/a.png\",\"s12\":\"market://details?id=com.example.a\","
                + "\"s13\":\"com.example.a\",\"s14\":\"s17\",\"s15\":\"none\",\"s16\":\"http://127.0.0.1:9/ia.png\"}"));
        activity.exitGameMessageBox();
        GdxDriver.idleMain();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(activity.getString(R.string.exit_message), Shadows.shadowOf(exit).getTitle().toString());
    }

    @Test
    public void theGenuineCheckEndsTheGameWhenTheSigningCertificateIsNotTheListedOne() throws Exception {
        File sd = Launch.sdFolder();
        sd.mkdirs();
        Files.write(new File(sd, StartData.BINS[14]).toPath(),
                "<Apps><App><PackageName>0c0d</PackageName></App></Apps>".getBytes(StandardCharsets.UTF_8));
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {new Signature("0a0b")};
        start(GameActivity.class);
        await(activity::isFinishing, 5_000);
    }

    /** The net add-in's resource update: files missing here or with another MD5 come from the resource folder. */
    @Test
    public void theResourceUpdateDownloadsTheFilesWhoseMd5DiffersIntoTheSdFolder() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        List<String> fetched = new CopyOnWriteArrayList<>();
        String list = base + "/res/#{\"Array\":[{\"md5\":\"" + MD5Util.getMD5String("kept".getBytes(StandardCharsets.UTF_8))
                + "\",\"file\":\"same.bin\"},{\"md5\":\"0\",\"file\":\"new.bin\"},{\"md5\":\"0\",\"file\":\"../out.bin\"}]}";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.equals("/update") ? base + "/list" : path.equals("/list") ? list : "fresh " + path)
                    .getBytes(StandardCharsets.UTF_8);
            if (path.startsWith("/res/")) fetched.add(path);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        File sd = Launch.sdFolder();
        try {
            updateUrl = base + "/update";
            start(GameActivity.class);
            Files.write(new File(sd, "same.bin").toPath(), "kept".getBytes(StandardCharsets.UTF_8));
            await(() -> EngineFacade.getInstance().getNetAddin() != null, 5_000);
            NetAddin net = EngineFacade.getInstance().getNetAddin();
            List<String> events = new CopyOnWriteArrayList<>();
            net.updateResource(new UpdateEventHandler() {
                @Override
                public void updateProgress(int a, int b, int c, int d, String name) {
                    if (!events.contains(name)) events.add(name);
                }

                @Override
                public void updateComplete() {
                    events.add("complete");
                }

                @Override
                public void updateFailed(String message) {
                    events.add("failed " + message);
                }

                @Override
                public void dispose() {
                }
            });
            await(() -> events.contains("complete") || events.toString().contains("failed"), 5_000);
            assertEquals(Arrays.asList("new.bin", "complete"), events);
            assertEquals(Arrays.asList("/res/new.bin"), fetched);
            assertEquals("fresh /res/new.bin", new String(Files.readAllBytes(new File(sd, "new.bin").toPath()), StandardCharsets.UTF_8));
            assertFalse(new File(sd.getParentFile(), "out.bin").exists());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void thePlayersNameIsKeptInItsRecordUnderTheSameId() throws Exception {
        start(GameActivity.class);
        await(() -> EngineFacade.getInstance().getNetAddin() != null, 5_000);
        EngineFacade engine = EngineFacade.getInstance();
        String id = engine.getPlayerUUID();
        assertTrue(id, id.endsWith("_" + engine.getGameArchiveRecordID()));
        engine.setPlayerName("Ann");
        Player read = new Player();                             // as the next start reads the record
        assertEquals("Ann", read.getPlayerName());
        assertEquals(id, read.getUniqueID());
    }

    @Test
    public void theMessageBoxShowsTitleAndTextAndAnswersWithTheButtonPressed() throws Exception {
        start(GameActivity.class);
        List<Object> answers = new ArrayList<>();
        activity.showMessageBox("Save", "Save the game?", answers::add);
        GdxDriver.idleMain();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save", Shadows.shadowOf(box).getTitle().toString());
        assertEquals("Save the game?", Shadows.shadowOf(box).getMessage().toString());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.showMessageBox("Save", "Save the game?", answers::add);
        GdxDriver.idleMain();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GdxDriver.idleMain();
        assertEquals(Arrays.asList(0, 1), answers);
    }

    @Test
    public void shareAndTheSystemBrowserAndFacebookRoutesHandIntentsToOtherAppsAndRateAsksForAReview() throws Exception {
        start(GameActivity.class);
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        activity.share("My score: 120");
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("My score: 120 \n" + activity.getString(R.string.app_name) + " - " + store,
                send.getStringExtra(Intent.EXTRA_TEXT));

        activity.show("[systemBrowser]https://example.test/help.html");
        assertEquals("https://example.test/help.html", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        activity.show("[facebook]1234");
        assertEquals("fb://page/1234", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

        // the in-app review (its stand-in declines): no store page, no browser window
        activity.show("[rate]");
        GdxDriver.idleMain();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private void await(BooleanSupplier condition, long millis) throws InterruptedException {
        GameStartTest.await(condition, millis, driver);
    }
}
