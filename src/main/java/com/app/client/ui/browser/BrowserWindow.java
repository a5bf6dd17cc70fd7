/*
 * Full-screen dialog that hosts one MyWebView and a fixed set of plugins. The constructor inflates
 * the layout, creates the web view, starts loading the given URL, adds the view, then builds each
 * plugin by reflection with the same entry, window and web view. onStart starts the plugins;
 * dispose only hides the window and notifies the entry's handler, while onDestroy releases plugins
 * and the web view.
 */
package com.app.client.ui.browser;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.game.common.util.Disposable2;
import com.calrilia.framework.core.Entry;
import com.framework.platform.core.R;

import java.lang.reflect.Constructor;

public class BrowserWindow extends Dialog implements Disposable2 {

    public static final int FUNCTION_KEYS_PLUGIN = 0;// back forward close
    public static final int SETTING_PLUGIN = 1;
    public static final int DOWNLOAD_PLUGIN = 2;
    public static final int CONTEXTMENU_PLUGIN = 3;

    /**
     * Order defines plugin indices: 0 function keys, 1 settings, 2 download, 3 context menu,
     * matching the constants above.
     */
    private Class<?>[] pluginClasses = new Class<?>[]{BrowserFunctionKeysPlugin.class,
            BrowserSettingPlugin.class, BrowserDownloadPlugin.class,
            BrowserContextMenuPlugin.class};

    private BrowserPlugin[] plugins;

    private WebView webView;

    private Entry entry;

    public BrowserWindow(Entry entry, String url) {
        super(entry, android.R.style.Theme);
        super.setOwnerActivity(entry);
        this.entry = entry;
        setContentView(R.layout.browser_view);
        setTitle(entry.getString(R.string.app_name));
        {
            LinearLayout webViewContainer = (LinearLayout) findViewById(R.id.webViewContainer);
            webView = new MyWebView(entry);
            webView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadHomePage(url);
            webViewContainer.addView(webView);
        }

        initPlugins(entry);
    }

    private void loadHomePage(String url) {
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BrowserPlugin getPlugin(int pluginType) {
        // pluginType must be one of the constants above; other values throw
        // ArrayIndexOutOfBoundsException.
        return plugins[pluginType];
    }

    public void setPluginEnable(int type, boolean enable) {
        // Plugins read enable in onStart, so this must run before the dialog starts to change what
        // a plugin sets up.
        plugins[type].enable = enable;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initPlugins(Entry entry) {
        plugins = new BrowserPlugin[pluginClasses.length];
        for (int i = 0; i < pluginClasses.length; ++i) {
            try {
                Constructor constructor = pluginClasses[i].getConstructor(new Class[]{Entry.class,
                        BrowserWindow.class, WebView.class});
                plugins[i] = (BrowserPlugin) constructor.newInstance(new Object[]{entry, this,
                        webView});
            } catch (Exception e) {
                // A failed construction is only printed and leaves that slot null.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        for (int i = 0; i < plugins.length; ++i) {
            plugins[i].onStart();
        }
    }

    public void loadUrl(String url) {
        loadHomePage(url);
    }

    @Override
    public void dispose() {
        dismiss();
        entry.getHandler().sendEmptyMessage(3);
    }

    public void onDestroy() {
        if (plugins != null) {
            for (int i = 0; i < plugins.length; ++i) {
                plugins[i].destroy();
                plugins[i] = null;
            }
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        plugins = null;
        // Afterwards plugins and pluginClasses are null, so getPlugin, setPluginEnable or a
        // restart would throw; the window is not reusable.
        pluginClasses = null;
    }
}
