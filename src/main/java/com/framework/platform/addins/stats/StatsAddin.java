package com.framework.platform.addins.stats;

import com.game.core.observer.Observable;
import com.game.framework.addin.Addin;

/**
 * The statistics add-in. Events reach the reporter (Entry.reportingData), so its hooks have
 * nothing to add.
 */
public class StatsAddin extends Addin {
    @Override
    public void display() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public String getInterfaceKeyName() {
        return null;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void delayLoad() {
    }

    @Override
    public void update(Observable o, Object arg) {
    }
}
