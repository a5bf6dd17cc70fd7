/*
 * Wraps an AppLovin MAX rewarded ad unit. The constructor starts the SDK; once it is ready, the
 * unit is created and loaded, and the AdsAddin is asked to set up interstitials. watch shows the
 * ad only when it is loaded. The MAX listener callbacks then track click and reward, reload after
 * each hide or display failure, retry failed loads with growing delays, and report start and end
 * to the AdListener. The click and reward flags are reset on each watch call.
 */
package com.game.framework.addin.incentive.max;

import android.os.Handler;

import com.game.common.util.Disposable2;
import com.game.resources.StringTable;
import com.calrilia.framework.core.Entry;
import com.soldazo.platform.addins.ads.AdsAddin;
import com.soldazo.platform.addins.ads.HsAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class IncentivizedAd implements MaxRewardedAdListener, Disposable2 {
    private Entry entry;
    private MaxRewardedAd rewardedAd;
    /**
     * Consecutive load failures since the last successful load; drives the retry delay.
     */
    private int retryAttempt;
    private boolean wasCallToActionClicked;
    private boolean wasSuccessfulView;
    private AdListener listener;
    private AdsAddin adsAddin;

    /**
     * SDK setup is asynchronous: until onSdkInitialized runs, rewardedAd is null and isReady
     * returns false.
     */
    public IncentivizedAd(Entry entry, AdListener listener, Properties properties) {
        this.entry = entry;
        this.listener = listener;

        AppLovinSdk.getInstance(entry).setMediationProvider("max");
        AppLovinSdk.initializeSdk(entry, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                   initRewardAd(properties);

                // Looked up once; if the entry has no AdsAddin it stays null, and the no-click
                // fallback in onAdHidden is skipped.
                if (adsAddin == null) {
                    adsAddin = (AdsAddin) entry.getAddin(AdsAddin.class);
                    if (adsAddin != null) {
                        adsAddin.initInterstitialAds();
                    }
                }
            }
        });
    }

    private void initRewardAd(Properties properties) {
        String adId = properties.getProperty(StringTable.Strings[61]);
        // When the id is missing or equals StringTable.Strings[5], no ad unit is created and
        // isReady stays false.
        if (adId != null && !adId.equals(StringTable.Strings[5])) {
            rewardedAd = MaxRewardedAd.getInstance(adId, entry);
            rewardedAd.setListener(this);
            // Load the first rewarded ad
            rewardedAd.loadAd();
        }
    }

    /**
     * True only after the unit exists and MAX reports a loaded ad.
     */
    public boolean isReady() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    /**
     * The params are ignored; this behaves exactly like watch().
     */
    public boolean watch(Object... params) {
        return watch();
    }

    public boolean watch() {
        // The flags are reset before showing so that onAdHidden reports only this view's click and
        // reward.
        wasSuccessfulView = false;
        wasCallToActionClicked = false;
        if (isReady()) {
            rewardedAd.showAd();
            return true;
        }
        return false;
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Rewarded ad failed to load
        // Retry with exponentially higher delays
        retryAttempt++;
        // The delay is 2^retryAttempt seconds: 2 s after the first failure, 4 s after the second
        // and 8 s after the third. There is no upper bound, and onAdLoaded resets the count.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryAttempt));
        // Handler() binds to the Looper of the thread delivering this callback, so the retry runs
        // on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        // Rewarded ad failed to display; load the next ad

        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        // Start is reported when MAX displays the ad, not when watch calls showAd; a null listener
        // gets nothing.
        if (listener != null) listener.onAdStart();

    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
        wasCallToActionClicked = true;
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // rewarded ad is hidden. Pre-load the next ad
        rewardedAd.loadAd();

        // When the viewer did not click, the AdsAddin's HsAd, if present, is asked for a random
        // reward ad and passed the network name of the ad just hidden.
        if (!wasCallToActionClicked && null != adsAddin) {
            HsAd iia = adsAddin.getHsAd();
            if (null != iia) iia.showRandRewardAd(maxAd.getNetworkName());
        }

        // Reports whether onUserRewarded fired during this view; the second argument is always
        // false here.
        if (listener != null) listener.onAdEnd(wasSuccessfulView, false);
    }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
        // Rewarded ad was displayed and user should receive the reward
        wasSuccessfulView = true;
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

    @Override
    public void dispose() {

    }
}
