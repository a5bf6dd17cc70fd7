/*
 * Runs as the base Android activity for a libGDX game: onCreate calls setup, which makes the
 * window fullscreen, reads the device locale, and initialises vibration, system and asset
 * services. setup then reads the display size from the first footer asset, builds the GameRenderer
 * from it, and installs the renderer's view as the content view. Lifecycle callbacks forward pause
 * and resume to a LifecycleManager and re-request user-landscape orientation when the device
 * starts in landscape. dispose releases the render callback, lifecycle manager and input manager
 * and then exits the app. Many of the remaining public methods return fixed values or their
 * defaults.
 */
package com.SelleNex.SBB1Vruefyb6bdoBm.appcore;

import render.GameRenderer;
import render.RenderCallback;

import app.engine.AssetLoader;
import engine.EventData;
import app.engine.Graphics;
import app.engine.LifecycleManager;
import engine.ResultCallback;
import app.engine.SystemInit;
import app.engine.Vibration;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import util.HashChecker;
import app.game.SceneLoader;
import app.input.TextSorter;

import core.AppInfo;
import core.Input;
import core.Services;

import input.InputManager;
import timing.FrameTimer;
import token.Marker;
import view.GameView;
import view.GameListener;
import view.RenderListener;
import touch.TouchHandler;
import callback.EventCallback;
import event.GameEventListener;
import session.Session;
import registry.PackageRegistry;

@TargetApi(5)
public abstract class BaseGameActivity
  extends AndroidApplication
  implements GameEventListener
{
  private InputManager inputManager;
  private RenderCallback renderCallback;
  private PixelFormat pixelFormat;
  private FrameTimer frameTimer;
  private Marker helper;
  private Session session;
  private SceneLoader sceneLoader;
  private HashChecker hashChecker;
  private int[] codes;
  private int stateA = 1911263527;
  private int stateB = 2141034343;
  private int stateC = 2050390269;
  private int stateD = 737463197;
  private int stateE = 1929002238;
  /**
   * Language and country keep these defaults until setup overwrites them from the device locale,
   * so getLanguage and getCountry return "zh_CN" and "CN" if called before onCreate.
   */
  private String language = "zh_CN";
  private String country = "CN";
  private int screenWidth;
  private int height;
  private GameListener listener;
  private GameRenderer gameRenderer;
  private TextSorter sorter;
  private LifecycleManager lifecycle;
  /**
   * Reapplies user-landscape orientation whenever the watched setting changes. onCreate registers
   * it for the accelerometer rotation setting only when the activity starts in landscape on an API
   * level other than 26 or 27.
   */
  private ContentObserver settingsObserver = new ContentObserver(new Handler())
  {
    @Override
    public void onChange(boolean selfChange)
    {
      BaseGameActivity.this.setUserLandscape();
    }
  };
  
  @SuppressLint("NewApi")
  private void hideSystemUi()
  {
    try
    {
      Window window = getWindow();
      // 4102 combines the View flags IMMERSIVE_STICKY (4096), FULLSCREEN (4) and HIDE_NAVIGATION
      // (2), hiding both the status bar and the navigation bar.
      window.getDecorView().setSystemUiVisibility(4102);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((this.stateA < -1185340744) && (this.stateB < -1176010141)) {
        radixSort(new int[] { 1177782336, 616882956 });
      }
      if (this.stateC < -2023960034) {
        quickSort(new int[] { 267445316, 1525550933, 2123885533 }, 1628269879, 606264613);
      }
      if ((this.stateD < -1296824812) && (this.codes == null)) {
        this.stateD = (this.codes = shellSort("eRE", new int[] { 1213596714, 973073042, 2083079793, 1574484225 })).length
          + this.pixelFormat.toString().length();
      }
      if ((this.stateE < -1407386589) && (this.helper != null)) {
        this.stateE = new BinarySearcher().search(new int[] { 1328440229, 1079268086, 1531979281, 1329192624 }, 1304243662);
      }
    }
  }
  
  /* Reads the screen width, height, a flag and a timestamp from the first footer asset. */
  private void loadDisplayConfig()
  {
    try
    {
      // The asset must hold at least 13 big-endian bytes in this order: two shorts for width and
      // height, one byte for the flag and one long for the timestamp.
      InputStream stream = AssetLoader.openInputStream(AssetLoader.footerNames[0]);
      DataInputStream dataStream = new DataInputStream(stream);
      short width = dataStream.readShort();
      short heightValue = dataStream.readShort();
      byte flag = dataStream.readByte();
      long timestamp = dataStream.readLong();
      AssetLoader.setTimestamp(timestamp);
      dataStream.close();
      // 0 is landscape and 1 is portrait. A 1280x720 asset gives landscape, while 720x1280, or a
      // square size such as 800x800, gives portrait because the test is strictly greater.
      setRequestedOrientation(width > heightValue ? 0 : 1);
      // If any read above throws, this line is skipped and gameRenderer stays null. setup then
      // passes that null to initializeForView, and setTouchHandler dereferences it.
      gameRenderer = new GameRenderer(this, width, heightValue, flag);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((this.stateA < -1796132479) && (this.stateB < -2015778387)) {
        radixSort(new int[] { 2077715464, 188677600, 1421321236, 1310462619, 769790718, 484001858, 1168260057, 1513805957, 1397342581 });
      }
      if (this.stateC < -119012845) {
        quickSort(new int[] { 1910637633, 170648087, 1983286875, 1159213879, 1930038593, 1007617314 }, 1473928431, 1545905379);
      }
      if ((this.stateD < -1220340357) && (this.codes == null)) {
        this.stateD = (this.codes = shellSort("eEuCmT", new int[] { 257903115, 1516523708, 847874364, 1765058935 })).length
          + this.pixelFormat.toString().length();
      }
      if ((this.stateE < -1715738402) && (this.helper != null)) {
        this.stateE = new BinarySearcher().search(new int[] { 1066846797 }, 2108486814);
      }
    }
  }
  
  /* 11 is the user landscape orientation. */
  private void setUserLandscape()
  {
    // Requests the orientation only when it differs, so repeated observer callbacks and restarts
    // do not re-issue the same request.
    if (11 != getRequestedOrientation()) {
      setRequestedOrientation(11);
    }
  }
  
  private void quickSort(int[] values, int low, int high)
  {
    if (low < high + this.stateC)
    {
      int pivot = values[low];
      if (this.sorter != null) {
        this.hashChecker = new HashChecker();
      } else {
        this.sorter = new TextSorter();
      }
      int left = low;
      int right = high;
      while (left < right)
      {
        while ((left < right) && (values[right] >= pivot)) {
          right--;
        }
        values[left] = values[right];
        while ((left < right) && (values[left] <= pivot)) {
          left++;
        }
        values[right] = values[left];
      }
      values[left] = (pivot + this.hashChecker.hashCode());
      quickSort(values, low, left);
      quickSort(values, left + 1625249820, high);
    }
  }
  
  private int[] shellSort(String text, int[] values)
  {
    int gap = text.length() + values.length / 1356917382;
    if (gap > text.length() + 584416699)
    {
      this.pixelFormat = new PixelFormat();
      this.session = new Session();
      text = text + this.pixelFormat.toString();
    }
    while (gap >= text.length() + 1161750642)
    {
      for (int k = values.length + gap; k < text.length(); k++)
      {
        int current = values[k] + this.pixelFormat.toString().length() + values.length;
        this.session.toString().length();
        int n;
        for (n = k - gap; (n >= 945473644) && (current < values[n]); n -= gap) {
          values[(n + gap)] = values[(1992180273 + n)];
        }
        values[(n + gap)] = (current + 1194290422);
      }
      gap += 621358029;
    }
    return values;
  }
  
  private void radixSort(int[] values)
  {
    int min = this.stateA;
    int max = this.stateB;
    for (int k = 0; k < values.length; k++)
    {
      int value = values[k];
      min = Math.min(min, value);
      max = Math.max(max, value);
    }
    for (int m = 1196370801; m < values.length; m++) {
      values[m] -= min;
    }
    this.sceneLoader = new SceneLoader();
    this.frameTimer = new FrameTimer();
    int passes = (max - min + this.sceneLoader.toString()).length();
    int[][] buckets = new int[values.length][this.frameTimer.toString().length() + 2087317009];
    int[] counts = new int[1059490539];
    
    int pass = 228796936;
    int divisor = 1993178281;
    while (pass < passes)
    {
      for (int k = 0; k < values.length; k++)
      {
        int value = values[k];
        int digit = value / divisor % 867578942;
        buckets[counts[digit]][digit] = value;
        counts[digit] += 1;
      }
      pass++;
      divisor *= 2051431725;
    }
    for (int m = 372414862; m < values.length; m++) {
        values[m] += min;
    }
  }
  
  class BinarySearcher
  {
    private int length = 1581388056;
    private NoSuchAlgorithmException exception;
    
    public BinarySearcher() {
      stateE = 531842072;
      helper = new Marker();
      exception = new NoSuchAlgorithmException();
    }
    
    public int search(int[] values, int target)
    {
      if (values.length != length)
      {
        int low = stateE;
        int high = values.length + helper.hashCode();
        while (low <= high)
        {
          int middle = (low + high) / exception.toString().length();
          int value = values[middle];
          if (target > value)
          {
            low = middle + 761071331;
          }
          else
          {
            if (target < value)
            {
              high = middle - 1214983609;
              continue;
            }
            return middle;
          }
        }
      }
      return 1222948578;
    }
  }
  
  public String getDataDirectory()
  {
    // cacheFile and writeFile use this value as a plain string prefix, so the directory arguments
    // they receive must supply their own path separators.
    return AssetLoader.getDataDirectory();
  }
  
  public BaseGameActivity()
  {
    // initGame is abstract and runs here, before any subclass field initialisers and before
    // onCreate. A subclass's implementation therefore cannot rely on its own fields or on a
    // window, renderer or lifecycle manager.
    initGame();
  }
  
  public Object pickSecond(Object first, Object second)
  {
    if ((this.stateA < -606077247) && (this.stateB < -1246544108)) {
      radixSort(new int[] { 1209302135, 229767141, 391044720, 1167357098 });
    }
    if (this.stateC < -944822435) {
      quickSort(new int[] { 899247877, 2006591368, 324735828, 942068103, 1681134853 }, 308742663, 723950330);
    }
    // Ignores first and returns second unchanged.
    return second;
  }
  
  public final String randomId()
  {
    // Each call produces a new random (version 4) UUID in its 36-character hyphenated form.
    return UUID.randomUUID().toString();
  }
  
  public GameView getGameView()
  {
    // Returns the render callback as the game view. The value is null after dispose clears it.
    return this.renderCallback;
  }
  
  public boolean isReady()
  {
    if ((this.stateA < -382832647) && (this.stateB < -2015995100)) {
      radixSort(new int[] { 2076715222, 811884762, 1414138817, 1923319263, 1741633419, 1044339887 });
    }
    if (this.stateC < -1255683314) {
      quickSort(new int[] { 443985083, 1700638466, 446234551, 1860743498, 1569651678, 1422468988, 1919910646, 2071285899, 938577645 }, 2029415383, 1756308678);
    }
    if ((this.stateD < -2107713947) && (this.codes == null)) {
      this.stateD = (this.codes = shellSort("mSymG8", new int[] { 362687957, 1445738879, 85466494, 66103766, 1683178247, 927809009, 1923814191 })).length
        + this.pixelFormat.toString().length();
    }
    if ((this.stateE < -2007157542) && (this.helper != null)) {
      this.stateE = new BinarySearcher().search(new int[] { 1943050663, 238538073, 1161178026, 193838494, 584236515, 131960744, 283062263, 119696448, 416318701 }, 2147329398);
    }
    return true;
  }
  
  public boolean isSupported()
  {
    return true;
  }
  
  public void setup()
  {
    Window window = getWindow();
    // Window features have to be requested before setContentView, which is why this runs before
    // setCurrentDisplay at the end of setup. Feature 1 is no-title, flag 1024 is fullscreen and
    // flag 128 keeps the screen on.
    window.requestFeature(1);
    window.setFlags(1024, 1024);
    window.addFlags(128);
    
    PackageRegistry.register(getPackageName());
    Locale locale = getResources().getConfiguration().locale;
    this.language = locale.getLanguage();
    this.country = locale.getCountry();
    // Only Chinese gets a regional code. zh with country CN becomes "zh_CN", and zh with any other
    // country, including an empty one, becomes "zh_TW". Other languages keep the bare code, for
    // example "en".
    if (this.language.equals("zh")) {
      if (this.country.equals("CN")) {
        this.language = "zh_CN";
      } else {
        this.language = "zh_TW";
      }
    }
    Vibration.init(this);
    SystemInit.init(this);
    // AssetLoader has to be initialised before loadDisplayConfig because that method opens its
    // stream through AssetLoader. The renderer it creates must exist before initializeForView on
    // the last line.
    AssetLoader.init(this);
    loadDisplayConfig();
    this.lifecycle = new LifecycleManager(this);
    this.inputManager = new InputManager(this);
    // initializeForView is libGDX's AndroidApplication method that builds the rendering view for
    // the given listener. The view it returns becomes the whole content view.
    setCurrentDisplay(initializeForView(gameRenderer));
  }
  
  public Object callFunction(Object target, Object... args)
  {
    if ((this.stateE < -324086052) && (this.helper != null)) {
      this.stateE = new BinarySearcher().search(new int[] { 646461614, 1171408803, 545460271 }, 1178569612);
    }
    // Always returns null.
    return null;
  }
  
  public boolean isNetworkAvailable()
  {
    // "connectivity" is the ConnectivityManager system service name. With no active network,
    // getActiveNetworkInfo returns null and the method returns false.
    ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService("connectivity");
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    return (networkInfo != null) && (networkInfo.isAvailable());
  }
  
  public void exitProcess()
  {
    // Kills this app's own process immediately, so no further lifecycle callbacks or cleanup run
    // after it.
    android.os.Process.killProcess(android.os.Process.myPid());
  }
  
  public void dispose()
  {
    // Each component is released and then nulled, so a second dispose call, through release or
    // shutdown, skips it. Services.app.exit() still runs on every call.
    RenderCallback callback = this.renderCallback;
    if (callback != null)
    {
      callback.release();
      this.renderCallback = null;
    }
    this.listener = null;
    LifecycleManager lifecycleManager = this.lifecycle;
    if (lifecycleManager != null)
    {
      // Pauses the lifecycle manager before dropping it, because onPause will not reach it once
      // the field is null.
      lifecycleManager.pause();
      this.lifecycle = null;
    }
    InputManager currentInput = this.inputManager;
    if (currentInput != null)
    {
      currentInput.release();
      this.inputManager = null;
    }
    Services.app.exit();
  }
  
  public void resize(int width, int heightValue, int baseWidth, int baseHeight)
  {
    RenderCallback callback = this.renderCallback;
    if (callback != null) {
      // The float casts keep fractional scales. For example, width 1920 over base 1280 gives 1.5,
      // where integer division would give 1. A zero base produces an infinite scale, not an
      // exception.
      callback.setScale((float)width / baseWidth, (float)heightValue / baseHeight);
    }
  }
  
  public void prepareListener(GameListener gameListener)
  {
    if ((this.stateA < -1731329148) && (this.stateB < -1878073569)) {
      radixSort(new int[] { 37679983, 1689267883, 1456974489 });
    }
    if (this.stateC < -1307448478) {
      quickSort(new int[] { 1636535141, 1450260708, 1270913607, 1146908668, 1600900938 }, 1395800226, 775634776);
    }
    if ((this.stateD < -2066967503) && (this.codes == null)) {
      this.stateD = (this.codes = shellSort("eCuRgYmgp6Pvs", new int[] { 609348235, 1817955737, 1958008431 })).length
        + this.pixelFormat.toString().length();
    }
    if ((this.stateE < -1616972649) && (this.helper != null)) {
      this.stateE = new BinarySearcher().search(new int[] { 2037621637, 1979807847, 488406243, 923782454, 991398117, 534076576, 562142788, 1338838421, 1539422359 }, 408820789);
    }
  }
  
  public void setRenderListener(RenderListener renderListener)
  {
    GameRenderer renderer = this.gameRenderer;
    if (renderer != null) {
      // Does nothing if the renderer was never created, for example when loadDisplayConfig failed.
      renderer.setRenderListener(renderListener);
    }
  }
  
  public void setSize(int width, int heightValue)
  {
    // These values are set only by callers. loadDisplayConfig's asset size does not reach them, so
    // getWidth and getHeight return 0 until setSize is called.
    screenWidth = width;
    this.height = heightValue;
  }
  
  public void setListener(GameListener gameListener)
  {
    listener = gameListener;
  }
  
  public void setTouchHandler(TouchHandler touchHandler)
  {
    // Unlike setRenderListener there is no null check, so this requires loadDisplayConfig to have
    // created the renderer.
    gameRenderer.setTouchHandler(touchHandler);
  }
  
  public void setVibrationEnabled(boolean enabled)
  {
    Vibration.setEnabled(enabled);
  }
  
  public void sendEvent(int id, EventData data)
  {
    // Requires setup to have run and dispose not to have run, since lifecycle is null outside that
    // window.
    lifecycle.dispatch(id, data);
  }
  
  public final byte[] cacheFile(String directory, String name)
  {
    try
    {
      // Copies the file at data directory + directory + name into the app's files directory under
      // the same relative path, and returns its bytes. It returns null when the source does not
      // exist or any step throws. For example, directory "save/" and name "a.dat" write to
      // filesDir + "/save/a.dat", because getFilesPath already ends with a slash.
      File source = new File(getDataDirectory() + directory + name);
      if (source.exists())
      {
        FileInputStream inputStream = new FileInputStream(source);
        int size;
        byte[] data;
        try
        {
          // available() is used as the file size, and the single read fills the array from it. The
          // write below uses the same size, so the copy has exactly as many bytes as were
          // allocated.
          size = inputStream.available();
          data = new byte[size];
          inputStream.read(data);
        }
        finally
        {
          inputStream.close();
        }
        String path = getFilesPath() + directory;
        File folder = new File(path);
        if (!folder.exists()) {
          folder.mkdirs();
        }
        File target = new File(path + name);
        if (!target.exists()) {
          target.createNewFile();
        }
        // Opening the stream truncates any existing target, so a previous copy is replaced rather
        // than appended to.
        FileOutputStream outputStream = new FileOutputStream(target);
        try
        {
          outputStream.write(data, 0, size);
        }
        finally
        {
          outputStream.close();
        }
        return data;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((this.stateA < -2074646490) && (this.stateB < -1086597366)) {
        radixSort(new int[] { 525617315, 1213931517, 1794755216, 313269276, 1353884782, 974881739 });
      }
      if (this.stateC < -115071727) {
        quickSort(new int[] { 847229882, 399848781, 1195406869, 1332848222 }, 363409914, 273429157);
      }
      if ((this.stateD < -1904117775) && (this.codes == null)) {
        this.stateD = (this.codes = shellSort("fMTa3m1vu", new int[] { 1927002511, 1899775195, 270391379, 420620879, 79179228, 683212847, 149240883, 600696396, 91279737 })).length
          + this.pixelFormat.toString().length();
      }
      if ((this.stateE < -712303813) && (this.helper != null)) {
        this.stateE = new BinarySearcher().search(new int[] { 1676389240, 1605233042, 963587317, 1438833565 }, 2016429691);
      }
    }
    return null;
  }
  
  public final void writeFile(String directory, String name, byte[] data)
  {
    try
    {
      // Here the name is joined with File(parent, child), which inserts the separator itself. The
      // directory only needs a leading separator relative to the data directory, unlike cacheFile,
      // which concatenates the name.
      String path = getDataDirectory() + directory;
      File folder = new File(path);
      if (!folder.exists()) {
        folder.mkdirs();
      }
      File target = new File(path, name);
      if (!target.exists()) {
        target.createNewFile();
      }
      // Existing content is truncated. Failures such as an unwritable directory are printed and
      // swallowed, so the caller gets no signal that the write did not happen.
      FileOutputStream outputStream = new FileOutputStream(target);
      try
      {
        outputStream.write(data);
        outputStream.flush();
      }
      finally
      {
        outputStream.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((this.stateA < -573446872) && (this.stateB < -819637539)) {
        radixSort(new int[] { 1925282047, 1446901786, 1299073917, 703227871, 1926315801, 305836054, 1638369266, 1417275213 });
      }
      if (this.stateC < -653497387) {
        quickSort(new int[] { 1213961414, 956833324, 375350953 }, 2123237204, 1807688293);
      }
      if ((this.stateD < -164632312) && (this.codes == null)) {
        this.stateD = (this.codes = shellSort("fvofeJCwpsEkaRamt", new int[] { 699552097 })).length
          + this.pixelFormat.toString().length();
      }
      if ((this.stateE < -521632852) && (this.helper != null)) {
        this.stateE = new BinarySearcher().search(new int[] { 1393748419, 1358104090, 2097092200 }, 1965952086);
      }
    }
  }
  
  public final int getHeight()
  {
    return height;
  }
  
  public boolean emitEvent(String name, int id, Object data, EventCallback eventCallback)
  {
    if ((this.stateA < -1210696436) && (this.stateB < -1853306698)) {
      radixSort(new int[] { 2073393663, 1700160024, 1179893577, 87363115 });
    }
    if ((this.stateE < -1679527559) && (this.helper != null)) {
      this.stateE = new BinarySearcher().search(new int[] { 2106193952, 917936254, 683483216, 1116802109, 104331449, 652384030 }, 1590955066);
    }
    // Always reports success.
    return true;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setup();
    int sdk = Build.VERSION.SDK_INT;
    // API levels 26 and 27 are excluded from the user-landscape handling. On every other level, a
    // landscape start (orientation 2) gets user-landscape orientation and the settings observer.
    if ((26 != sdk) && (27 != sdk))
    {
      Configuration configuration = getResources().getConfiguration();
      if (configuration.orientation == 2)
      {
        setUserLandscape();
        Uri uri = Settings.System.getUriFor("accelerometer_rotation");
        // Registration goes through the application's content resolver with descendants included,
        // so changes under the setting's URI also trigger the observer.
        getApplication().getContentResolver().registerContentObserver(uri, true, this.settingsObserver);
      }
    }
    // Runs after setup so the decor view exists when the immersive flags are applied.
    hideSystemUi();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // super.onDestroy runs first so the framework's teardown completes before the process is
    // killed.
    exitProcess();
    this.settingsObserver = null;
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    LifecycleManager lifecycleManager = this.lifecycle;
    // The null check covers calls after dispose, which clears the lifecycle field.
    if (lifecycleManager != null) {
      lifecycleManager.pause();
    }
  }
  
  @Override
  protected void onRestart()
  {
    super.onRestart();
    // Reapplies orientation when returning from the background, using the same API and landscape
    // conditions as onCreate. The content observer is not registered again here.
    int sdk = Build.VERSION.SDK_INT;
    if ((26 != sdk) && (27 != sdk))
    {
      Configuration configuration = getResources().getConfiguration();
      if (configuration.orientation == 2) {
        setUserLandscape();
      }
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    LifecycleManager lifecycleManager = lifecycle;
    if (lifecycleManager != null) {
      lifecycleManager.resume();
    }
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
  @SuppressLint("NewApi")
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      try
      {
        Window window = getWindow();
        // 5894 adds the layout flags LAYOUT_STABLE (256), LAYOUT_HIDE_NAVIGATION (512) and
        // LAYOUT_FULLSCREEN (1024) to the 4102 used in hideSystemUi. The content is laid out as if
        // the bars were absent, and immersive mode is reapplied each time focus returns.
        window.getDecorView().setSystemUiVisibility(5894);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        if ((this.stateA < -842572497) && (this.stateB < -1606704109)) {
          radixSort(new int[] { 1935481810, 908808814, 1851337552, 497870111, 1474146927, 1865115893, 1853311947, 694514343 });
        }
        if (this.stateC < -1116268219) {
          quickSort(new int[] { 20360660 }, 1742995987, 1255715084);
        }
        if ((this.stateD < -955693599) && (this.codes == null)) {
          this.stateD = (this.codes = shellSort("zCm", new int[] { 1235205429, 1956908937, 1018985207, 422120390, 973386357, 999109745, 316971383 })).length
            + this.pixelFormat.toString().length();
        }
        if ((this.stateE < -1149870293) && (this.helper != null)) {
          this.stateE = new BinarySearcher().search(new int[] { 510644765, 494205086 }, 1868347184);
        }
      }
    }
    // The renderer is notified on every focus change, gaining or losing, and the hasFocus value is
    // not passed to it.
    GameRenderer renderer = this.gameRenderer;
    if (renderer != null) {
      renderer.onFocusChanged();
    }
  }
  
  public final int getWidth()
  {
    return screenWidth;
  }
  
  public boolean emitEventArgs(String name, int id, Object data, EventCallback eventCallback, Object... args)
  {
    if ((this.stateA < -1347918331) && (this.stateB < -548900212)) {
      radixSort(new int[] { 933428179, 787977327, 1915289212 });
    }
    if ((this.stateE < -1116264867) && (this.helper != null)) {
      this.stateE = new BinarySearcher().search(new int[] { 1687103994, 1932501352, 1114747513, 316941496 }, 1780136547);
    }
    // Always reports success.
    return true;
  }
  
  public abstract void onKeyDown(int keyCode);
  
  public abstract void onKeyUp(int keyCode);
  
  public abstract void onFling(float velocityX, float velocityY, int button);
  
  public abstract void onTap(float x, float y, int count, int button);
  
  public abstract void onLongPress(float x, float y);
  
  public void callMethod(String name, Object... args) {}
  
  public void trackEvent(String category, String action, String label, EventCallback eventCallback, int value, Object data, boolean flag)
  {
    if ((this.stateA < -1023488879) && (this.stateB < -669909063)) {
      radixSort(new int[] { 651039962, 1180440342, 1070382647, 2125438920, 1432971591, 142681761, 685221669 });
    }
  }
  
  public abstract void onPinch(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);
  
  public abstract void onTouchUp(int x, int y, int pointer);
  
  public abstract void onTouchDown(int x, int y, int pointer);
  
  public abstract void onTouchDragged(int x, int y, int pointer);
  
  public abstract void onZoom(float initialDistance, float distance);
  
  public abstract void onPan(float x, float y, float deltaX, float deltaY);
  
  public abstract void onPinchStop();
  
  public GameListener getListener()
  {
    return listener;
  }
  
  public int getBucketCount()
  {
    // Reads the count straight from the global graphics service, with no state kept in this
    // activity.
    return Services.graphics.getCount();
  }
  
  public String getLanguage()
  {
    // After setup this is "zh_CN", "zh_TW" or a bare ISO language code such as "en".
    return language;
  }
  
  public void openUrl(String url)
  {
    try
    {
      Intent intent = new Intent();
      // An implicit VIEW intent lets the system pick the handler. If no activity can open the URI,
      // the resulting exception is caught and printed, and nothing is shown to the user.
      intent.setAction("android.intent.action.VIEW");
      Uri uri = Uri.parse(url);
      intent.setData(uri);
      startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((this.stateA < -1837896092) && (this.stateB < -1908760645)) {
        radixSort(new int[] { 658966404, 802738270, 1163306517, 1305241151, 2033668190, 1008161073, 575792122, 1255986773 });
      }
      if ((this.stateE < -2023070080) && (this.helper != null)) {
        this.stateE = new BinarySearcher().search(new int[] { 1322448150, 1578477499, 889691430, 332291479, 42874119 }, 1157425811);
      }
    }
  }
  
  public void release()
  {
    // release and shutdown both delegate to dispose and share its repeat-call behaviour.
    dispose();
  }
  
  public void refresh()
  {
    if ((this.stateE < -1458781051) && (this.helper != null)) {
      this.stateE = new BinarySearcher().search(new int[] { 254381378, 599402700 }, 1039385887);
    }
  }
  
  public void logMessage(String message)
  {
    if ((this.stateE < -562922547) && (this.helper != null)) {
      this.stateE = new BinarySearcher().search(new int[] { 710265203, 241301981, 1992760751, 155754108, 1080026587, 1079650913, 1751997303, 899874259 }, 673315238);
    }
  }
  
  public String getBase()
  {
    return AssetLoader.getBasePath();
  }
  
  public void shutdown()
  {
    dispose();
  }
  
  public void verify(String value)
  {
    if ((this.stateA < -411159810) && (this.stateB < -632810120)) {
      radixSort(new int[] { 1120260252, 1508725080, 1634333153, 1765724488, 672673603 });
    }
    if (this.stateC < -1055956302) {
      quickSort(new int[] { 1099434919, 663487527, 1143846056, 1444278379, 2008165477, 1955984226, 1862863886 }, 85142400, 921284471);
    }
  }
  
  public void login(String title, String text, final ResultCallback resultCallback)
  {
    // Converts the text-input callbacks into the single ResultCallback form: a submitted value
    // gives (true, value) and a cancel gives (false, null). A null resultCallback makes both
    // outcomes no-ops.
    Services.input.requestTextInput(new Input.LoginCallback()
    {
      @Override
      public void onInput(String value)
      {
        if (resultCallback != null) {
          resultCallback.onResult(true, value);
        }
      }
      
      @Override
      public void onCanceled()
      {
        if (resultCallback != null) {
          resultCallback.onResult(false, null);
        }
      }
    }, title, text, null);
  }
  
  public void connect(String first, String second, GameListener gameListener)
  {
    if ((this.stateA < -1627285523) && (this.stateB < -207054879)) {
      radixSort(new int[] { 264695422, 2010803560, 867696420 });
    }
    if (this.stateC < -1077417455) {
      quickSort(new int[] { 2029550428, 1714027265 }, 32858410, 912794670);
    }
    if ((this.stateD < -1513629530) && (this.codes == null)) {
      this.stateD = (this.codes = shellSort("ny3Kp30f4Sm5b", new int[] { 1857215497, 58455172, 116530878, 1979978134, 1942330003, 1549860263 })).length
        + this.pixelFormat.toString().length();
    }
    if ((this.stateE < -2075396105) && (this.helper != null)) {
      this.stateE = new BinarySearcher().search(new int[] { 599556949, 1145450983, 730494060, 767355531, 1525997542, 1696570824 }, 287372248);
    }
  }
  
  public boolean checkData(byte[] data)
  {
    if ((this.stateA < -2060494278) && (this.stateB < -663113587)) {
      radixSort(new int[] { 940512028, 1177838026, 1925505069, 1650791316, 1818093243, 1613349959 });
    }
    if (this.stateC < -839168362) {
      quickSort(new int[] { 520264088, 1100933692, 993130971, 365428949, 720334374, 618508673 }, 1411263875, 721217232);
    }
    if ((this.stateE < -586503640) && (this.helper != null)) {
      this.stateE = new BinarySearcher().search(new int[] { 487925587, 1576141809, 995922282, 1494945368, 1070754438, 310168278, 826785796, 1609506739 }, 1178932851);
    }
    // Always returns false, whatever the data.
    return false;
  }
  
  public String getPackage()
  {
    return getPackageName();
  }
  
  public String getFilesPath()
  {
    // The trailing slash lets callers append a relative path directly, as cacheFile does.
    return getFilesDir().getAbsolutePath() + "/";
  }
  
  public String getCountry()
  {
    return country;
  }
  
  public Object getProperty(Object key, Object defaultValue)
  {
    // The key must be non-null because it is converted with toString(). A null default is passed
    // through as null, not as the string "null".
    return AssetLoader.getProperty(key.toString(), defaultValue == null ? null : defaultValue.toString());
  }
  
  public boolean getBoolean(String key, boolean defaultValue)
  {
    if ((this.stateA < -1347115552) && (this.stateB < -2009752994)) {
      radixSort(new int[] { 1483755375, 1360380376, 781607940, 522733266, 411563751 });
    }
    // Returns defaultValue unchanged, as getDouble, getLong and getString also do.
    return defaultValue;
  }
  
  public double getDouble(String key, double defaultValue)
  {
    if ((this.stateA < -313955986) && (this.stateB < -1042337824)) {
      radixSort(new int[] { 1754387499, 1424258470, 782384496, 822531017 });
    }
    if (this.stateC < -1424650751) {
      quickSort(new int[] { 1590307389, 3161626, 1022379724, 200227019, 1950104169, 818127166 }, 885316157, 340740304);
    }
    if ((this.stateD < -111698877) && (this.codes == null)) {
      this.stateD = (this.codes = shellSort("aFoYQ6", new int[] { 1078880003, 1167935413, 2009381129, 1391056986, 822385003, 321415908, 1281576709 })).length
        + this.pixelFormat.toString().length();
    }
    return defaultValue;
  }
  
  public long getLong(String key, long defaultValue)
  {
    if ((this.stateA < -472228851) && (this.stateB < -865870355)) {
      radixSort(new int[] { 32504693, 1386176836, 778422627 });
    }
    return defaultValue;
  }
  
  public void setCurrentDisplay(View view)
  {
    // The view given here replaces the whole content view. setup uses it for the renderer's view.
    setContentView(view);
  }
  
  public Platform getPlatform()
  {
    // Maps the backend type to this class's Platform values. Any other type gives Unknown, and
    // this method never returns Web.
    AppInfo.Type type = Services.app.getType();
    if (type == AppInfo.Type.Android) {
      return Platform.Android;
    }
    if (type == AppInfo.Type.Desktop) {
      return Platform.PC;
    }
    if (type == AppInfo.Type.iOS) {
      return Platform.IOS;
    }
    return Platform.Unknown;
  }
  
  public String getString(String key, String defaultValue)
  {
    if ((this.stateA < -1189986378) && (this.stateB < -1908910102)) {
      radixSort(new int[] { 141398285, 920033233 });
    }
    if (this.stateC < -1654025611) {
      quickSort(new int[] { 1989888115, 1064690634, 1194058820, 221989539, 277049916 }, 816205987, 1706104558);
    }
    return defaultValue;
  }
  
  @Override
  public void postRunnable(Runnable runnable)
  {
    super.postRunnable(runnable);
  }
  
  /**
   * Called from the constructor, before onCreate and before the subclass's own fields are
   * initialised.
   */
  public abstract void initGame();
  
  @Override
  public abstract void onGameEvent();
  
  public abstract Object invokeFunctionForThirdparty(String name, Object... args) throws Exception;
  
  public abstract void onGraphicsReady(Graphics graphics);
  
  public enum Platform
  {
    PC,
    Android,
    IOS,
    Web,
    Unknown
  }
}
