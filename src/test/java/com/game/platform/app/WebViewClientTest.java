package com.game.platform.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientTest {
    @Test
    public void theOverlayOpensThePageInScaledBoundsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ShadowWindowManagerImpl windowManager = (ShadowWindowManagerImpl) Shadows.shadowOf(activity.getWindowManager());
        int before = windowManager.getViews().size();

        WebViewClient client = new WebViewClient(activity);
        client.setScaleSize(2f, 2f);
        client.resize(10, 20, 100, 50);
        client.loadUrl("file:///android_asset/page.html");
        ShadowLooper.idleMainLooper();

        List<View> views = windowManager.getViews();
        assertEquals(before + 1, views.size());
        LinearLayout panel = (LinearLayout) views.get(views.size() - 1);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, params.type);
        assertEquals(20, params.x);
        assertEquals(200, params.width);
        assertEquals(100, params.height);
        WebView webView = (WebView) panel.getChildAt(0);
        assertEquals("file:///android_asset/page.html", Shadows.shadowOf(webView).getLastLoadedUrl());

        client.close();
        ShadowLooper.idleMainLooper();
        assertEquals(before, windowManager.getViews().size());
    }
}
