/*
 * Base for add-ins that handle charges and rewarded ads, with permissive defaults. Ads report
 * ready, and watch requests report success without showing anything. Third-party data passes
 * through unchanged, and the exit dialog falls back to the entry's default. Subclasses must still
 * supply doCharge and the abstract Addin members.
 */
package com.game.framework.addin.incentive;

import com.game.core.observer.Observable;
import com.zenriza.service.charge.ChargeCallback;
import com.calrilia.framework.core.Entry;
import com.game.framework.addin.Addin;

public abstract class IncentiveAddin extends Addin implements ChargeHandler {
    public static boolean isRelease = true;
    public boolean soundEnableOnEntry() {
        return true;
    }
    public void showExitDialog(Entry entry) {
        entry.showExitDialogDefault();
    }

    @Override
    public abstract void doCharge(
            String payCode, String title, String message,
            ChargeCallback chargeCallback, int type, Object object, boolean yn);

    /**
     * Identity default: returns data unchanged, whatever taskType is.
     */
    public Object getThirdpartyData(Object taskType, Object data) {
        return data;
    }





    public boolean incentivizedAdIsReady() {
        return true;
    }

    /**
     * Both overloads return true without showing an ad or invoking chargeCallback unless a
     * subclass overrides them.
     */
    public boolean watchIncentivizedAds(String placement, int type, Object object,
                                        ChargeCallback chargeCallback) {
        return true;
    }

    public boolean watchIncentivizedAds(String placement, int type, Object object,
                                        ChargeCallback chargeCallback, Object... params) {
        return true;
    }

    public void reportingData(String eventType, Object... params) {
    }

    @Override
    public void update(Observable o, Object arg) {
    }

    @Override
    public void display() {


    }

    public void showUrl() {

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


}
