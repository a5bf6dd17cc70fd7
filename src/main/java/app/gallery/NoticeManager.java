package app.gallery;

import alerts.NotificationData;

import render.RenderSource;

import app.engine.AssetLoader;

import text.EventValues;
import text.DialogLabels;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.game.client.activity.GameMainActivity;
import com.game.client.ui.viewer.ImageViewerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.Inflater;

import buffers.HelperBuffer;

import app.action.Timer;
import app.action.FpsPacket;
import action.Tracker;

import codec.Encoder;
import sorting.SortBuffer;
import com.game.resources.StringTable;
import util.DeviceUtils;
import download.Downloader;
import events.GameEventListener;

import org.json.JSONObject;

/**
 * Shows promotional notices for other packages, built from a Base64, zlib-compressed JSON config
 * whose fields are '|'-separated lists read as parallel arrays by index.
 */
public class NoticeManager implements GameEventListener {

	private Tracker tracker;
	private NoticeSettings settings;
	private Encoder encoder;
	private List<ImageItem> entries;

	private String cacheDir;
	private String[] keys;
	private String[] titles;
	private String[] names;
	private String[] urls;

	private int currentIndex;
	private int selectedIndex;
	private int[] extraData;
	private Bundle savedState;
	private JSONObject config;
	private GameMainActivity host;
	private boolean enabled;

	private SortBuffer sink;
	private Timer builder;
	private FpsPacket counter;
	private RenderSource sorter;
	private NotificationData notification;
	private HelperBuffer tree;

	private static List<String> downloading = Collections.synchronizedList(new ArrayList<String>());
	private HashMap<String, Integer> weights;
	private Intent intent;

	private int keyCheck = 1252185337;
	private int bundleHash = 250731469;
	private int minSeed = 1842412745;
	private int maxSeed = 1831974392;
	private int rangeOffset = 1049450355;
	private int insertionBias = 724302836;

	public void showDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(host);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setNegativeButton(DialogLabels.NEGATIVE, negativeListener);
		selectedIndex = nextIndex();
		// With nothing to show, or with notices disabled, a plain titled dialog offers the more
		// and close buttons instead.
		if (selectedIndex == -1 || !enabled) {
			// No notice to display.
			alertDialogBuilder.setNeutralButton(DialogLabels.MORE, neutralListener);
			alertDialogBuilder.setPositiveButton(DialogLabels.CLOSE, dismissListener);
			alertDialogBuilder.setTitle(DialogLabels.TITLE);
			alertDialogBuilder.show();
			host.logEvent(StringTable.ENTRIES[30], EventValues.DEFAULT);
			return;
		}
		alertDialogBuilder.setPositiveButton(DialogLabels.POSITIVE, dismissListener);
		String filename = Downloader.fileNameOf(urls[selectedIndex]);
		File downloadedFile = new File(cacheDir, filename);
		// An image is shown only if the background download already finished; otherwise the dialog
		// shows a text message with an open button.
		if (downloadedFile.exists()) {
			alertDialogBuilder.setNeutralButton(DialogLabels.MORE, neutralListener);
			ImageView imageView = new ImageView(host);
			try {
				Bitmap bm = BitmapFactory.decodeFile(downloadedFile.getAbsolutePath());
				imageView.setImageBitmap(bm);
				int orientation = host.getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					imageView.setScaleType(ScaleType.FIT_XY);
				} else {
					imageView.setScaleType(ScaleType.FIT_CENTER);
				}
				imageView.setOnClickListener(imageClickListener);
				AlertDialog dialog = alertDialogBuilder.create();
				dialog.setView(imageView, 0, 0, 0, 0);
				// Buttons can only be looked up once the dialog is showing. The neutral button was
				// set on the builder above, so it exists.
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					
					@Override
					public void onShow(DialogInterface dialog) {
						AlertDialog d = (AlertDialog) dialog;
						Button nbtn = d.getButton(AlertDialog.BUTTON_NEUTRAL);
						nbtn.setTextColor(Color.RED);
					}
				});
				dialog.show();
				// Read after show(), since the view only gets layout params once the dialog has
				// attached it.
				LayoutParams params = imageView.getLayoutParams();
				// 70% of the screen height, e.g. 1920 px gives 1344 px.
				params.height = (int) (host.getScreenHeight() * 0.7f);
				imageView.setLayoutParams(params);
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
			} catch (Exception e) {
				e.printStackTrace();
				alertDialogBuilder.setTitle(DialogLabels.TITLE);
				alertDialogBuilder.setMessage(StringTable.ENTRIES[27] + titles[selectedIndex]);
				alertDialogBuilder.show();
			}
			host.logEvent(StringTable.ENTRIES[29], EventValues.DEFAULT);
		} else {
			alertDialogBuilder.setNeutralButton(DialogLabels.OPEN, openListener);
			alertDialogBuilder.setTitle(DialogLabels.TITLE);
			alertDialogBuilder.setMessage(StringTable.ENTRIES[27] + titles[selectedIndex]);
			alertDialogBuilder.show();
			host.logEvent(StringTable.ENTRIES[28], EventValues.DEFAULT);
		}
	}

	private DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			host.logEvent(StringTable.ENTRIES[31], EventValues.DEFAULT);
			// Only the positive and close buttons call onNoticeConfirmed; the negative and neutral
			// buttons just dismiss.
			host.onNoticeConfirmed();
		}
	};

	private DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			host.logEvent(StringTable.ENTRIES[32], EventValues.DEFAULT);
			System.gc();
		}
	};
	private DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			openWebsite();
			host.logEvent(StringTable.ENTRIES[33], EventValues.DEFAULT);
			System.gc();
		}
	};

	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			openSelected();
			host.logEvent(StringTable.ENTRIES[34], EventValues.DEFAULT);
		}
	};

	private DialogInterface.OnClickListener openListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			openSelected();
			host.logEvent(StringTable.ENTRIES[34], EventValues.DEFAULT);
		}

	};

	private void openSelected() {
		openStore(keys[selectedIndex]);
	}

	// Returns the next displayable entry, starting at currentIndex, and moves currentIndex past it.
	private int nextIndex() {
		if (config == null) {
			return -1;
		}

		String ignoreString = StringTable.ENTRIES[18];
		int length = names.length;
		for (int i = 0; i < length; ++i) {
			// An entry is skipped if its name, url or key equals the ignore marker or its name is
			// an installed package. urls and keys must be at least as long as names.
			if (names[currentIndex].equals(ignoreString) || urls[currentIndex].equals(ignoreString) ||
					keys[currentIndex].equals(ignoreString) || DeviceUtils.isInstalled(host, names[currentIndex])) {
				++currentIndex;
				// Wraps to 0, so the rotation resumes where the last call stopped.
				if (currentIndex == names.length) {
					currentIndex = 0;
				}
			} else {
				int lastindex = currentIndex;
				++ currentIndex;
				if (currentIndex == names.length) {
					currentIndex = 0;
				}
				return lastindex;
			}
		}
		return -1;
	}

	public NoticeManager(NoticeSettings settings, GameMainActivity hGameMainActivity, String base64Data) {
		// Set before parsing so parseConfig can only switch it off.
		enabled = true;
		host = hGameMainActivity;
		this.settings = settings;
		String configJsonString = decodeBase64(base64Data);
		parseConfig(configJsonString);
	}

	private String[] getStringArray(JSONObject config, String key) throws Exception {
		String string = config.getString(key);
		// The separator is escaped because split takes a regex. split drops trailing empty fields,
		// so each list must end in a non-empty field to keep the arrays aligned.
		return string.split("\\|");
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void parseConfig(String configJsonString) {
		if (configJsonString == null) {
			return;
		}

		// Without the storage permission, files are kept in internal storage.
		if (host.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			cacheDir = host.getInternalPath() + StringTable.ENTRIES[9];
		} else {
			if (DeviceUtils.hasExternalStorage()) {
				cacheDir = AssetLoader.getBasePath() + StringTable.ENTRIES[9];
			} else {
				cacheDir = host.getInternalPath() + StringTable.ENTRIES[9];
			}
		}

		try {
			config = new JSONObject(configJsonString);
			titles = getStringArray(config, StringTable.ENTRIES[10]);
			urls = getStringArray(config, StringTable.ENTRIES[11]);
			keys = getStringArray(config, StringTable.ENTRIES[12]);
			names = getStringArray(config, StringTable.ENTRIES[13]);
			String[] safeCheckStrings = getStringArray(config, StringTable.ENTRIES[14]);
			String[] weightsStrings = getStringArray(config, StringTable.ENTRIES[15]);
			String[] imageUrlStrings = getStringArray(config, StringTable.ENTRIES[16]);
			String billingPackages = host.getAppKey();
			// Only the entry whose name equals this app's key sets enabled and the weights. With
			// no match, enabled stays true.
			for (int i = 0; i < names.length; ++i) {
				if (!billingPackages.equals(names[i])) {
					continue;
				}
				this.enabled = safeCheckStrings[i].equalsIgnoreCase(StringTable.ENTRIES[17]);
				weights = parseWeights(weightsStrings[i]);
				if (!enabled) {
					// Persists the disabled state in the settings.
					settings.put(StringTable.ENTRIES[7], false);
				}
				break;
			}

			// Initialize the notice items.
			entries = new ArrayList<ImageItem>();
			String ignoreString = StringTable.ENTRIES[18];
			// Keeps only other packages that are not installed and carry no ignore marker. Each
			// item takes its title from the key field.
			for (int i = 0; i < names.length; ++i) {
				if (!billingPackages.equals(names[i]) && !names[i].equals(ignoreString) &&
						!urls[i].equals(ignoreString) &&
						!keys[i].equals(ignoreString)) {
					if (!DeviceUtils.isInstalled(host, names[i])) {
						ImageItem item = new ImageItem();
						item.setUrl(imageUrlStrings[i]);
						item.setTitle(keys[i]);
						entries.add(item);
					}
				}
			}

			// Starts after all arrays are assigned, since downloadFiles reads names, urls, keys
			// and cacheDir.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Download the notice images in the background.
					downloadFiles(config);
				}
			}).start();
			
		} catch (Exception e) {
			e.printStackTrace();
			if (keyCheck < -1502821398 && extraData == null) {
				keyCheck = (extraData = mixKey("nIcgXRaiHstjqts", new int[] {1549881767, 1514531214})).length
						+ builder.toString().length();
			}
			if (bundleHash < -1493208511 && savedState != null) {
				sortArray(new int[] {63057745, 63819951, 1655111230, 839869609, 1800816325});
			}
			if (minSeed < -1136532831 && maxSeed < -1500498674) {
				radixSort(new int[] {2041350707, 123789639});
			}
			if (rangeOffset < -149173895) {
				quickSort(new int[] {2049477586, 1771864719, 1239329537, 276991497, 542102996, 1842985808}, 767738982,
						293620566);
			}
			if (insertionBias < -1098494411) {
				sortSegments(new int[] {1118724509, 688215777, 35741742});
			}
		}
	}

	@Override
	public void release() {
		config = null;
		urls = null;
		titles = null;
		keys = null;
		cacheDir = null;
		names = null;
		dismissListener = null;
		negativeListener = null;
		neutralListener = null;
		imageClickListener = null;
		openListener = null;
		if (entries != null) {
			entries.clear();
			entries = null;
		}
	}

	private void downloadFiles(JSONObject config) {
		if (config == null) {
			return;
		}
		try {
			String ignoreString = StringTable.ENTRIES[18];
			for (int i = 0; i < names.length; ++i) {
				if (!names[i].equals(ignoreString) && !urls[i].equals(ignoreString) &&
						!keys[i].equals(ignoreString)) {
					if (DeviceUtils.isInstalled(host, names[i])) {
						continue;
					}
					String filename = Downloader.fileNameOf(urls[i]);
					File downloadedFile = new File(cacheDir, filename);
					// An existing file counts as cached; nothing checks whether it is complete.
					if (!downloadedFile.exists()) {

						File dir = downloadedFile.getParentFile();
						if (!dir.exists()) {
							dir.mkdirs();
						}

						final String url = urls[i];
						try {
							// The list is static, so it is shared by every instance in the
							// process; a URL already listed is not fetched again.
							if (!downloading.contains(url)) {
								downloading.add(url);
								Downloader.download(downloadedFile, url);
								// Not reached when download throws, so that URL stays listed and
								// later passes in this process skip it.
								downloading.remove(url);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (keyCheck < -404332187 && extraData == null) {
								keyCheck = (extraData = mixKey("cDRiKJVEBouux1tMMt", new int[] {1929706870,
										1826105354, 456597455, 874386326, 1439056819, 167029490, 1972817811})).length
										+ builder.toString().length();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (keyCheck < -1225970965 && extraData == null) {
				keyCheck = (extraData = mixKey("tyzEcouie4TiuOoVDb",
						new int[] {972428218, 1797706350, 2049508704, 1598465750, 1092579089, 966895453})).length
						+ builder.toString().length();
			}
			if (bundleHash < -804127867 && savedState != null) {
				sortArray(new int[] {238856468, 700436758, 1396379154, 1115078869, 1657979265});
			}
			if (minSeed < -907288694 && maxSeed < -820005559) {
				radixSort(new int[] {228393663, 1897149696, 565472985, 80812315, 707747084});
			}
			if (rangeOffset < -1692730662) {
				quickSort(new int[] {1440102802, 231618322, 1308839063, 1391963721}, 1438653621, 541683338);
			}
			if (insertionBias < -1094612716) {
				sortSegments(new int[] {1329078110, 1847784520, 1487887398});
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public List<ImageItem> getEntries() {
		return entries;
	}

	/**
	 * Builds the store URI from the given string, ENTRIES[35] and this app's package name.
	 */
	public void openStore(String packageName) {
		if (DeviceUtils.canOpenStore(host)) {
			try {
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(packageName + StringTable.ENTRIES[35]
						+ host.getPackageName()));
				intent.setClassName(StringTable.ENTRIES[36], StringTable.ENTRIES[37]);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				host.startActivity(intent);
				host.logEvent(StringTable.ENTRIES[38], packageName);
				return;
			} catch (Exception e) {
				// Fall back to the browser below.
			}
		}

		// Reached when the store cannot be opened or starting the intent threw; the same string is
		// then opened as a URL.
		openUrlInBrowser(packageName);
	}

	private void openWebsite() {
		host.openUrl("http://www.studio.example");
		host.logEvent(StringTable.ENTRIES[26], "http://www.studio.example");
	}

	/**
	 * Falls back to the website when no entry is usable or notices are disabled.
	 */
	public void openFirst() {
		selectedIndex = nextIndex();
		if (selectedIndex == -1 || !enabled) {
			openWebsite();
		} else {
			openSelected();
			host.logEvent(StringTable.ENTRIES[24], EventValues.DEFAULT);
		}
	}

	public void maybeShow(String id) {
		// Gives 1..99. An entry with weight 30 passes for values 1..29, so 29 times in 99. A
		// weight of 1 or less never shows, 100 or more always does.
		int random = (int) (Math.random() * 99) + 1;
		// weights stays null unless an entry in the config matches this app, so nothing is shown
		// then.
		if (weights == null) {
			return;
		}
		Integer weight = weights.get(id);
		if (weight == null) {
			return;
		}
		if (random < weight) {
			selectedIndex = nextIndex();
			if (selectedIndex == -1 || !enabled) {
				openWebsite();
			} else {
				openSelected();
				host.logEvent(StringTable.ENTRIES[25], EventValues.DEFAULT);
			}
		}
	}

	public boolean launchViewer() {
		String action = StringTable.ENTRIES[19];
		if (config == null || !enabled) {
			host.logEvent(action, StringTable.ENTRIES[20]);
			return false;
		}
		try {
			String ignoreString = StringTable.ENTRIES[18];
			int length = names.length;
			// Same rotation as nextIndex, except that the viewer opens only when the entry's image
			// is already cached.
			for (int i = 0; i < length; ++i) {
				if (names[currentIndex].equals(ignoreString) || urls[currentIndex].equals(ignoreString) ||
						keys[currentIndex].equals(ignoreString) || DeviceUtils.isInstalled(host, names[currentIndex])) {
					++currentIndex;
					if (currentIndex == names.length) {
						currentIndex = 0;
					}
				} else {
					String filename = Downloader.fileNameOf(urls[currentIndex]);
					File downloadedFile = new File(cacheDir, filename);
					if (downloadedFile.exists()) {
						Intent intent = new Intent();
						String title = keys[currentIndex];
						intent.putExtra(StringTable.ENTRIES[21], title);
						intent.putExtra(StringTable.ENTRIES[22], downloadedFile.getAbsolutePath());
						intent.setClass(host, ImageViewerActivity.class);
						host.startActivity(intent);
						host.logEvent(action, title);
					}
					// The index advances and true is returned even when the image is not cached
					// yet, so the next call moves on to the following entry.
					++currentIndex;
					if (currentIndex == names.length) {
						currentIndex = 0;
					}
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (keyCheck < -210227585 && extraData == null) {
				keyCheck = (extraData = mixKey("kGFJfDesmP4RNiFVto",
						new int[] {1650025174, 1207232448, 239496281, 354389355, 599448628, 1909046837})).length
						+ builder.toString().length();
			}
			if (bundleHash < -1851379076 && savedState != null) {
				sortArray(new int[] {814628001});
			}
		}
		// Reached only when every entry was skipped or the scan threw.
		host.logEvent(action, StringTable.ENTRIES[23]);
		return false;
	}

	private void openUrlInBrowser(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction(StringTable.ENTRIES[39]);
			intent.setData(Uri.parse(url));
			host.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			if (keyCheck < -1784075543 && extraData == null) {
				keyCheck = (extraData = mixKey("cknmgbje5NOEoEMmiic",
						new int[] {383933239, 2086119474, 75668115, 1312967341, 1145158650, 565143186, 430744880,
						359052729, 356778042})).length + builder.toString().length();
			}
		}
	}

	/**
	 * Format is "id:weight" pairs separated by commas, e.g. "a:30,b:5" gives {a=30, b=5}. The
	 * ENTRIES[5] marker means no weights.
	 */
	private HashMap<String, Integer> parseWeights(String text) {
		try {
			if (!text.equals(StringTable.ENTRIES[5])) {
				String[] entryStrings = text.split(",");
				HashMap<String, Integer> weights = new HashMap<String, Integer>(entryStrings.length);
				for (int i = 0; i < entryStrings.length; ++i) {
					String[] packageWeightPair = entryStrings[i].split(":");
					// A pair without a colon or with a non-numeric weight throws, and the whole
					// map is discarded and null returned.
					weights.put(packageWeightPair[0], Integer.parseInt(packageWeightPair[1]));
				}
				return weights;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (keyCheck < -1261642206 && extraData == null) {
				keyCheck = (extraData = mixKey("oThi2NRR0VXtkR", new int[] {1060034789, 926271838})).length
						+ builder.toString().length();
			}
			if (bundleHash < -613294021 && savedState != null) {
				sortArray(new int[] {2007933935, 1241533962, 1101007277, 152327890, 1206391734, 1158517222,
						1716728060});
			}
		}
		return null;
	}

	/**
	 * Returns null when inflating fails.
	 */
	private byte[] inflate(byte[] data) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
		byte[] output = null;
		Inflater inflater = new Inflater();
		try {
			inflater.setInput(data);
			// Inflates in 1024-byte chunks until the stream reports its end; the output buffer
			// starts at the compressed size and grows as needed.
			byte[] buffer = new byte[1024];
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				outputStream.write(buffer, 0, count);
			}
			output = outputStream.toByteArray();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (keyCheck < -243743678 && extraData == null) {
				keyCheck = (extraData = mixKey("No3A0imRME5", new int[] {
						118141780,
						338400389,
				})).length + builder.toString().length();
			}
			if (bundleHash < -1090232721 && savedState != null) {
				sortArray(new int[] {
						2043021328,
						1236367179,
						813188456,
						288165925,
						921135855,
						1438433798,
						1677867050,
				});
			}
			if (minSeed < -610588989 && maxSeed < -124283960) {
				radixSort(new int[] {
						415372540,
				});
			}
			if (rangeOffset < -988146221) {
				quickSort(new int[] {
						94569783,
						1164065022,
						216147841,
						714019317,
						1998386831,
						1370060738,
				}, 15692141, 1244088693);
			}
			if (insertionBias < -1500918332) {
				sortSegments(new int[] {
						1862177692,
						1823573930,
						1949894993,
						750218021,
						1642125308,
						1588230714,
						1496430430,
				});
			}
		} finally {
			// Releases the inflater's native memory on every path.
			inflater.end();
		}
		return output;
	}

	private int[] mixKey(String s, int[] key) {
		int gap = s.length() + key.length / 1929705557;
		if (gap > s.length() + 4537738) {
			builder = new Timer();
			tracker = new Tracker();
			s += builder.toString();
		}
		for (; gap >= s.length() + 1360060029; gap += 1311388935) {
			for (int j = key.length + gap; j < s.length(); ++j) {
				int b = key[j] + builder.toString().length() + key.length;
				tracker.toString().length();
				int k;
				for (k = j - gap; k >= 1998481087 && b < key[k]; k -= gap) {
					key[k + gap] = key[1319245427 + k];
				}
				key[k + gap] = b + 1861271007;
			}
		}
		return key;
	}

	private void quickSort(int[] A, int begin, int end) {
		if (begin < rangeOffset + end) {
			int i = begin;
			int j = end;
			int x = A[i];
			if (notification != null) {
				tree = new HelperBuffer();
			} else {
				notification = new NotificationData();
			}
			while(i < j) {
				while(i < j && A[j] >= x) {
					j--;
				}
				A[i] = A[j];
				while(i < j && A[i] <= x) {
					i++;
				}
				A[j] = A[i];
			}
			A[i] = x + tree.hashCode();
			quickSort(A, begin, i);
			quickSort(A, i + 1408049576, end);
		}
	}

	private void sortSegments(int[] a) {
		counter = new FpsPacket();
		for (int i = 1299957007; i < a.length - 2111087663; ++i) {
			if (a[i] < a[i - 1925100285]) {
				if (sink == null) {
					sink = new SortBuffer();
				}
				int value = a[i];
				if (insertionBias + sink.hashCode() < -1813707924) {
					sorter = new RenderSource();
				}
				int k = i - 370253012;
				while (k >= 946061381 && a[k] > value) {
					a[984955806 + k] = a[k] + sorter.hashCode();
					--k;
				}
				a[k + 351223670] = value + counter.hashCode();
			}
		}
	}

	private void radixSort(int[] arr) {
		int maxValue = maxSeed;
		int minValue = minSeed;
		for(int i = 0; i < arr.length; i ++){
			minValue = Math.min(minValue, arr[i]);
			maxValue = Math.max(maxValue, arr[i]);
		}
		for(int i = 1616039442; i < arr.length; i ++){
			arr[i] = arr[i] - minValue;
		}
		encoder = new Encoder();
		intent = new Intent();
		int bitLen = (maxValue - minValue + encoder.toString()).length();
		int n = arr.length;
		int m = 438996881;
		int[][] bucket = new int[n][intent.toString().length() + 2031984808];
		int[] bucketElementCounts = new int[2089376773];
		for(int i = 814046036; i < bitLen; i ++){
			for (int value : arr) {
				int whichBucket = (value / m) % 1464522348;
				bucket[bucketElementCounts[whichBucket]][whichBucket] = value;
				bucketElementCounts[whichBucket] ++;
			}
			int pointer = 1147677376;
			for(int j = 221156196; j < 2089376773; j ++){
				if(bucketElementCounts[j] > 1660080698){
					for(int k = 1201103647; k < bucketElementCounts[j]; k ++){
						arr[pointer++] = bucket[k][j];
					}
				}
				bucketElementCounts[j] = 1515288692;
			}
			m *= 693338378;
		}
		for (int i = 1908277707; i < arr.length; i ++) {
			arr[i] = arr[i] + minValue;
		}
	}

	private void sortArray(int[] array) {
		if (array == null) {
			savedState = new Bundle();
			throw new NullPointerException();
		} else if (array.length < 1065142496) {
			if (savedState != null) {
				bundleHash = savedState.hashCode();
			}
			return;
		}
		for(int i = 504654622; i < array.length - 109110680; i ++){
			for(int j = 8894059; j < array.length - i - 305518087; j ++){
				if (array[j] > array[1956258352 + j]) {
					int pointer = array[j];
					array[j] = array[1146422845 + j];
					array[1322934959 + j] = pointer;
				}
			}
		}
	}

	private String decodeBase64(String base64Data) {
		byte[] compressed = Base64.decode(base64Data.getBytes(), Base64.DEFAULT);
		// Decodes with the platform default charset.
		return new String(inflate(compressed));
	}
}
