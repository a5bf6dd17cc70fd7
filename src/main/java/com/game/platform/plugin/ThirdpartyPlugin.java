package com.game.platform.plugin;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.game.platform.app.Application;
import com.game.common.util.Disposable2;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Loads a plugin APK and, through reflection, calls setActivity and then onCreate on the first
 * activity it declares.
 */
public class ThirdpartyPlugin implements Disposable2 {
	private Object pluginInstance;
	private Method setActivityMethod;
	private Method onCreateMethod;
	
	public ThirdpartyPlugin(Application app, String pluginPath, String storagePath) throws ClassNotFoundException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// The parent of the system loader is used, so plugin classes resolve against the boot
		// classes rather than this app's classes.
		ClassLoader localClassLoader = ClassLoader.getSystemClassLoader().getParent();
		DexClassLoader localDexClassLoader = new DexClassLoader(pluginPath, storagePath, null, localClassLoader);
			
		// the plugin's entry point is the first activity declared in its APK
		Class localClass = null;
		// Flag 1 is GET_ACTIVITIES; without it the activities array is not filled in.
		PackageInfo packageInfo = app.getPackageManager().getPackageArchiveInfo(pluginPath, 1);
		if (packageInfo.activities != null && packageInfo.activities.length > 0) {
			localClass = localDexClassLoader.loadClass(packageInfo.activities[0].name);
			pluginInstance = localClass.getConstructor(new Class[0]).newInstance(new Object[0]);
			setActivityMethod = localClass.getDeclaredMethod("setActivity", new Class[]{Activity.class, Object[].class});
			setActivityMethod.setAccessible(true);
			onCreateMethod = localClass.getDeclaredMethod("onCreate", new Class[]{Bundle.class});
			onCreateMethod.setAccessible(true);
		}
	}
	
	/**
	 * Runs setActivity before onCreate on every call, so the plugin receives the activity and args
	 * before it is created.
	 */
	public void invoke(Application app, Bundle bundle, Object[] args) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		setActivityMethod.invoke(pluginInstance, new Object[]{app, args});
		onCreateMethod.invoke(pluginInstance, new Object[]{bundle});
	}
	
	@Override
	public void dispose() {
		this.pluginInstance = null;
		this.onCreateMethod = null;
		this.setActivityMethod = null;
	}

}
