/*
 * WebView subclass that registers the InJavaScriptLocalObj bridge under "local_obj" and fires an
 * optional page-changed callback on every load, reload, back, forward and destroy. Store links are
 * cut at the first "&" and handed to the shared Browser when the Play Store app is installed; all
 * other URLs load normally.
 */
package com.app.client.ui.browser;

import android.webkit.WebView;
import android.widget.Toast;

import com.DraleLor.SSB_6CineyFVG.SSB_20FqM9TrScttf.Utils;
import com.calrilia.framework.core.Entry;

public class MyWebView extends WebView {
    private Entry entry;

    public MyWebView(Entry context) {
        super(context);
        entry = context;
        this.addJavascriptInterface(new InJavaScriptLocalObj(context, this), "local_obj");
    }

    @Override
    public void loadUrl(String url) {
        try {
            final String MARKET = "market://";
            final String testUrl = "https://play.google.com/store/apps/details?id=";
            // Store links go to the Play Store app; without it they load here (Browser would send them back).
            if ((url.startsWith(MARKET) || url.startsWith(testUrl)) && Utils.checkGooglePlayInstalled(entry)) {
                try {
                    String tmpUrl = url;
                    int index = url.indexOf("&");
                    if (index > -1) {
                        tmpUrl = url.substring(0, index);
                    }
                    // The "browser " prefix fills the 8 characters that Browser's getActionPath
                    // removes.
                    Browser.getInstance().show(entry, "browser " + tmpUrl);
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                super.loadUrl(url);
            }

            // Runs for store links as well, stopping any sound from the current page.
            if (pageChangedEvent!= null) {
                pageChangedEvent.pageChanged();
            }
        } catch (Exception e) {
            // Errors, including the NullPointerException from a null url, are printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    @Override
    public void reload() {
        if (pageChangedEvent!= null) {
            pageChangedEvent.pageChanged();
        }
        super.reload();
    }

    @Override
    public void goBack() {
        if (pageChangedEvent!= null) {
            pageChangedEvent.pageChanged();
        }
        super.goBack();
    }

    @Override
    public void goForward() {
        if (pageChangedEvent!= null) {
            pageChangedEvent.pageChanged();
        }
        super.goForward();
    }

    @Override
    public void destroy() {
        if (pageChangedEvent!= null) {
            pageChangedEvent.pageChanged();
        }
        super.destroy();
    }

    /**
     * Only one listener is kept; a later setPageChangedEvent replaces the earlier one.
     */
    private PageChangedEvent pageChangedEvent;

    public void setPageChangedEvent(PageChangedEvent pageChangedEvent) {
        this.pageChangedEvent = pageChangedEvent;
    }

    public interface PageChangedEvent {
        void pageChanged();
    }
}
