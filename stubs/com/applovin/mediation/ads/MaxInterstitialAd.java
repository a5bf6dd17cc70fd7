// Stand-in for the AppLovin MAX ad SDK (not rebuilt here): ads never load, so none is ever ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    /** Never called with an ad ready; shows nothing. */
    public void showAd() {
    }
}
