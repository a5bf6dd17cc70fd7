/*
 * Routes a link string made of a head, one separator character and a URL: store links open in the
 * Play Store app when it is installed, and anything else is saved in url and signalled to the
 * activity's handler. The single shared instance keeps that url and the open window, so
 * showBrowserWindow reads whatever the last show stored.
 */
package com.app.client.ui.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_6CineyFVG.SSB_20FqM9TrScttf.Utils;
import com.calrilia.framework.core.Entry;

public class Browser implements Disposable2 {

    private String actionHead = "browser";// 指定执行哪个action
    private String url;
    private BrowserWindow browserWindow;

    private static Browser instance;

    private Browser() {

    }

    public static Browser getInstance() {
        if (instance == null) {
            instance = new Browser();
        }
        return instance;
    }

    public boolean show(Entry activity, String urlParameter) throws Exception {
        String actionPath = getActionPath(urlParameter);
        // A bare "market" path does nothing and still returns true.
        if (!actionPath.equalsIgnoreCase("market")) {
            if (Utils.checkGooglePlayInstalled(activity)
                    && (actionPath.startsWith("market://") || actionPath.startsWith("https://play.google.com/store/apps/details?id="))) {
                startGooglePlay(activity, actionPath);
            } else {
                url = actionPath;
                Message message = Message.obtain();
                message.what = 2;
                activity.getHandler().sendMessage(message);
            }
        }
        return true;
    }

    public void showBrowserWindow(Entry activity) {
        browserWindow = new BrowserWindow(activity, url);
        browserWindow.show();
    }

    @Override
    public void dispose() {
        if (browserWindow != null) {
            browserWindow.onDestroy();
            browserWindow = null;
        }
    }

    private final String getActionPath(String action) {
        // strip the action head and its separator
        return action.substring(actionHead.length() + 1);
    }

    private void startGooglePlay(Activity activity, String url) throws Exception {
        StringBuilder path = new StringBuilder();
        path.append(url);
        path.append("&referrer=utm_source%3D");
        path.append(activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path.toString()));
        // Pins the intent to the Play Store app, so no other app handles the link.
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
