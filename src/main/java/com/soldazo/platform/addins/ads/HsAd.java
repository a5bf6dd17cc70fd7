/*
 * Decodes a Base64, zlib-compressed JSON list of promoted packages into parallel pipe-separated
 * arrays, downloads each entry's image into a cache directory on a background thread, and uses
 * those arrays to drive an exit dialog, store launches and a full-screen image view. The
 * constructor runs parseConfig before any show method can be used. If parsing never yields names,
 * config is null and the show methods fall back to the website or report failure. nextIndex and
 * showFallbackAd share currentIndex, so successive calls rotate through the entries. The entry
 * whose package name matches the host's own package sets enabled and the per-id weights that
 * showRandRewardAd reads.
 */
package com.soldazo.platform.addins.ads;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.DraleLor.SSB_6CineyFVG.SSB_20FqM9TrScttf.Utils;
import com.calrilia.framework.core.Entry;
import com.calrilia.framework.core.Reporting;
import com.framework.common.net.Net;
import com.framework.platform.core.R;
import com.game.GameActivity;
import com.game.common.util.Disposable2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.Inflater;

import com.game.resources.StringTable;

import org.json.JSONObject;

public class HsAd implements Disposable2 {

	private AdsAddin settings;
	/**
	 * Gallery items for other, not-installed packages; null until parseConfig builds it and again
	 * after dispose.
	 */
	private List<GalleryAdData> entries;

	private String cacheDir;
	/**
	 * Parallel arrays indexed by entry position; the loops index every array up to names.length,
	 * so each pipe field must have at least that many items.
	 */
	private String[] keys;
	private String[] titles;
	private String[] names;
	private String[] urls;

	/**
	 * Rotation cursor that wraps to 0 at names.length; nextIndex and showFallbackAd both advance
	 * it.
	 */
	private int currentIndex;
	/**
	 * Entry chosen by the last nextIndex call and read later by the click listeners through
	 * openSelected, so a later call changes which entry an open dialog's buttons launch.
	 */
	private int selectedIndex;
	private Bundle savedState;
	private JSONObject config;
	private Entry host;
	/**
	 * Starts true in the constructor; only the host's own config entry can clear it.
	 */
	private boolean enabled;

	/**
	 * Static and shared by all instances, so one instance's download thread skips a URL that
	 * another thread has already listed.
	 */
	private static List<String> downloading = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Maps a reward id to a threshold from the host's own entry; null when no entry matches or
	 * parsing fails.
	 */
	private HashMap<String, Integer> weights;

	private int bundleHash = 250731469;

	public void showAdsGameExitDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(host);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setNegativeButton(R.string.cancel, negativeListener);
		// Each exit dialog advances the rotation, so repeated exits show successive entries.
		selectedIndex = nextIndex();
		// No usable entry, or ads switched off: a plain exit prompt with a more-games button.
		if (selectedIndex == -1 || !enabled) {
			// No notice to display.
			alertDialogBuilder.setNeutralButton(R.string.more_game, neutralListener);
			alertDialogBuilder.setPositiveButton(R.string.exit_game, dismissListener);
			alertDialogBuilder.setTitle(R.string.exit_message);
			alertDialogBuilder.show();
			host.reportingData(StringTable.Strings[30]);
			return;
		}
		alertDialogBuilder.setPositiveButton(R.string.exit_game, dismissListener);
		// The file name is derived from the URL exactly as downloadFiles derives it, so the file
		// exists only after a background download has finished.
		String filename = Net.getFileNameFromUrl(urls[selectedIndex]);
		File downloadedFile = new File(cacheDir, filename);
		if (downloadedFile.exists()) {
			alertDialogBuilder.setNeutralButton(R.string.more_game, neutralListener);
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
				// Zero padding lets the image fill the dialog body.
				dialog.setView(imageView, 0, 0, 0, 0);
				// The button is recoloured in the show listener because getButton returns it only
				// once the dialog has been created, which show triggers.
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					
					@Override
					public void onShow(DialogInterface dialog) {
						AlertDialog d = (AlertDialog) dialog;
						Button nbtn = d.getButton(AlertDialog.BUTTON_NEUTRAL);
						nbtn.setTextColor(Color.RED);
					}
				});
				dialog.show();
				// Layout params exist only after show attaches the view; the height is 70% of the
				// screen, e.g. 1920 px gives 1344.
				LayoutParams params = imageView.getLayoutParams();
				params.height = (int) (host.getResources().getDisplayMetrics().heightPixels * 0.7f);
				imageView.setLayoutParams(params);
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
			} catch (Exception e) {
				e.printStackTrace();
				alertDialogBuilder.setTitle(R.string.exit_message);
				alertDialogBuilder.setMessage(StringTable.Strings[27] + titles[selectedIndex]);
				alertDialogBuilder.show();
			}
			// Reported both for the image dialog and for its text fallback.
			host.reportingData(StringTable.Strings[29]);
		} else {
			alertDialogBuilder.setNeutralButton(R.string.get_it_on_googleplay, openListener);
			alertDialogBuilder.setTitle(R.string.exit_message);
			alertDialogBuilder.setMessage(StringTable.Strings[27] + titles[selectedIndex]);
			alertDialogBuilder.show();
			host.reportingData(StringTable.Strings[28]);
		}
	}

	/**
	 * Exit confirmed: reports the event, then asks the host to shut down.
	 */
	private DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			host.reportingData(StringTable.Strings[31]);
			host.notifyDestroyed();
		}
	};

	private DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			host.reportingData(StringTable.Strings[32]);
			System.gc();
		}
	};
	private DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			openWebsite();
			host.reportingData(StringTable.Strings[33]);
			System.gc();
		}
	};

	/**
	 * The image click and the store button report the same event and open the selectedIndex entry.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			openSelected();
			host.reportingData(StringTable.Strings[34]);
		}
	};

	private DialogInterface.OnClickListener openListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			openSelected();
			host.reportingData(StringTable.Strings[34]);
		}

	};

	private void openSelected() {
		openGooglePlay(keys[selectedIndex]);
	}

	// Returns the next displayable entry, starting at currentIndex, and moves currentIndex past it.
	private int nextIndex() {
		if (config == null) {
			return -1;
		}

		String ignoreString = StringTable.Strings[18];
		int length = names.length;
		// Tests at most names.length positions, so a full lap without a usable entry returns -1
		// instead of looping; the host's own package is skipped because it counts as installed.
		// E.g. with 3 names and currentIndex 2, if entry 2 is skipped and entry 0 is usable, it
		// returns 0 and leaves currentIndex at 1.
		for (int i = 0; i < length; ++i) {
			if (names[currentIndex].equals(ignoreString) || urls[currentIndex].equals(ignoreString) ||
					keys[currentIndex].equals(ignoreString) || isInstalled(names[currentIndex])) {
				++currentIndex;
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

	public HsAd(AdsAddin settings, Entry hGameMainActivity, String base64Data) {
		// Set before parsing so that parseConfig can only switch ads off.
		enabled = true;
		host = hGameMainActivity;
		this.settings = settings;
		String configJsonString = decodeBase64(base64Data);
		parseConfig(configJsonString);
	}

	private String[] getStringArray(JSONObject config, String key) throws Exception {
		String string = config.getString(key);
		// String.split takes a regex, hence the escaped pipe; trailing empty fields are dropped,
		// so "a|b|" gives two items.
		return string.split("\\|");
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void parseConfig(String configJsonString) {
		if (configJsonString == null) {
			return;
		}

		// Without the storage permission, files are kept in internal storage.
		if (host.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			cacheDir = host.getStoragePath() + StringTable.Strings[9];
		} else {
			// With the permission, external storage is used only when it is mounted.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				cacheDir = host.getStorageSDPath() + StringTable.Strings[9];
			} else {
				cacheDir = host.getStoragePath() + StringTable.Strings[9];
			}
		}

		try {
			config = new JSONObject(configJsonString);
			titles = getStringArray(config, StringTable.Strings[10]);
			urls = getStringArray(config, StringTable.Strings[11]);
			keys = getStringArray(config, StringTable.Strings[12]);
			names = getStringArray(config, StringTable.Strings[13]);
			String[] safeCheckStrings = getStringArray(config, StringTable.Strings[14]);
			String[] weightsStrings = getStringArray(config, StringTable.Strings[15]);
			String[] imageUrlStrings = getStringArray(config, StringTable.Strings[16]);
			// The host's package name selects the entry whose safe-check field and weights apply
			// to this app; if none matches, enabled stays true and weights stays null.
			String billingPackages = host.getAppPackageName();
			for (int i = 0; i < names.length; ++i) {
				if (!billingPackages.equals(names[i])) {
					continue;
				}
				// Ads stay on only when this field matches the expected marker, compared
				// case-insensitively.
				this.enabled = safeCheckStrings[i].equalsIgnoreCase(StringTable.Strings[17]);
				weights = parseWeights(weightsStrings[i]);
				if (!enabled) {
					// The ads addin hides its banner.
					settings.invokeThirdpartyInterface(StringTable.Strings[7], false);
				}
				// Only the first matching entry applies.
				break;
			}

			// Initialize the notice items.
			entries = new ArrayList<GalleryAdData>();
			String ignoreString = StringTable.Strings[18];
			// Keeps only other packages that are not installed and carry no ignore marker. Each
			// item takes its store key from the key field.
			for (int i = 0; i < names.length; ++i) {
				if (!billingPackages.equals(names[i]) && !names[i].equals(ignoreString) &&
						!urls[i].equals(ignoreString) &&
						!keys[i].equals(ignoreString)) {
					if (!isInstalled(names[i])) {
						GalleryAdData item = new GalleryAdData();
						item.setIconUrl(imageUrlStrings[i]);
						item.setAppUrl(keys[i]);
						entries.add(item);
					}
				}
			}

			// Reads the config field when the thread runs, so a dispose before then makes
			// downloadFiles return at once.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Download the notice images in the background.
					downloadFiles(config);
				}
			}).start();
			
		} catch (Exception e) {
			e.printStackTrace();
			// Without names the arrays are unusable, so config is cleared and nextIndex and
			// showFallbackAd treat the ad set as absent.
			if (names == null) {
				config = null;
			}
			if (bundleHash < -1493208511 && savedState != null) {
				sortArray(new int[] {63057745, 63819951, 1655111230, 839869609, 1800816325});
			}
		}
	}

	@Override
	public void dispose() {
		// After this config is null, so nextIndex returns -1 and showFallbackAd returns false; the
		// shared downloading list is left as it is.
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

	/**
	 * Walks the same entries that nextIndex accepts and fetches each image that is not yet cached;
	 * an existing file is never fetched again.
	 */
	private void downloadFiles(JSONObject config) {
		if (config == null) {
			return;
		}
		try {
			String ignoreString = StringTable.Strings[18];
			for (int i = 0; i < names.length; ++i) {
				if (!names[i].equals(ignoreString) && !urls[i].equals(ignoreString) &&
						!keys[i].equals(ignoreString)) {
					if (isInstalled(names[i])) {
						continue;
					}
					String filename = Net.getFileNameFromUrl(urls[i]);
					File downloadedFile = new File(cacheDir, filename);
					if (!downloadedFile.exists()) {

						File dir = downloadedFile.getParentFile();
						// The cache directory is created on first use.
						if (!dir.exists()) {
							dir.mkdirs();
						}

						final String url = urls[i];
						try {
							if (!downloading.contains(url)) {
								downloading.add(url);
								Net.httpDownload(url, downloadedFile, null);
								downloading.remove(url);
							}
						} catch (Exception e) {
							// A failed download is only logged, and the loop moves on to the next
							// entry.
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (bundleHash < -804127867 && savedState != null) {
				sortArray(new int[] {238856468, 700436758, 1396379154, 1115078869, 1657979265});
			}
		}
	}

	public boolean adEnabled() {
		return enabled;
	}

	public List<GalleryAdData> getGalleryAdDatas() {
		// Returns the field itself, null before parsing or after dispose.
		return entries;
	}

	/**
	 * The argument is an entry's key, joined with a table string and the host's package name to
	 * form the store URI; the intent is pinned to a named class, and any failure falls through to
	 * opening the key in a browser.
	 */
	public void openGooglePlay(String packageName) {
		if (Utils.checkGooglePlayInstalled(host)) {
			try {
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(packageName + StringTable.Strings[35]
						+ host.getPackageName()));
				intent.setClassName(StringTable.Strings[36], StringTable.Strings[37]);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				host.startActivity(intent);
				host.reportingData(StringTable.Strings[38], packageName);
				return;
			} catch (Exception e) {
				// Fall back to the browser below.
			}
		}

		// Also reached when the store-app check fails.
		openUrlInBrowser(packageName);
	}

	private void openWebsite() {
		// Opens the fixed studio page through the host and reports the same address.
		host.show("http://www.studio.example");
		host.reportingData(StringTable.Strings[26], "http://www.studio.example");
	}

	public void showMoreGame() {
		// Same selection as the exit dialog, with the website as the fallback when nothing is
		// usable.
		selectedIndex = nextIndex();
		if (selectedIndex == -1 || !enabled) {
			openWebsite();
		} else {
			openSelected();
			host.reportingData(StringTable.Strings[24]);
		}
	}

	public void showRandRewardAd(String id) {
		// Math.random() * 99 lies in [0, 99), so random is 1 to 99.
		int random = (int) (Math.random() * 99) + 1;
		if (weights == null) {
			return;
		}
		Integer weight = weights.get(id);
		if (weight == null) {
			return;
		}
		// Opens an ad when random is below the weight: a weight of 30 matches 1 to 29, 29 of 99
		// draws; 0 or 1 never matches and 100 always does.
		if (random < weight) {
			selectedIndex = nextIndex();
			if (selectedIndex == -1 || !enabled) {
				openWebsite();
			} else {
				openSelected();
				host.reportingData(StringTable.Strings[25]);
			}
		}
	}

	/**
	 * Uses the same rotation as nextIndex but returns true for the first usable entry even when
	 * its image is not cached yet, in which case no view is shown. The entry's key is passed as
	 * the title, and showViewer hands it to openGooglePlay.
	 */
	public boolean showFallbackAd() {
		String action = StringTable.Strings[19];
		if (config == null || !enabled) {
			host.reportingData(action, StringTable.Strings[20]);
			return false;
		}
		try {
			String ignoreString = StringTable.Strings[18];
			int length = names.length;
			for (int i = 0; i < length; ++i) {
				if (names[currentIndex].equals(ignoreString) || urls[currentIndex].equals(ignoreString) ||
						keys[currentIndex].equals(ignoreString) || isInstalled(names[currentIndex])) {
					++currentIndex;
					if (currentIndex == names.length) {
						currentIndex = 0;
					}
				} else {
					String filename = Net.getFileNameFromUrl(urls[currentIndex]);
					File downloadedFile = new File(cacheDir, filename);
					if (downloadedFile.exists()) {
						String title = keys[currentIndex];
						showViewer(title, downloadedFile.getAbsolutePath());
						host.reportingData(action, title);
					}
					++currentIndex;
					if (currentIndex == names.length) {
						currentIndex = 0;
					}
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (bundleHash < -1851379076 && savedState != null) {
				sortArray(new int[] {814628001});
			}
		}
		// Reached after a full lap without a usable entry, or after an exception.
		host.reportingData(action, StringTable.Strings[23]);
		return false;
	}

	private void openUrlInBrowser(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction(StringTable.Strings[39]);
			intent.setData(Uri.parse(url));
			host.startActivity(intent);
		} catch (Exception e) {
			// A failure, such as no activity handling the intent, is only logged.
			e.printStackTrace();
		}
	}

	/**
	 * Parses "id:weight" pairs separated by commas, e.g. "daily:30,bonus:50" gives {daily=30,
	 * bonus=50}; the marker string means no weights. Any malformed pair, such as "a" or "a:x",
	 * throws and the whole map is discarded, returning null.
	 */
	private HashMap<String, Integer> parseWeights(String text) {
		try {
			if (!text.equals(StringTable.Strings[5])) {
				String[] entryStrings = text.split(",");
				HashMap<String, Integer> weights = new HashMap<String, Integer>(entryStrings.length);
				for (int i = 0; i < entryStrings.length; ++i) {
					String[] packageWeightPair = entryStrings[i].split(":");
					weights.put(packageWeightPair[0], Integer.parseInt(packageWeightPair[1]));
				}
				return weights;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (bundleHash < -613294021 && savedState != null) {
				sortArray(new int[] {2007933935, 1241533962, 1101007277, 152327890, 1206391734, 1158517222,
						1716728060});
			}
		}
		return null;
	}

	private byte[] inflate(byte[] data) {
		// The compressed length is only the initial buffer size; the stream grows as inflated data
		// is written.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
		byte[] output = null;
		Inflater inflater = new Inflater();
		try {
			inflater.setInput(data);
			byte[] buffer = new byte[1024];
			// Inflates in 1 KB chunks until the zlib stream reports that it is finished.
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				outputStream.write(buffer, 0, count);
			}
			output = outputStream.toByteArray();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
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
		} finally {
			// end() frees the inflater's native memory whether inflating succeeded or failed; on
			// failure output stays null.
			inflater.end();
		}
		return output;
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

	/**
	 * The house-ad picture in the full-screen view; a click on it opens its store page.
	 */
	private void showViewer(final String title, String path) {
		// Full-screen theme with no title; the layout and view ids come from GameActivity.
		final Dialog dialog = new Dialog(host, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(GameActivity.fullscreenad_view);
		ImageView imageView = (ImageView) dialog.findViewById(GameActivity.fullscreenAdView);
		imageView.setImageBitmap(BitmapFactory.decodeFile(path));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// title is the entry key, so this goes through openGooglePlay and its browser
				// fallback.
				openGooglePlay(title);
			}
		});
		dialog.findViewById(GameActivity.fullscreenAd_Close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private boolean isInstalled(String packageName) {
		try {
			// Flags 0 requests only the basic package info; a NameNotFoundException means not
			// installed, and any other exception reaches the caller.
			host.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private String decodeBase64(String base64Data) {
		// A null argument throws because getBytes is called on it; the inflated bytes become a
		// String in the platform default charset, or null when inflating fails.
		byte[] compressed = Base64.decode(base64Data.getBytes(), Base64.DEFAULT);
		byte[] inflated = inflate(compressed);
		return inflated == null ? null : new String(inflated);
	}
}
