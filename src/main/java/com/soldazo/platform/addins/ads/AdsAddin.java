/*
 * Drives the game's ads: AppLovin MAX interstitials and a banner, plus house ads held in HsAd
 * objects built from a bundled properties resource and from a network reply. Ad requests arrive by
 * name through showAds. The exit and more-games names go to the house ad, and every other name
 * goes to an interstitial, posted through a Handler. Banner and gallery visibility are switched
 * through invokeThirdpartyInterface, which applies them on the UI thread. delayLoad fills the ad
 * names, so until it runs every name takes the interstitial path. setBannerParentView must precede
 * initInterstitialAds, which adds the banner into that parent.
 */
package com.soldazo.platform.addins.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.framework.common.net.Net;
import com.game.resources.StringTable;
import com.calrilia.framework.core.Entry;
import com.game.framework.addin.banner.BannerAdsAddin;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bitgamesoft.SuperBillyBros.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class AdsAddin extends BannerAdsAddin {
    /**
     * Filled from StringTable in init and null before it; showAds then matches no name, and every
     * request is treated as an interstitial.
     */
    public static String GAME_EXIT;
    public static String MORE_GAME;
    private static String GAME_PLUS;

    /**
     * Requested banner state, set through invokeThirdpartyInterface and reapplied each time the
     * banner is attached to its parent, so a request made before the banner exists is not lost.
     */
    private boolean adViewVisible = false;
    private MaxAdView adView;
    private ViewGroup adParentView;
    private ViewGroup multiAdsView;
    private MaxInterstitialAd interstitialAd;
    /**
     * Consecutive interstitial load failures; reset on a successful load and used as the exponent
     * of the retry delay.
     */
    private int retryAttempt;
    private boolean multiAdsInited;

    /**
     * House ad parsed from the bundled properties; getHsAd uses it only while netHsAd is null.
     */
    private HsAd localHsAd;
    private HsAd netHsAd;
    /**
     * Set when init runs; interstitials requested within ADS_MIN_INTERVAL ms after it are dropped,
     * not queued.
     */
    private long startAdsTick = 0;
    private static final long ADS_MIN_INTERVAL = 5000;
    private Properties properties;

    private int screenWidth;
    private boolean multiAdsVisible;

    public AdsAddin() {
        multiAdsInited = false;
        multiAdsVisible = false;
    }

    /**
     * Called by Net with the server reply; only responseCode 1 builds netHsAd, and any other code
     * leaves the bundled house ad in use.
     */
    private Net.NetResponse netResponse = new Net.NetResponse() {
        @Override
        public void response(int responseCode, String responseValue) {
            if (responseCode == 1) {
                netHsAd = new HsAd(AdsAddin.this, entry, responseValue);
            }
        }
    };

    /**
     * Message 0 shows an interstitial for the name in msg.obj. Message 1 shows the house exit
     * dialog, or the entry's default dialog when no house ad exists. Built without a Looper
     * argument, the Handler runs on the Looper of the thread that constructs this object.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showInterstitialAdOnUIThread(msg.obj.toString());
                    break;
                case 1:
                    HsAd hsAd = getHsAd();
                    if (hsAd != null)
                        hsAd.showAdsGameExitDialog();
                    else
                        entry.showExitDialogDefault();
                    break;
            }
            return false;
        }
    });
    @Override
    public void onCreate(Entry entry) {
        super.onCreate(entry);
    }

    /**
     * Loads the string table, caches the three ad names and starts the throttle clock, then posts
     * the package name on a background thread so the network call stays off the caller's thread;
     * the reply arrives through netResponse.
     */
    private void init(){
        StringTable.loadStrings();
        MORE_GAME = StringTable.Strings[1];
        GAME_EXIT = StringTable.Strings[2];
        GAME_PLUS = StringTable.Strings[3];
        startAdsTick = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringTable.Strings[0], entry.getAppPackageName());
                Net.postData("https://www.adserver.example/api/ad.v2.php", map, netResponse, false);
            }
        }).start();
    }

    /**
     * Reads ad unit ids from a packaged properties resource; an id equal to StringTable.Strings[5]
     * turns that ad off. A missing key makes getProperty return null and the equals call throw.
     * The catch then logs it and every step after that point is skipped.
     */
    public void initInterstitialAds() {
        properties = new Properties();
        try {
            InputStream inputStream = ResourceMaster.getResourceAsStream("BNX/" , "xqt.E9");
            properties.load(inputStream);
            inputStream.close();

            String max_interstitial_adunitid = properties.getProperty(StringTable.Strings[59]);
            if (!max_interstitial_adunitid.equals(StringTable.Strings[5])) {
                // The listener reloads after each hide or display failure and retries failed
                // loads, so this single loadAd starts the whole cycle.
                interstitialAd = new MaxInterstitialAd(max_interstitial_adunitid, entry);
                interstitialAd.setListener(maxAdListener);
                interstitialAd.loadAd();
            }

            // Set banner
            String max_banner_adunitid = properties.getProperty(StringTable.Strings[60]);
            boolean isEmpty = max_banner_adunitid.equals(StringTable.Strings[5]);
            if (!isEmpty) {
                adView = new MaxAdView(max_banner_adunitid, entry);
                adView.setListener(maxAdViewAdListener);

                boolean isTablet = AppLovinSdkUtils.isTablet(entry);
                // Banner height is 90 dp on tablets and 50 dp otherwise, converted to pixels for
                // this device; the width fills the parent.
                int heightPx = AppLovinSdkUtils.dpToPx(entry, isTablet ? 90 : 50);
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
                adView.setBackgroundColor(Color.TRANSPARENT);

                // Add ad view to view.
                adParentView.addView(adView);
                // Applies the visibility requested so far, since invokeThirdpartyInterface may
                // have run before the banner existed.
                adParentView.setVisibility(adViewVisible ? View.VISIBLE : View.GONE);

                // Load the ad
                adView.loadAd();
            }else {
                adParentView.setVisibility(View.GONE);
            }

            // Optional house ad from the same properties; when it is absent or equals the off
            // marker, localHsAd stays null.
            String localAds = properties.getProperty(StringTable.Strings[4]);
            if (localAds != null) {
                if (!localAds.equals(StringTable.Strings[5])) {
                    localHsAd = new HsAd(this, entry, localAds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void display() {

    }

    @Override
    public void show(Activity activity, String adName) {

    }

    /**
     * A null name is ignored. The exit name goes through the Handler, and the more-games name
     * opens the house ad list when a house ad exists. Any other name is an interstitial placement.
     */
    @Override
    public void showAds(String advetName) {
        if (advetName == null) return;
        if (advetName.equals(GAME_EXIT)) {
            handler.sendEmptyMessage(1);
        }else if (advetName.equals(MORE_GAME)) {
            HsAd hsAd = getHsAd();
            if (hsAd != null)
                hsAd.showMoreGame();
        }else {
            showInterstitialAd(advetName);
        }
    }

    /**
     * Drops the request until more than 5000 ms have passed since init. For example, a request 3 s
     * after delayLoad shows nothing and is not retried.
     */
    private void showInterstitialAd(String advetName) {
        long elapsed = System.currentTimeMillis() - startAdsTick;
        if (elapsed > ADS_MIN_INTERVAL) {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = advetName;
            handler.sendMessage(msg);
        }
    }

    /**
     * Returns without showing anything for the GAME_PLUS name, or while the house ad reports ads
     * off. Otherwise it shows a ready interstitial. If none is ready, or showing throws, it falls
     * back to the house ad.
     */
    private void showInterstitialAdOnUIThread(String advetName) {
        if (advetName == null) return;
        if (interstitialAd == null) return;

        HsAd hsAd = getHsAd();
        if (advetName.equals(GAME_PLUS)) return;
        if (hsAd != null && !hsAd.adEnabled()) return;
        try {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
                return;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // Interstitial not available: fall back to the house ad
        if (hsAd != null)
            hsAd.showFallbackAd();
    }

    /**
     * Prefers the server-provided house ad, falls back to the bundled one, and returns null when
     * neither was built.
     */
    public HsAd getHsAd() {
        if (netHsAd == null)
            return localHsAd;
        return netHsAd;
    }

    /**
     * The first call only stores the parent and hides it. Later calls reattach the banner when the
     * parent has no children and reapply the requested visibility, or keep the parent hidden when
     * there is no banner.
     */
    @Override
    public void setBannerParentView(ViewGroup view) {
        if (adParentView == null) {
            adParentView = view;
            adParentView.setVisibility(View.GONE);
        }else {
            if (adView != null) {
                if (adParentView.getChildCount() == 0) {
                    adParentView.addView(adView);
                    adParentView.setVisibility(adViewVisible ? View.VISIBLE : View.GONE);
                }
            }else {
                adParentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMultiAdsView(ViewGroup view) {
        multiAdsView = view;
    }

    /**
     * Builds the horizontal gallery once from the house ad's entries. It returns early, with
     * multiAdsInited still false so the next show retries, when there is no house ad, view or
     * data. multiAdsView must be a RecyclerView, or the cast throws and the catch logs it.
     */
    private void initMultiAdsView() {
        final HsAd hsAd = getHsAd();
        if (hsAd == null) return;
        if (multiAdsInited) return;
        if (multiAdsView == null) return;
        try {
            final List<GalleryAdData> datas = hsAd.getGalleryAdDatas();
            if (datas == null) return;
            screenWidth = entry.getResources().getDisplayMetrics().widthPixels;
            RecyclerView recyclerView = (RecyclerView) multiAdsView;
            final GalleryAdapter galleryAdapter = new GalleryAdapter(entry, datas);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(entry);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Item gap is 16 px on screens at least 1920 px wide and 8 px otherwise.
            recyclerView.addItemDecoration(new SpaceItemDecoration(screenWidth >= 1920 ? 16 : 8));
            recyclerView.setAdapter(galleryAdapter);
            recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_slide_right));
            galleryAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(hsAd != null) {
                        // Rejects positions outside the list, such as -1 from a holder that is no
                        // longer laid out.
                        if(position > -1 && position < datas.size())
                            hsAd.openGooglePlay(datas.get(position).getAppUrl());
                    }
                }
            });
            multiAdsInited = true;
        }catch (Exception exp) {exp.printStackTrace();}
    }

    /**
     * Gives every gallery item the same left and right gap, no top gap and a fixed 4 px bottom
     * gap.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = 4;
            outRect.top = 0;
            outRect.left = mSpace;
            outRect.right = mSpace;
        }
    }

    @Override
    public void update(Observable arg0, Object arg1) {

    }

    /**
     * Starts loading by running init, which sends the network request and starts the interstitial
     * throttle clock.
     */
    @Override
    public void delayLoad() {
        init();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Disposes both house ads and drops the parent view, the properties and the network callback.
     */
    @Override
    public void dispose() {
        adParentView = null;
        if (properties != null) {
            properties.clear();
        }
        properties = null;
        netResponse = null;

        if (localHsAd != null) {
            localHsAd.dispose();
            localHsAd = null;
        }

        if (netHsAd != null) {
            netHsAd.dispose();
            netHsAd = null;
        }
    }

    @Override
    public String getInterfaceKeyName() {
        return StringTable.Strings[6];
    }


    /**
     * Matches two commands against string table entries: entry 7 sets banner visibility and entry
     * 8 sets gallery visibility, each from the boolean in parm[0], which must be present. Other
     * keys are ignored, and the method always returns null.
     */
    @Override
    public Object invokeThirdpartyInterface(Object register, Object... parm) {
        if(StringTable.Strings[7].equals(register)) {
            adViewVisible = (boolean) parm[0];
            entry.runOnUiThread(adviewRunnable);
        }else if(StringTable.Strings[8].equals(register)) {
            multiAdsVisible =(boolean) parm[0];
            entry.runOnUiThread(multiAdsRunnable);
        }
        return null;
    }

    /**
     * Rebinds every item and replays the slide-in layout animation each time the gallery is shown.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Builds the gallery lazily on the first request, then shows or hides it. Until the build
     * succeeds, the request has no effect.
     */
    private Runnable multiAdsRunnable = new Runnable() {
        @Override
        public void run() {
            initMultiAdsView();
            if (!multiAdsInited) return;
            if (multiAdsView == null) return;
            if (multiAdsVisible) {
                multiAdsView.setVisibility(View.VISIBLE);
                runLayoutAnimation((RecyclerView) multiAdsView);
            } else
                multiAdsView.setVisibility(View.GONE);
        }
    };

    private Runnable adviewRunnable = new Runnable() {
        @Override
        public void run() {
            updateAdViewVisible();
        }
    };
    private void updateAdViewVisible() {
        if (adView != null) {
            // The banner's row follows as well: made visible only when the banner was added, it would
            // keep a banner asked for later hidden.
            adParentView.setVisibility(adViewVisible ? View.VISIBLE : View.GONE);
            // The banner's automatic refresh is started or stopped together with its visibility.
            if (adViewVisible) {
                adView.setVisibility(View.VISIBLE);
                adView.startAutoRefresh();
            } else {
                adView.setVisibility(View.GONE);
                adView.stopAutoRefresh();
            }
        }
    }

    private MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            // A successful load resets the backoff, so the next failure waits 2 s again.
            retryAttempt = 0;
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Interstitial ad is hidden. Pre-load the next ad.
            interstitialAd.loadAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Interstitial ad failed to load: retry with exponentially higher delays

            retryAttempt++;
            // The delay doubles with each failure: 2 s after the first, 4 s after the second and 8
            // s after the third.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryAttempt));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // Interstitial ad failed to display. Load the next ad.
            interstitialAd.loadAd();
        }
    };
    /**
     * Banner events are not acted on; refresh is driven only by updateAdViewVisible.
     */
    private MaxAdViewAdListener maxAdViewAdListener = new MaxAdViewAdListener() {
        @Override
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }

        @Override
        public void onAdLoaded(final MaxAd ad) {

        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error) {

        }

        @Override
        public void onAdDisplayed(final MaxAd ad) {

        }

        @Override
        public void onAdHidden(final MaxAd ad) {

        }

        @Override
        public void onAdClicked(final MaxAd ad) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        }
    };

}
