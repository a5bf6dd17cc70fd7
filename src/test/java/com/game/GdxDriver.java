package com.game;

import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gles_jni.StubGL;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Does what GLSurfaceView's GL thread does on a device, over the stand-in GL (stubs/): onSurfaceCreated,
 * onSurfaceChanged (ApplicationListener.create() once, then resize()) and onDrawFrame (posted runnables,
 * input events, render(), pause/resume/dispose when asked) on a render thread of its own, which the
 * activity's onPause waits for, as on a device.
 */
public final class GdxDriver {
    private final AndroidGraphics graphics;
    private final GL10 gl10 = StubGL.gl10();
    private volatile Thread thread;
    private volatile boolean stop;
    private volatile Throwable failure;

    public GdxDriver(AndroidApplication app) {
        this.graphics = (AndroidGraphics) app.getGraphics();
    }

    /** Installs the stand-in GL, then the two surface callbacks: create + resize. */
    private void start(int width, int height) {
        graphics.setGL20(StubGL.gl20());                 // onSurfaceCreated keeps a GL20 already set
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, width, height);
    }

    /** start() and then a frame every frameMillis, on a render thread. */
    public GdxDriver startThread(int width, int height, long frameMillis) {
        thread = new Thread(() -> {
            try {
                start(width, height);
                while (!stop) {
                    graphics.onDrawFrame(gl10);
                    Thread.sleep(frameMillis);
                }
            } catch (InterruptedException e) {
                // stopped
            } catch (Throwable t) {
                failure = t;
                t.printStackTrace();
            }
        }, "GdxDriver-GLThread");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /** What ended the render thread, or null while it runs or when it was stopped. */
    public Throwable failure() {
        return failure;
    }

    public boolean running() {
        return thread != null && thread.isAlive();
    }

    /**
     * Finishes the activity and runs its pause/stop/destroy, then stops the render thread. The activity's
     * onPause waits, with no time-out, for the render thread to take the pause; if that thread has ended,
     * the lifecycle calls are skipped.
     */
    public void finish(ActivityController<? extends AndroidApplication> controller) throws InterruptedException {
        controller.get().finish();
        if (running()) controller.pause().stop().destroy();
        stop = true;
        if (thread != null) thread.join(5000);
    }

    private static long lastIdle;

    /**
     * Runs what is due on the main looper (runOnUiThread, handlers), with its clock moved on by the real time
     * since the last call (at most a second), so delayed messages come due as on a device.
     */
    public static void idleMain() {
        long now = System.currentTimeMillis();
        long step = lastIdle == 0 ? 0 : Math.max(0, Math.min(now - lastIdle, 1000));
        lastIdle = now;
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
    }
}
