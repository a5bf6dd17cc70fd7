package com.game;

import android.util.Log;

import com.calrilia.framework.core.Entry;
import com.calrilia.framework.core.Reporting;

import java.util.Arrays;

/**
 * The game's reporter: events and lifecycle steps go to the log; custom properties keep their
 * defaults.
 */
public class EntryReporter implements Reporting {
    private static final String TAG = "EntryReporter";
    private final Entry entry;

    public EntryReporter(Entry entry) {
        this.entry = entry;
    }

    @Override
    public Object getCustomProperties(Object key, Object defaultValue) {
        return defaultValue;
    }

    @Override
    public void reportingData(String event, Object... var) {
        Log.i(TAG, event + " " + Arrays.toString(var));
    }

    @Override
    public void onResume() {
        Log.i(TAG, "resume " + entry.getAppPackageName());
    }

    @Override
    public void onPause() {
        Log.i(TAG, "pause " + entry.getAppPackageName());
    }

    @Override
    public void notifyDestroy() {
        Log.i(TAG, "destroy " + entry.getAppPackageName());
    }
}
