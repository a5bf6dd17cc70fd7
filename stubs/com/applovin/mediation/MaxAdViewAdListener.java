// Stand-in for the AppLovin MAX ad SDK (not rebuilt here): ads never load, so none is ever ready.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
