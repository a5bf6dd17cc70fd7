package com.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.engine.rpg.core.scene.actor.Hero;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Starts the game as Android would, on Robolectric, and does the host's part only: the app is installed with
 * its signing certificate, the data folder goes where ResourceMaster looks first, com.game.GameActivity is built
 * and set up, a render thread drives libGDX's renderer over the stand-in GL, the main looper is idled, and the
 * given touches and keys go through the activity's window to the game's view, and the given button presses to
 * the dialog on top. Each second and at the end it prints what the running game shows; the dialogs Android shows
 * over it, the activities the game starts and its toasts are printed also as they appear.
 *
 *   mvn -q test -Dtest=Launch [-Dlaunch.data=DIR] [-Dlaunch.seconds=N] [-Dlaunch.signature=HEX]
 *       [-Dlaunch.input="T:key:NAME[:MS];T:tap:X,Y;T:dialog:LABEL"]
 *
 * The minimal start data set that StartData writes goes first, and launch.data is copied over it. Not a test:
 * a plain `mvn test` skips it (no "Test" in the name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch {
    static final String[] STATES = {"game-run", "script-run", "script-auto-move", "script-camera-move",
            "script-camera-control", "script-camera-zoom", "script-do-action", "script-delay", "script-ui",
            "script-dialog", "script-interactive-dialog", "script-shopping"};
    /** The signing certificate the app is installed with unless launch.signature gives one. */
    static final String TEST_CERTIFICATE = "6c61756e63682d74657374";

    /** One input given on the command line: at second t, press a key for ms, tap at x, y (window pixels) or press a dialog's button. */
    static final class Input {
        final long at;
        final String kind, key, label;
        final int x, y, ms;

        Input(String spec) {
            String[] p = spec.trim().split(":");
            at = (long) (Double.parseDouble(p[0]) * 1000);
            kind = p[1];
            label = kind.equals("dialog") ? spec.trim().split(":", 3)[2] : null;
            if (kind.equals("dialog")) {
                key = null;
                x = y = ms = 0;
            } else if (kind.equals("key")) {
                key = p[2];
                ms = p.length > 3 ? Integer.parseInt(p[3]) : 100;
                x = y = 0;
            } else if (kind.equals("tap")) {
                String[] xy = p[2].split(",");
                x = Integer.parseInt(xy[0].trim());
                y = Integer.parseInt(xy[1].trim());
                key = null;
                ms = 50;
            } else {
                throw new IllegalArgumentException("launch.input: '" + spec + "' is not T:key:NAME[:MS], T:tap:X,Y or T:dialog:LABEL");
            }
        }
    }

    @Test
    public void launch() throws Exception {
        long seconds = Long.getLong("launch.seconds", 10);
        List<Input> inputs = new ArrayList<>();
        for (String spec : System.getProperty("launch.input", "").split(";")) {
            if (!spec.isBlank()) inputs.add(new Input(spec));
        }
        String data = System.getProperty("launch.data", "");
        File sd = sdFolder();
        StartData.write(sd);
        System.out.println("[launch] minimal start data written to " + sd);
        if (!data.isEmpty()) {
            copyTree(new File(data).toPath(), sd.toPath());
            System.out.println("[launch] data " + data + " copied over it");
        }
        // Android gives an installed app its signing certificate
        String certificate = System.getProperty("launch.signature", TEST_CERTIFICATE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {new Signature(certificate)};
        System.out.println("[launch] installed with the signing certificate " + certificate);

        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        View view = ((AndroidGraphics) activity.getGraphics()).getView();
        GdxDriver driver = new GdxDriver(activity).startThread(
                view.getWidth() > 0 ? view.getWidth() : 1280, view.getHeight() > 0 ? view.getHeight() : 720, 16);

        long start = System.currentTimeMillis(), now = start, nextReport = start + 1000;
        String reason = "after " + seconds + " s";
        Host host = new Host(activity);
        while (now - start < seconds * 1000) {
            GdxDriver.idleMain();
            host.report(false);
            for (Iterator<Input> due = inputs.iterator(); due.hasNext(); ) {
                Input in = due.next();
                if (in.at <= now - start) {
                    send(activity, view, in, now - start);
                    due.remove();
                }
            }
            Thread.sleep(10);
            now = System.currentTimeMillis();
            if (now >= nextReport) {
                nextReport += 1000;
                System.out.println("[launch] " + status());
                host.report(true);
            }
            if (activity.isFinishing()) { reason = "the game exited"; break; }
            if (!driver.running()) { reason = "the render thread ended: " + driver.failure(); break; }
        }
        System.out.println("[launch] end (" + reason + "): " + status());
        host.report(true);
        driver.finish(controller);
    }

    /** Where ResourceMaster.getResSDPath() looks: external storage, bitgame/bin/, the package name. */
    static File sdFolder() {
        return new File(Environment.getExternalStorageDirectory(),
                "bitgame/bin/" + RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * A key goes down and, ms later, up; a tap is a touch down and up. Both enter through the activity's window.
     * A dialog input clicks the button so labelled on the dialog on top.
     */
    static void send(GameActivity activity, View view, Input in, long elapsed) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        if (in.kind.equals("dialog")) {
            List<Dialog> showing = Host.showing();
            View button = null;
            if (!showing.isEmpty()) {
                List<View> views = new ArrayList<>();
                Host.shown(showing.get(showing.size() - 1).getWindow().getDecorView(), views);
                for (View v : views) if (Host.isButton(v) && Host.label(v).equals(in.label)) button = v;
            }
            if (button != null) button.performClick();
            System.out.println("[launch] input at " + elapsed + " ms: dialog button " + in.label
                    + (button == null ? " (no such button on a dialog)" : ""));
            waitMain(50);
            return;
        }
        if (in.kind.equals("key")) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + in.key);
            if (!view.hasFocus()) view.requestFocus();
            activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
            waitMain(in.ms);
            activity.dispatchKeyEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
        } else {
            MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, in.x, in.y, 0);
            activity.dispatchTouchEvent(down);
            waitMain(in.ms);
            MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, in.x, in.y, 0);
            activity.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
        }
        System.out.println("[launch] input at " + elapsed + " ms: " + in.kind + " "
                + (in.key != null ? in.key + " for " + in.ms + " ms" : in.x + "," + in.y));
    }

    /** What Android shows over the game and what the game hands to other apps, as a device's user would see it. */
    static final class Host {
        private final GameActivity activity;
        private final Set<Dialog> seen = new HashSet<>();
        private int toasts;

        Host(GameActivity activity) {
            this.activity = activity;
        }

        static List<Dialog> showing() {
            List<Dialog> dialogs = new ArrayList<>();
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) dialogs.add(d);
            return dialogs;
        }

        /** Dialogs (all showing, or those new since the last look), started activities and toasts. */
        void report(boolean all) {
            List<Dialog> dialogs = showing();
            for (Dialog d : dialogs) {
                if (all || !seen.contains(d)) System.out.println("[launch] " + describe(d));
            }
            seen.clear();
            seen.addAll(dialogs);
            Intent intent;
            while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
                Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                String what = inner != null ? "\"" + line(inner.getStringExtra(Intent.EXTRA_TEXT)) + "\"" : intent.getDataString();
                System.out.println("[launch] started " + intent.getAction() + " " + what + " (" + intent.getPackage() + ")");
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("[launch] toast \"" + line(ShadowToast.getTextOfLatestToast()) + "\"");
            }
        }

        static String describe(Dialog d) {
            CharSequence title = Shadows.shadowOf(d).getTitle(), message = null;
            if (d instanceof AlertDialog) message = ((ShadowAlertDialog) Shadows.shadowOf(d)).getMessage();
            List<View> views = new ArrayList<>();
            shown(d.getWindow().getDecorView(), views);
            List<String> buttons = new ArrayList<>();
            for (View v : views) {
                if (v instanceof WebView) message = ((WebView) v).getUrl();
                else if (isButton(v)) buttons.add(label(v));
            }
            return "dialog \"" + line(title) + "\": \"" + line(message) + "\" [" + String.join(", ", buttons) + "]";
        }

        /** A text on one line: its line breaks written as \n. */
        static String line(CharSequence s) {
            return s == null ? "" : s.toString().replace("\n", "\\n");
        }

        /** The views a user sees in a window, in layout order. */
        static void shown(View v, List<View> into) {
            if (!v.isShown()) return;
            into.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                shown(((ViewGroup) v).getChildAt(i), into);
            }
        }

        /** A button a user sees: a button with a text, or an image button by its description. */
        static boolean isButton(View v) {
            return (v instanceof Button || v instanceof ImageButton) && !label(v).isEmpty();
        }

        static String label(View v) {
            CharSequence s = v instanceof Button ? ((Button) v).getText() : v.getContentDescription();
            return s == null ? "" : s.toString();
        }
    }

    static void waitMain(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            GdxDriver.idleMain();
            Thread.sleep(5);
        }
    }

    /** Frames drawn, engine state, scene id, the hero's position and the open forms, as the game has them now. */
    static String status() {
        StringBuilder sb = new StringBuilder();
        sb.append("frames ").append(Gdx.graphics == null ? 0 : Gdx.graphics.getFrameId());
        EngineFacade engine = EngineFacade.getInstance();
        try {
            int state = (Integer) field(GameEngine.class, "curState").get(engine);
            sb.append(" | state ").append(state < STATES.length ? STATES[state] : String.valueOf(state));
        } catch (Exception e) {
            sb.append(" | state ?");
        }
        try {
            sb.append(" | scene ").append(engine.getSceneAddin() == null ? "-" : String.valueOf(engine.getCurSceneId()));
        } catch (RuntimeException e) {
            sb.append(" | scene -");
        }
        Hero hero = engine.getCurHero();
        try {
            sb.append(" | hero ").append(hero == null ? "-" : hero.getX() + "," + hero.getY());
        } catch (RuntimeException e) {
            sb.append("loading");                               // made, not yet placed by the scene load
        }
        UIAddin ui = engine.getUIAddin();
        sb.append(" | forms [");
        if (ui != null) {
            try {
                List<Form> forms = new ArrayList<>(ui.getForms());
                for (int i = 0; i < forms.size(); i++) {
                    Form f = forms.get(i);
                    sb.append(i == 0 ? "" : ", ").append(f == engine.getGameForm() ? "game form"
                            : f.getScreenName() == null ? "(unnamed)" : f.getScreenName());
                }
            } catch (RuntimeException e) {
                sb.append("?");
            }
        }
        return sb.append("]").toString();
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
