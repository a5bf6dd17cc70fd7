/*
 * JavaScript bridge that MyWebView exposes to pages as "local_obj". It owns a MediaPlayer and asks
 * its web view to stop that player on any page change, reload, history move or destroy. Of the
 * bridge methods, only loginFailed acts: it shows an alert built from the strings the page passes.
 */
package com.app.client.ui.browser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

import com.calrilia.framework.core.Entry;
import com.framework.platform.core.R;

public final class InJavaScriptLocalObj extends JavaScriptInterface {
    private MediaPlayer player;
    private Entry entry;

    public InJavaScriptLocalObj(Entry entry, final MyWebView webView) {
        this.player = new MediaPlayer();
        this.entry = entry;
        webView.setPageChangedEvent(new MyWebView.PageChangedEvent() {

            @Override
            public void pageChanged() {
                try {
                    // isPlaying and stop can throw IllegalStateException in some player states;
                    // that is caught and printed so the page change goes on.
                    if (player.isPlaying()) {
                        player.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showSource(String html) {
    }

    @Override
    @JavascriptInterface
    public void loginSuccess(String[] arrayToJson) {

    }

    @Override
    @JavascriptInterface
    public void loginFailed(final String[] arrayToJson) {
        // the page calls in on a thread of its own; the dialog is made on the UI thread
        entry.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(entry);
                // arrayToJson must hold at least two items, title then message; a shorter array
                // throws on the UI thread.
                alert.setTitle(arrayToJson[0]);
                alert.setMessage(arrayToJson[1]);
                alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.create().show();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void playSound(String src) {
    }

}
