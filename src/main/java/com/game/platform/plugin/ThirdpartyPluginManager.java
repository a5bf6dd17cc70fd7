package com.game.platform.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.game.platform.app.Application;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E.Decrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies plugin APKs from assets into app storage on first use, then loads and runs them on the
 * handler's thread, caching one plugin per path.
 */
public class ThirdpartyPluginManager implements Disposable2 {
	private String storagePath;
	private Bundle bundle;
	private Application application;
	private HashMap<String, ThirdpartyPlugin> thirdparthPlugins;
	private Handler handler;

	public ThirdpartyPluginManager(final Application application) {
		this.application = application;
		this.storagePath = application.getStoragePath();
		this.bundle = new Bundle();
		thirdparthPlugins = new HashMap<String, ThirdpartyPlugin>();
		// The no-argument Handler binds to the looper of the thread that builds this manager, so
		// plugins run there and not on the caller's thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					ArgMsg obj = (ArgMsg) msg.obj;
					ThirdpartyPluginManager.this.invokePlugin(obj.pluginPath, obj.args);
				}
			}
		};
	}

	public void invoke(String pluginName, Object... args) {
		
		// Example: "foo" gives name "foo.apk" and path storagePath + "foo.apk". insert changes sb,
		// so name must be read first.
		StringBuilder sb = new StringBuilder(pluginName);
		sb.append(".apk");
		String name = sb.toString();
		String pluginPath = sb.insert(0, storagePath).toString();
		copyPlugin(pluginPath, name);

		Message msg = new Message();
		msg.what = 0;
		msg.obj = new ArgMsg(pluginPath, args);
		handler.sendMessage(msg);	
	}
	
	private void copyPlugin(String pluginPath, String name) {
		try {
			// An existing copy is kept, so a changed asset is not copied again while the old file
			// remains.
			if (!new File(pluginPath).exists()) {
				copyAssetFileToRom("plugins/" + name, name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean copyAssetFileToRom(String path, String name)
			throws IOException {
		byte[] buffer = getFileBytesFromAssets(this.application, path);
		// Mode 0 is MODE_PRIVATE; openFileOutput writes into the app's files directory.
		FileOutputStream out = this.application.openFileOutput(name, 0);
		out.write(buffer);
		out.flush();
		out.close();
		// Android 14 loads no writable dex file.
		this.application.getFileStreamPath(name).setReadOnly();
		return true;
	}
	
	private byte[] getFileBytesFromAssets(Context context, String fileName) {
		AssetManager mgr = context.getResources().getAssets();
		try {
			InputStream stream = mgr.open(fileName);
			return Decrypt.getInstance().decrypt(stream);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Plugins are cached by full path, so repeated calls reuse one instance and its reflected
	 * methods. Failures are printed and dropped.
	 */
	private void invokePlugin(String pluginPath, Object[] args) {
		try {
			ThirdpartyPlugin plugin = thirdparthPlugins.get(pluginPath);
			if (plugin == null) {
				plugin = new ThirdpartyPlugin(application, pluginPath, storagePath);
				thirdparthPlugins.put(pluginPath, plugin);
			}
			plugin.invoke(application, bundle, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dispose() {
		this.handler = null;
		this.bundle = null;
		this.storagePath = null;
		this.application = null;
		// Every cached plugin is disposed before the map is dropped.
		if (thirdparthPlugins != null) {
			for (Map.Entry<String, ThirdpartyPlugin> entry : thirdparthPlugins.entrySet()) {
				entry.getValue().dispose();
			}
			thirdparthPlugins.clear();
			thirdparthPlugins = null;
		}
	}

	public class ArgMsg {
		public String pluginPath;
		public Object[] args;

		public ArgMsg(String pluginPath, Object[] args) {
			this.args = args;
			this.pluginPath = pluginPath;
		}
	}

}
