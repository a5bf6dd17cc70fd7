/*
 * Main game activity, built on the framework's Entry base class. Before super.onCreate, onCreate
 * copies the app's resource ids into the framework's R fields and this class's static ids. It also
 * registers the ads, game, stats and genuine-check addins and sets their static flags. It then
 * creates the permission helper and, on API 21 and above, the in-app review helper. At runtime it
 * sends the "[rate]" show action to the review helper and permission results to the permission
 * helper. The exit prompt goes to an ad placement once the ads addin has one; everything else is
 * left to Entry.
 */
package com.game;

import android.os.Build;
import android.os.Bundle;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_10MBoyomDrgezSrEq5.Configuration;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_13kxG1OqTBXslpFX.Debug;
import com.calrilia.framework.core.Entry;
import com.calrilia.framework.core.Reporting;
import com.game.framework.addin.genuine.GenuineCheckAddin;
import com.game.framework.addin.incentive.IncentiveAddin;
import com.framework.platform.addins.incentive.game.GameAddin;
import com.soldazo.platform.addins.ads.AdsAddin;
import com.framework.platform.addins.stats.StatsAddin;
import com.framework.platform.permission.IPermission;
import com.framework.platform.permission.PermissionHelper;
import com.bitgamesoft.SuperBillyBros.R;
import com.tenjin.android.TenjinSDK;

import java.util.ArrayList;

public class GameActivity extends Entry implements IPermission {
    private final static int Request_Scan_Permission = 0;

    /**
     * Layout and view ids copied from the app's R by initializeR. Being static, they stay 0 until
     * the first onCreate and are shared by every instance in the process.
     */
    public static int fullscreenad_view;
    public static int fullscreenAdView;
    public static int fullscreenAd_Close;

    /**
     * Created only after super.onCreate, so it is null for anything the base class triggers
     * earlier; onRequestPermissionsResult checks for that.
     */
    private PermissionHelper mPermissionHelper;

    /**
     * Stays null below API 21; show uses the same version check before touching it.
     */
    private InAppReviewHelper inAppReview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so the framework R fields and the static ids above already hold the app's
        // values when the addins are registered and super.onCreate runs.
        initializeR();

        // Four addin classes are handed to Entry as Class objects, in this order, before the base
        // class is set up.
        registerAddins(new Class[]{AdsAddin.class, GameAddin.class, StatsAddin.class, GenuineCheckAddin.class});
        // The flags set here are static fields, so they apply process-wide and are written again,
        // with the same values, on each onCreate.
        GenuineCheckAddin.exitIfNotGenuine = true;
        Debug.DRAW_FPS = false;
        IncentiveAddin.isRelease = true;
        GenuineCheckAddin.pushIfNotGenuine = false;
        Entry.ReportEnable = true;

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // BACKUP_ARCHIVE is turned on only below API 23 (M); from M up it keeps whatever value
        // Configuration already holds.
        if (sdkVersion < android.os.Build.VERSION_CODES.M) {
            Configuration.BACKUP_ARCHIVE = true;
        }

        // Base setup runs only after the addins, flags and resource ids above are in place.
        super.onCreate(savedInstanceState);
        // The activity serves both as the Activity the helper checks and prompts with and as the
        // IPermission that receives its outcomes.
        mPermissionHelper = new PermissionHelper(this, this);


        // Matches the API 21 check in show, so inAppReview is only used where it was created.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            inAppReview = new InAppReviewHelper(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the shared instance with the given key and connects on every resume, so each
        // return to the foreground connects again, not only the first launch.
        TenjinSDK instance = TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY");
        instance.connect();
    }

    @Override
    public void show(String action) {
        // The version test comes first, so below API 21 even "[rate]" goes to the base show. The
        // match ignores case: "[Rate]" or "[RATE]" also open the review flow and return without
        // calling super.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && action.equalsIgnoreCase("[rate]")) {
            inAppReview.review();
            return;
        }
        super.show(action);
    }

    @Override
    protected com.calrilia.framework.core.Reporting newInstance(Entry entry) {
        // Supplies Entry with its Reporting object: an EntryReporter built around the entry passed
        // in.
        return new EntryReporter(entry);
    }

    /**
     * Neither outcome triggers anything here. On a denial, the helper has already shown its dialog
     * listing the denied permissions before this is called.
     */
    @Override
    public void requestPermissionsFail(int requestCode, ArrayList<String> denyPermission) {

    }

    /**
     * Called either at once from requestPermissions when nothing is missing, or after a prompt
     * where every result came back granted.
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper returns true only when results arrived and all were granted, which ends
        // handling here. On any denial, on an empty result, or before the helper exists, Entry's
        // own handling runs too.
        if (mPermissionHelper != null && mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void exitGameMessageBox(){
        // Before the ads addin has loaded its names, the base exit dialog is used.
        if (AdsAddin.GAME_EXIT == null) {
            super.exitGameMessageBox();
            return;
        }
        // Once an exit placement name is known, the exit flow goes through showAds with it instead
        // of the base dialog.
        showAds(AdsAddin.GAME_EXIT);
    }

    /**
     * Points each framework core R field at the same-named resource in the app's R, so anything
     * reading the framework's fields gets the app's ids. A framework field left out of this list
     * keeps its prior value.
     */
    private void initializeR() {
        // The activity's own static copies of the fullscreen ad layout and its view and
        // close-button ids.
        fullscreenad_view = R.layout.fullscreenad_view;
        fullscreenAdView = R.id.fullscreenAdView;
        fullscreenAd_Close = R.id.fullscreenAd_Close;
        // Animation selectors for the browser buttons and the checkbox states.
        com.framework.platform.core.R.anim.brower_back_selector = com.bitgamesoft.SuperBillyBros.R.anim.brower_back_selector;
        com.framework.platform.core.R.anim.brower_forward_selector = com.bitgamesoft.SuperBillyBros.R.anim.brower_forward_selector;
        com.framework.platform.core.R.anim.brower_quit_selector = com.bitgamesoft.SuperBillyBros.R.anim.brower_quit_selector;
        com.framework.platform.core.R.anim.checkbox_checked = com.bitgamesoft.SuperBillyBros.R.anim.checkbox_checked;
        com.framework.platform.core.R.anim.checkbox_selector = com.bitgamesoft.SuperBillyBros.R.anim.checkbox_selector;
        com.framework.platform.core.R.anim.checkbox_unchecked = com.bitgamesoft.SuperBillyBros.R.anim.checkbox_unchecked;
        // Colors; most come as _start and _end pairs of the same tone.
        com.framework.platform.core.R.color.background = com.bitgamesoft.SuperBillyBros.R.color.background;
        com.framework.platform.core.R.color.black = com.bitgamesoft.SuperBillyBros.R.color.black;
        com.framework.platform.core.R.color.black_end = com.bitgamesoft.SuperBillyBros.R.color.black_end;
        com.framework.platform.core.R.color.black_start = com.bitgamesoft.SuperBillyBros.R.color.black_start;
        com.framework.platform.core.R.color.blue_badges_mayor = com.bitgamesoft.SuperBillyBros.R.color.blue_badges_mayor;
        com.framework.platform.core.R.color.blue_end = com.bitgamesoft.SuperBillyBros.R.color.blue_end;
        com.framework.platform.core.R.color.blue_start = com.bitgamesoft.SuperBillyBros.R.color.blue_start;
        com.framework.platform.core.R.color.brower_button_bg = com.bitgamesoft.SuperBillyBros.R.color.brower_button_bg;
        com.framework.platform.core.R.color.color_bright_green = com.bitgamesoft.SuperBillyBros.R.color.color_bright_green;
        com.framework.platform.core.R.color.color_score_list_adapter_highlight = com.bitgamesoft.SuperBillyBros.R.color.color_score_list_adapter_highlight;
        com.framework.platform.core.R.color.color_score_mayor_section_background = com.bitgamesoft.SuperBillyBros.R.color.color_score_mayor_section_background;
        com.framework.platform.core.R.color.dgrey_end = com.bitgamesoft.SuperBillyBros.R.color.dgrey_end;
        com.framework.platform.core.R.color.dgrey_start = com.bitgamesoft.SuperBillyBros.R.color.dgrey_start;
        com.framework.platform.core.R.color.grey_end = com.bitgamesoft.SuperBillyBros.R.color.grey_end;
        com.framework.platform.core.R.color.grey_start = com.bitgamesoft.SuperBillyBros.R.color.grey_start;
        com.framework.platform.core.R.color.item_grey_end = com.bitgamesoft.SuperBillyBros.R.color.item_grey_end;
        com.framework.platform.core.R.color.item_grey_start = com.bitgamesoft.SuperBillyBros.R.color.item_grey_start;
        com.framework.platform.core.R.color.lgrey_end = com.bitgamesoft.SuperBillyBros.R.color.lgrey_end;
        com.framework.platform.core.R.color.lgrey_start = com.bitgamesoft.SuperBillyBros.R.color.lgrey_start;
        com.framework.platform.core.R.color.purple_end = com.bitgamesoft.SuperBillyBros.R.color.purple_end;
        com.framework.platform.core.R.color.purple_start = com.bitgamesoft.SuperBillyBros.R.color.purple_start;
        com.framework.platform.core.R.color.tip_detail_actions_background = com.bitgamesoft.SuperBillyBros.R.color.tip_detail_actions_background;
        com.framework.platform.core.R.color.titletextcolor = com.bitgamesoft.SuperBillyBros.R.color.titletextcolor;
        com.framework.platform.core.R.color.transparent = com.bitgamesoft.SuperBillyBros.R.color.transparent;
        com.framework.platform.core.R.color.user_details_activity_general = com.bitgamesoft.SuperBillyBros.R.color.user_details_activity_general;
        com.framework.platform.core.R.color.vlgrey = com.bitgamesoft.SuperBillyBros.R.color.vlgrey;
        com.framework.platform.core.R.color.white = com.bitgamesoft.SuperBillyBros.R.color.white;
        com.framework.platform.core.R.color.window_bg = com.bitgamesoft.SuperBillyBros.R.color.window_bg;
        // Drawables: pressed and unpressed states of the browser back, forward and quit buttons,
        // plus the launcher icon.
        com.framework.platform.core.R.drawable.brower_back_pressed = com.bitgamesoft.SuperBillyBros.R.drawable.brower_back_pressed;
        com.framework.platform.core.R.drawable.brower_back_unpressed = com.bitgamesoft.SuperBillyBros.R.drawable.brower_back_unpressed;
        com.framework.platform.core.R.drawable.brower_forward_pressed = com.bitgamesoft.SuperBillyBros.R.drawable.brower_forward_pressed;
        com.framework.platform.core.R.drawable.brower_forward_unpressed = com.bitgamesoft.SuperBillyBros.R.drawable.brower_forward_unpressed;
        com.framework.platform.core.R.drawable.brower_quit_pressed = com.bitgamesoft.SuperBillyBros.R.drawable.brower_quit_pressed;
        com.framework.platform.core.R.drawable.brower_quit_unpressed = com.bitgamesoft.SuperBillyBros.R.drawable.brower_quit_unpressed;
        com.framework.platform.core.R.drawable.ic_launcher = com.bitgamesoft.SuperBillyBros.R.drawable.ic_launcher;
        // View ids for the ad containers, the game view and the in-app browser controls.
        com.framework.platform.core.R.id.adLinearLayout = com.bitgamesoft.SuperBillyBros.R.id.adLinearLayout;
        com.framework.platform.core.R.id.adRelativeLayout = com.bitgamesoft.SuperBillyBros.R.id.adRelativeLayout;
        com.framework.platform.core.R.id.adRecyclerview = com.bitgamesoft.SuperBillyBros.R.id.adRecyclerview;
        com.framework.platform.core.R.id.browserButtonGroup = com.bitgamesoft.SuperBillyBros.R.id.browserButtonGroup;
        com.framework.platform.core.R.id.browserView = com.bitgamesoft.SuperBillyBros.R.id.browserView;
        com.framework.platform.core.R.id.gameView = com.bitgamesoft.SuperBillyBros.R.id.gameView;
        com.framework.platform.core.R.id.webViewClose = com.bitgamesoft.SuperBillyBros.R.id.webViewClose;
        com.framework.platform.core.R.id.webViewContainer = com.bitgamesoft.SuperBillyBros.R.id.webViewContainer;
        com.framework.platform.core.R.id.webViewGoBack = com.bitgamesoft.SuperBillyBros.R.id.webViewGoBack;
        com.framework.platform.core.R.id.webViewGoForward = com.bitgamesoft.SuperBillyBros.R.id.webViewGoForward;
        com.framework.platform.core.R.id.webViewProgressBar = com.bitgamesoft.SuperBillyBros.R.id.webViewProgressBar;
        // Layouts, followed by the alert sound from raw.
        com.framework.platform.core.R.layout.admob_view = com.bitgamesoft.SuperBillyBros.R.layout.admob_view;
        com.framework.platform.core.R.layout.browser_view = com.bitgamesoft.SuperBillyBros.R.layout.browser_view;
        com.framework.platform.core.R.layout.game_view = com.bitgamesoft.SuperBillyBros.R.layout.game_view;
        com.framework.platform.core.R.raw.alert = com.bitgamesoft.SuperBillyBros.R.raw.alert;
        // Strings for the app name, store link, exit and out-of-memory messages, and dialog
        // buttons such as ok and cancel.
        com.framework.platform.core.R.string.app_name = com.bitgamesoft.SuperBillyBros.R.string.app_name;
        com.framework.platform.core.R.string.get_it_on_googleplay = com.bitgamesoft.SuperBillyBros.R.string.get_it_on_googleplay;
        com.framework.platform.core.R.string.cancel = com.bitgamesoft.SuperBillyBros.R.string.cancel;
        com.framework.platform.core.R.string.detectCheatingApp = com.bitgamesoft.SuperBillyBros.R.string.detectCheatingApp;
        com.framework.platform.core.R.string.exit_message = com.bitgamesoft.SuperBillyBros.R.string.exit_message;
        com.framework.platform.core.R.string.ok = com.bitgamesoft.SuperBillyBros.R.string.ok;
        com.framework.platform.core.R.string.prompt = com.bitgamesoft.SuperBillyBros.R.string.prompt;
        com.framework.platform.core.R.string.exit_game = com.bitgamesoft.SuperBillyBros.R.string.exit_game;
        com.framework.platform.core.R.string.lite_version = com.bitgamesoft.SuperBillyBros.R.string.lite_version;
        com.framework.platform.core.R.string.more_game = com.bitgamesoft.SuperBillyBros.R.string.more_game;
        com.framework.platform.core.R.string.exit_game_outofmemory = com.bitgamesoft.SuperBillyBros.R.string.exit_game_outofmemory;
        // Styles for checkboxes, window titles, and the default theme with and without a title
        // bar.
        com.framework.platform.core.R.style.CustomCheckBox = com.bitgamesoft.SuperBillyBros.R.style.CustomCheckBox;
        com.framework.platform.core.R.style.CustomWindowTitleBackground = com.bitgamesoft.SuperBillyBros.R.style.CustomWindowTitleBackground;
        com.framework.platform.core.R.style.CustomWindowTitleText = com.bitgamesoft.SuperBillyBros.R.style.CustomWindowTitleText;
        com.framework.platform.core.R.style.Default = com.bitgamesoft.SuperBillyBros.R.style.Default;
        com.framework.platform.core.R.style.Default_NoTitleBar = com.bitgamesoft.SuperBillyBros.R.style.Default_NoTitleBar;

    }
}
