/*
 * Abstract libGDX Android activity that prepares a fullscreen, landscape-aware window and the
 * device and resource subsystems, then hands drawing, input and lifecycle logic to subclasses
 * through abstract callbacks. onCreate runs initializeDisplayView, which sets window flags and
 * locale, initialises Crypto, DeviceSystem, DeviceRecordStore and ResourceMaster, then reads the
 * resource header to build the DisplayView, and finally creates the sensor, plugin manager, libGDX
 * view and WebViewClient. The sensor follows onResume and onPause, and notifyDestroyed releases
 * the shared helpers before exiting libGDX. Ads, charging and sharing hooks are no-op defaults,
 * next to helpers for files, screenshots, text input and device details.
 */
package com.game.platform.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceInputHandler;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceRecordStore;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceSensor;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceSensorEventListener;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceSystem;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.platform.plugin.ThirdpartyPluginManager;
import com.game.core.app.CallbackListener;
import com.game.core.app.DelayLoad;
import com.game.core.app.IWebViewClient;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E.Crypto;
import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_60r32tfmiAgi.IPostProcessing;
import com.zenriza.service.charge.ChargeCallback;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.PixmapIO;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.UUID;

public abstract class Application extends AndroidApplication implements Disposable2
{
	/**
	 * getPlatform returns every value except Web, which nothing shown here produces.
	 */
	public enum Platform { PC, Android, IOS, Web, Unknown }

	/**
	 * Called from the constructor, so overrides run before onCreate, when the window, locale,
	 * resources and display view are not set up yet.
	 */
	public abstract void create();
	@Override
	public abstract void dispose();

	/**
	 * ApplicationInputProcessor forwards touches to touchDown, touchMove and touchUp, the back key
	 * to responseBackKey and other keys to keyPressed and keyReleased.
	 */
	public abstract void paint(IGraphics g);
	public abstract void keyPressed(int keyCode);
	public abstract void keyReleased(int keyCode);
	public abstract void touchDown(int x, int y, int pointer);
	public abstract void touchMove(int x, int y, int pointer);
	public abstract void touchUp(int x, int y, int pointer);
	public abstract void fling(float velocityX, float velocityY, int button);
	public abstract void pan(float x, float y, float deltaX, float deltaY);
	public abstract void zoom(float initialDistance, float distance);
	public abstract void pinch(float initialPointer1X, float initialPointer1Y, float initialPointer2X,
			float initialPointer2Y, float pointer1X, float pointer1Y, float pointer2X, float pointer2Y);
	public abstract void responseBackKey();
	public abstract void resume();
	public abstract void pause();
	public abstract void tap(float x, float y, int count, int button);
	public abstract void longPress(float x, float y);
	public void output(int[][] data){}

	/**
	 * Default hooks do nothing or return fixed values: incentivizedAdIsReady and both
	 * watchIncentivizedAds return true without calling the callback, push returns false and
	 * getAppName returns null.
	 */
	public void share(){}
	public void share(String key){}
	public void showAds(String key) {}
	public boolean incentivizedAdIsReady() { return true; }
	public boolean push() { return false; }

	public void reportingData(String key, Object... value) {}
	public void showMessageBox(String title, String message, CallbackListener converter) {}
	public boolean watchIncentivizedAds(String key, final int count, final Object data, ChargeCallback cb) { return true; }
	public boolean watchIncentivizedAds(String key, final int count, final Object data, ChargeCallback cb, Object... vars) { return true; }
	public void doCharge(final String resource, final String itemName, final String itemTag, final ChargeCallback cb, int count, Object data, boolean isConsume) {}
	public boolean soundEnableOnEntry(){return true;}
	public String getAppName(){return null;}

	/**
	 * Replaced by the device locale in initializeDisplayView; these defaults only show before that
	 * runs.
	 */
	private String language = "zh_CN";
	private String country = "CN";
	private WebViewClient webViewClient;
	private DisplayView displayView;
	private CallbackListener exitCallback;
	private DeviceSensor deviceSensor;
	/**
	 * Both stay 0 until setDeviceSize is called.
	 */
	private int deviceWidth;
	private int deviceHeight;
	private ThirdpartyPluginManager thirdpartyPluginManager;

	/**
	 * Re-applies the landscape lock whenever the accelerometer rotation setting changes; it is
	 * registered only from onCreate.
	 */
	private ContentObserver contentConfigObserver = new ContentObserver(new Handler())
	{
		@Override
		public void onChange(boolean selfChange)
		{
			resetScreenOrientation();
		}
	};

	public Application()
	{
		create();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// initializeDisplayView must follow super.onCreate, because it requests window features
		// and sets the content view.
		super.onCreate(savedInstanceState);
		initializeDisplayView();

		// On API 26 the rotation watch is skipped; elsewhere it is set up only when the activity
		// starts in landscape.
		if(26 != android.os.Build.VERSION.SDK_INT) {
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				resetScreenOrientation();
				Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
				getApplication().getContentResolver().registerContentObserver(uri, true, contentConfigObserver);
			}
		}

		hideBottomUIMenu();
	}

	private void hideBottomUIMenu()
	{
		try
		{
			View v = this.getWindow().getDecorView();
			// API 12 to 18 can only hide the navigation bar; from API 19 immersive sticky mode
			// also hides the status bar; below 12 nothing changes.
			if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19)
			{
				v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
			else if(Build.VERSION.SDK_INT >= 19)
			{
				v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Re-applies the full immersive and layout flags each time the window regains focus, so
		// the bars are hidden again after dialogs or app switches.
		if(hasFocus)
		{
			try
			{
				View v = getWindow().getDecorView();
				v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// displayView stays null if initDisplayView failed to read the resource header.
		if(displayView != null)
		{
			displayView.setFullscreen();
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Restores the landscape lock when the activity comes back from being stopped.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			resetScreenOrientation();
		}
	}

	/**
	 * Chooses a landscape mode by API level: 18 and above use USER_LANDSCAPE; 9 to 17 use
	 * SENSOR_LANDSCAPE only when auto-rotate is on; otherwise o stays 0, which is
	 * SCREEN_ORIENTATION_LANDSCAPE, a fixed landscape.
	 */
	private void resetScreenOrientation()
	{
		int o = 0;
		if(Build.VERSION.SDK_INT >= 18)
		{
			o = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
		}
		else if(Build.VERSION.SDK_INT >= 9)
		{
			boolean orien = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
			if(orien) {
				o = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			}
		}
		// Only calls setRequestedOrientation when the value differs, so repeated calls from the
		// observer or onRestart send no redundant request.
		if(o != getRequestedOrientation())
		{
			setRequestedOrientation(o);
		}
	}

	/**
	 * Ignored when the display view was never created.
	 */
	public void setDelayLoad(DelayLoad dll) {
		if(displayView != null) {
			displayView.setDelayLoad(dll);
		}
	}

	public void initializeDisplayView()
	{
		Window window = getWindow();
		// requestFeature must come before setContentView, which this method reaches later through
		// setCurrentDisplay.
		window.requestFeature(Window.FEATURE_NO_TITLE);		// 去掉头
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Crypto.initKey(this.getPackageName());

		Locale l = getResources().getConfiguration().locale;
		language = l.getLanguage();
		country = l.getCountry();
		// Chinese is split by region: zh with CN gives "zh_CN", zh with TW or HK gives "zh_TW";
		// other languages keep the bare code, such as "en", and country keeps the raw region.
		if(language.equals("zh"))
		{
			if(country.equals("CN"))
			{
				language = "zh_CN";
			}
			else
			{
				language = "zh_TW";
			}
		}

		DeviceSystem.init(this);
		DeviceRecordStore.init(this);
		ResourceMaster.init(this);

		initDisplayView(); // 需要先初始化 DeviceSystem、ResourceMaster

		// Created after the display view; onResume registers it and onPause unregisters it.
		deviceSensor = new DeviceSensor(this);
		thirdpartyPluginManager = new ThirdpartyPluginManager(this);

		// The libGDX backend wraps the DisplayView and returns the rendering view, which becomes
		// the activity content.
		View displayView = initializeForView(this.displayView);
		setCurrentDisplay(displayView);
		// Created last, so onLoad does nothing until this assignment has happened.
		webViewClient = new WebViewClient(this);
	}

	/**
	 * Reads the header of the first resource bin as two big-endian shorts, width then height,
	 * followed by a long passed to setResDate. Width 480 and height 800 give portrait, 800 by 480
	 * give landscape, and a square size counts as portrait. On any exception, orientation is left
	 * as it was and displayView stays null.
	 */
	private void initDisplayView()
	{
		try
		{
			InputStream	inputStream = ResourceMaster.getResourceAsStream(ResourceMaster.s_FileBinNames[0]);
			DataInputStream inputReader = new DataInputStream(inputStream);
			short resW = inputReader.readShort();
			short resH = inputReader.readShort();
			ResourceMaster.setResDate(inputReader.readLong());
			inputReader.close();

			setRequestedOrientation(resW <= resH ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			displayView = new DisplayView(Application.this, resW, resH);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setCurrentDisplay(View displayView)
	{
		setContentView(displayView);
	}

	public String getLanguage()
	{
		return language;
	}

	public String getCountry()
	{
		return country;
	}

	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null and this reports false.
		if(mNetworkInfo != null)
		{
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Ends the whole process after the activity is destroyed, so no state outlives the
		// activity.
		killProcess();
		contentConfigObserver = null;
	}

	public void killProcess(){
		Process.killProcess(Process.myPid());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Null after notifyDestroyed, hence the checks here and in onResume.
		if(deviceSensor != null)
		{
			deviceSensor.unregister();
		}
	}

	public final int getDeviceWidth() {
		return deviceWidth;
	}

	public final int getDeviceHeight() {
		return deviceHeight;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(deviceSensor != null)
		{
			deviceSensor.register();
		}
	}

	@Override
	public void postRunnable(Runnable runnable)
	{
		super.postRunnable(runnable);
	}

	/*
	 * 销毁所有对象
	 */
	public void notifyDestroyed()
	{
		// Releases the web client, exit callback, sensor and plugin manager, nulling each so a
		// second call skips them, and then asks libGDX to exit.
		if(webViewClient != null)
		{
			webViewClient.dispose();
			webViewClient = null;
		}
		exitCallback = null;
		if(deviceSensor != null)
		{
			deviceSensor.unregister();
			deviceSensor = null;
		}
		if(thirdpartyPluginManager != null)
		{
			thirdpartyPluginManager.dispose();
			thirdpartyPluginManager = null;
		}
		Gdx.app.exit();
	}

	public void setDeviceSize(int width, int height)
	{
		// Stores the values that getDeviceWidth and getDeviceHeight return.
		deviceWidth = width;
		deviceHeight = height;
	}

	public void setPostProcessing(IPostProcessing postProcessing)
	{
		// Requires the display view to exist, meaning initDisplayView succeeded.
		displayView.setPostProcessing(postProcessing);
	}

	public void onLoad(int width, int height, int resW, int resH)
	{
		if(webViewClient != null)
		{
			// Scales the web view by actual over design size per axis. A 1080×1920 screen with
			// 720×1280 resources gives 1.5 on both axes.
			webViewClient.setScaleSize((float) width / (float) resW, (float) height / (float) resH);
		}
	}

	public String getAppPackageName() {
		return getPackageName();
	}

	public int getAppVersion() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returned only when the package manager cannot find this package.
		return -1;
	}

	public int getFps() {
		return Gdx.graphics.getFramesPerSecond();
	}

	public Object getThirdpartyData(Object key, Object defaultValue)
	{
		// The default ignores the key and always returns defaultValue.
		return defaultValue;
	}

	/**
	 * 获取当前平台类型
	 * @return Platform
	 */
	public Platform getPlatform()
	{
		ApplicationType type = Gdx.app.getType();
		if(type == ApplicationType.Android)
		{
			return Platform.Android;
		}
		else if(type == ApplicationType.Desktop)
		{
			return Platform.PC;
		}
		else if(type == ApplicationType.iOS)
		{
			return Platform.IOS;
		}
		return Platform.Unknown;
	}

	/**
	 * Opens the URL with ACTION_VIEW in whatever app handles it; a failure such as no matching
	 * activity is only printed.
	 */
	public void show(String url)
	{
		try
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public IWebViewClient getWebViewClient()
	{
		return webViewClient;
	}

	public void setSensorEventListener(int type, DeviceSensorEventListener listener)
	{
		// Valid only after initializeDisplayView and before notifyDestroyed, since deviceSensor is
		// null outside that window.
		deviceSensor.setSensorEventListener(type, listener);
	}

	public void setExitGameCallback(CallbackListener cb)
	{
		exitCallback = cb;
	}

	public CallbackListener getExitGameCallback()
	{
		return exitCallback;
	}

	public void exitGameMessageBox()
	{
		// Exits at once through notifyDestroyed, without showing a box or calling the exit
		// callback.
		notifyDestroyed();
	}

	public void exitGameMessageBoxWithOutofMemory()
	{
		notifyDestroyed();
	}

	/**
	 * 获取一个随机生成的唯一标识
	 * @return 字符串UUID
	 */
	public final String getUniqueID()
	{
		// A new random value on every call, so it is not a stable device or player identifier.
		return UUID.randomUUID().toString();
	}

	public final void copyFileToSDCard(String path, String file, byte[] data)
	{
		try
		{
			// The SD root and path are joined as strings, while the file name is joined through
			// File, so no trailing separator is needed here. Existing files are overwritten.
			String paths = getStorageSDPath() + path;
			File filedirs = new File(paths);
			if(!filedirs.exists())
			{
				filedirs.mkdirs();        //创建目录
			}
			File fileNames = new File(paths, file);
			if(!fileNames.exists())
			{
				fileNames.createNewFile();        //创建文件
			}
			FileOutputStream out = new FileOutputStream(fileNames);
			try
			{
				out.write(data);        //写数据到文件
				out.flush();
			}
			finally
			{
				out.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Copies a file from SD storage into internal storage and returns its bytes, or null when the
	 * source is missing or any step throws. Both paths are plain string joins, so path must end
	 * with a separator: path "save/" with file "a.dat" reads SD root + "save/a.dat" and writes
	 * files dir + "/save/a.dat".
	 */
	public final byte[] copyFileToRecordDirectory(String path, String file)
	{
		try
		{
			String compressPath = getStorageSDPath() + path + file;
			File fileNames = new File(compressPath);
			if(fileNames.exists())
			{
				FileInputStream m_fis = new FileInputStream(fileNames);
				int available;
				byte[] b;
				try
				{
					available = m_fis.available();
					b = new byte[available];
					m_fis.read(b);
				}
				finally
				{
					m_fis.close();
				}
				compressPath = getStoragePath() + path;
				File dir = new File(compressPath);
				if(!dir.exists())
				{
					dir.mkdirs();
				}
				fileNames = new File(compressPath + file);
				if(!fileNames.exists())
				{
					fileNames.createNewFile();        //创建文件
				}
				FileOutputStream out = new FileOutputStream(fileNames);
				try
				{
					out.write(b, 0, available);        //写数据到文件
				}
				finally
				{
					out.close();
				}
				return b;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public String getResSDPath()
	{
		return ResourceMaster.getResSDPath();
	}

	public String getStorageSDPath()
	{
		return ResourceMaster.getSDPath();
	}

	public String getStoragePath()
	{
		// Always ends with "/", so callers can append relative paths directly.
		return getFilesDir().getAbsolutePath() + "/";
	}

	/**
	 * 获取用户邮件名
	 * @return 用户邮件名
	 */
	public String getPlayerName()
	{
		AccountManager accountManager = AccountManager.get(this);
		Account[] accounts = accountManager.getAccounts();
		for(Account account : accounts)
		{
			//轮询手机上所有的账户，找出第一个邮箱地址的账户
			String possibleEmail = account.name;
			possibleEmail = possibleEmail.toLowerCase();
			if(possibleEmail.contains("@"))
			{
				return possibleEmail;
			}
		}
		return android.os.Build.MODEL;	// 返回Android设备型号
	}

	/**
	 * 获取游戏配置信息
	 * @param key 键值
	 * @param defaultValue 默认值
	 * @return 游戏配置信息
	 */
	public Object getCustomProperties(Object key, Object defaultValue)
	{
		// key must be non-null because toString is called on it; a null default is passed on as
		// null, not as the text "null".
		return ResourceMaster.getProperty(key.toString(), defaultValue == null ? null : defaultValue.toString());
	}

	/**
	 * 调用第三方插件
	 */
	public void invokeThirdpartyPlugin(String pluginName, Object... json)
	{
		// Fails after notifyDestroyed, which nulls the plugin manager.
		thirdpartyPluginManager.invoke(pluginName, json);
	}

	/**
	 * 调用第三方插件函数
	 */
	public abstract Object invokeFunctionForThirdparty(String pluginName, Object... data) throws Exception;

	/**
	 * 调用第三方接口，由第三方去包含实现，返回数据
	 */
	public Object invokeThirdpartyInterface(Object pluginName, Object... data)
	{
		return null;
	}

	/**
	 * 弹出输入框
	 * @param handler 完成
	 */
	public void showInputDialog(String title, String content, final DeviceInputHandler handler)
	{
		// The handler receives (true, text) on confirm and (false, null) on cancel; a null handler
		// simply drops the result.
		Gdx.input.getTextInput(new Input.TextInputListener()
		{
			@Override
			public void input(String text)
			{
				if(null != handler){
					handler.input(true, text);
				}
			}

			@Override
			public void canceled()
			{
				if(null != handler){
					handler.input(false, null);
				}
			}
		}, title, content, null);
	}

	/**
	 * 保存屏幕截图
	 * @return File 截图
	 */
	public File saveScreenShot()
	{
		try
		{
			// Captures the framebuffer, writes it as a temporary external PNG, decodes that into a
			// Bitmap and re-encodes it as a JPEG at quality 80 at the root of external storage,
			// replacing any earlier file. The PNG is then deleted and the JPEG returned, or null
			// on any error. glReadPixels needs the GL context, so this must run on the render
			// thread.
			FileHandle saveFile = Gdx.files.external("screenshot.png");
			Pixmap pixmap = getScreenPixmap(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
			PixmapIO.writePNG(saveFile, pixmap);
			pixmap.dispose();
			Bitmap screenBitmap = BitmapFactory.decodeFile(saveFile.file().getAbsolutePath());
			Bitmap newBitmap = screenBitmap;
			String storage = Environment.getExternalStorageDirectory().toString();
			File f = new File(storage + "/screenshot.jpeg");
			if(f.exists())
			{
				f.delete();
			}
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			try
			{
				newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.flush();
			}
			finally
			{
				fos.close();
				screenBitmap.recycle();
			}
			saveFile.delete();
			return f;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private Pixmap getScreenPixmap(int x, int y, int w, int h, boolean blending)
	{
		// Pack alignment 1 keeps every row exactly w*4 bytes, which the row copy below relies on.
		Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
		Pixmap pixmap = new Pixmap(w, h, Format.RGBA8888);
		ByteBuffer pixels = pixmap.getPixels();
		Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
		byte[] pixelsArray = new byte[w * h * 4];
		// GL rows start at the bottom, so rows are reversed into top-down order: with h = 3,
		// output row 0 comes from byte offset 2*numBytes and row 2 from offset 0.
		if(blending)
		{
			// 按行上下翻转
			final int numBytes = w * 4;
			int lastLine = h;
			for(int i = 0; i < lastLine; i++)
			{
				pixels.position((lastLine - i - 1) * numBytes);
				pixels.get(pixelsArray, i * numBytes, numBytes);
			}
			// clear resets the position to 0 so the flipped rows overwrite the buffer from its
			// start.
			pixels.clear();
			pixels.put(pixelsArray);
		}
		else
		{
			pixels.clear();
			pixels.get(pixelsArray);
		}
		return pixmap;
	}

	/**
	 * 显示二维码
	 */
	public boolean showQRcode(byte[]data){
		// Only shows the toast and always reports false; scanQRcode below never calls its
		// callback.
		runOnUiThread(qrcodeToastRunnable);
		return false;
	}

	/**
	 * 扫描二维码，并等待返回数据
	 * @param cb
	 */
	public void scanQRcode(CallbackListener cb){
		runOnUiThread(qrcodeToastRunnable);
	}

	// Scripts call the two placeholders on the render thread; Android makes a toast only on a looper's thread.
	private Runnable qrcodeToastRunnable = new Runnable() {
		public void run() {
			Toast.makeText(Application.this, "Select QRcode please!", Toast.LENGTH_SHORT).show();
		}
	};
}
