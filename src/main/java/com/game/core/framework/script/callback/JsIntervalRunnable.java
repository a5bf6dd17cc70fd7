/*
 * Calls a script function once every intervals + 1 runs while not paused, passing this runnable as
 * its only argument; pausing freezes tick without resetting it.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.js.JsAddin;

/**
 * @Desc 每隔 intervals 次 tick 调用一次脚本函数的对象
 */
public class JsIntervalRunnable extends JsCallbackBase implements Runnable {
    /**
     * A one-slot argument array shared by all instances; the slot is overwritten with the current
     * runnable just before each call.
     */
    private static final Object[] emptyObjs = { null };
    public boolean pause = false;
    public boolean isDispose = false;
    private int tick = 0;
    private int intervals = 0;

    public JsIntervalRunnable(JsAddin jsAddin, String method) {
        this(jsAddin, method,0);
    }

    public JsIntervalRunnable(JsAddin jsAddin, String method, int intervals) {
        super(jsAddin, method);
        this.intervals = intervals;
    }

    @Override
    public void run() {
        if (!this.pause) {
            // With intervals 2, runs one and two raise tick to 1 and 2, and run three finds tick
            // equal to 2, resets it and calls the script. With intervals 0, every run calls the
            // script.
            if(this.tick == this.intervals){
                this.tick = 0;
                emptyObjs[0] = this;
                super.invokeFunction(emptyObjs);
            }else{
                this.tick++;
            }
        }
    }

    public int getIntervals() {
        return this.intervals;
    }
    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }

    @Override
    public void dispose() {
        super.dispose();
        this.tick = 0;
        this.intervals = 0;
        this.pause = false;
    }
}
