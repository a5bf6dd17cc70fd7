/*
 * Serves as the game's activity base, passing lifecycle events, dialog creation, activity results
 * and third-party calls to a set of add-in objects and to an optional Reporting sink. Subclasses
 * register add-in classes through registerAddins. Those classes are instantiated on the first
 * setCurrentDisplay call, which also lays out an ad banner area when an AdsAddin is present.
 * Dialogs and the in-app browser are queued through a Handler rather than shown directly. Ads,
 * billing, exit dialogs, third-party data and sound defaults go to the first AdsAddin or
 * IncentiveAddin found, with built-in fallbacks when neither is present.
 */
package com.calrilia.framework.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.game.core.app.CallbackListener;
import com.game.core.app.DelayLoad;
import com.zenriza.service.charge.ChargeCallback;
import com.obbezo.core.main.Game;
import com.game.framework.addin.Addin;
import com.soldazo.platform.addins.ads.AdsAddin;
import com.game.framework.addin.incentive.IncentiveAddin;
import com.app.client.ui.browser.Browser;
import com.framework.platform.core.R;

public abstract class Entry extends Game {
	/**
	 * Null unless ReportEnable was true during onCreate; every use checks for null.
	 */
	private Reporting reporting;
	private boolean isGenuine;
	/**
	 * Slots match the registered class array; a slot stays null when its class entry was null or
	 * when creation stopped on an exception. The whole array is nulled in onDestroy.
	 */
	private Addin[] addins;
	
	/**
	 * Called once from onCreate, and only while ReportEnable is true, to supply this activity's
	 * reporting sink.
	 */
	protected abstract Reporting newInstance(Entry entry);
	
	/**
	 * Static and read in onCreate, so a change affects only activities created afterwards.
	 */
	public static boolean ReportEnable=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ReportEnable) {
			reporting = newInstance(this);
		}
	}

	/**
	 * Runs after initializeAddins inside setCurrentDisplay, so each add-in is displayed once the
	 * content view is in place.
	 */
	private void displayAddins() {
		for (Addin addin : addins) {
			if (addin != null) {
				addin.display();
			}
		}
	}
	
	
	private Class<?>[] addinClasses;
	/**
	 * Only stores the classes; nothing is instantiated until setCurrentDisplay runs
	 * initializeAddins, so registration must come before that call.
	 */
	public void registerAddins(Class<?>[] addins) {
		this.addinClasses = addins;
	}

	private void initializeAddins() {
		if (addinClasses != null) {
			try {
				// The array is allocated at full length first; if creating or starting one add-in
				// throws, the loop stops, later slots stay null and earlier add-ins remain.
				addins = new Addin[addinClasses.length];
				for (int i = 0; i < addinClasses.length; i++) {
					@SuppressWarnings("rawtypes")
					Class addinClass = addinClasses[i];
					if (addinClass != null) {
						// Needs an accessible no-argument constructor; the cast throws if the
						// class is not an Addin.
						addins[i] = (Addin) addinClass.newInstance();
						addins[i].onCreate(this);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even after a failure, so later setCurrentDisplay calls neither recreate nor
			// replace the add-ins.
			addinClasses = null;
		}
	}
	
	/**
	 * Matches the exact runtime class, not subclasses, so asking for a base class of a registered
	 * add-in returns null. When a class is registered twice, the first instance is returned.
	 */
	public Addin getAddin(Class<?> key) {
		if (addins != null && key != null) {
			for (Addin addin : addins) {
				if (addin != null) {
					if (addin.getClass().equals(key)) {
						return addin;
					}
				}
			}
		}
		return null;
	}
	
	@Override
	public Object invokeThirdpartyInterface(Object key, Object... var) {
		if (addins != null) {
			for (Addin addin : addins) {
				if (addin != null) {
					String keyName = addin.getInterfaceKeyName();
					if (keyName != null) {
						if (key.toString().startsWith(keyName)) {
							return addin.invokeThirdpartyInterface(key, var);
						}
					}
				}
			}
		}
		return null;
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
		if (addins != null){
			for (Addin addin : addins) {
				if (addin != null) {
					Dialog dialog = addin.onCreateDialog(id);
					if(dialog != null){
						return dialog;
					}
				}
			}
		}
		return super.onCreateDialog(id);
	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		// Every add-in sees every prepared dialog, including ones it did not create.
		super.onPrepareDialog(id, dialog);
		if (addins != null) {
			for (Addin addin : addins) {
				if (addin != null) {
					addin.onPrepareDialog(id, dialog);
				}
			}
		}
	}
	
	
	private AdsAddin adsAddin;
	/**
	 * Caches the first AdsAddin found; once cached, it is returned without looking at the array
	 * again.
	 */
	private AdsAddin getAdsAddin() {		
		if (addins != null) {
			if (adsAddin == null) {
				for (Addin addin : addins) {
					if (addin != null) {
						if (addin instanceof AdsAddin) {
							adsAddin = (AdsAddin) addin;
							break;
						}
					}
				}
			}
		}
		return adsAddin;
	}
	
	
	private IncentiveAddin incentiveAddin;
	private IncentiveAddin getIncentiveAddin() {
		// Uses the same first-match caching as getAdsAddin, but reads addins without a null check,
		// so it relies on initializeAddins having created the array.
		if (incentiveAddin == null) {
			for (Addin addin : addins) {
				if (addin != null) {
					if (addin instanceof IncentiveAddin) {
						incentiveAddin = (IncentiveAddin) addin;
						break;
					}
				}
			}
		}
		return incentiveAddin;
	}
	
	@Override
	public void setCurrentDisplay(View view) {
		// Creates the add-ins on the first call; later calls reuse them because addinClasses has
		// been cleared.
		initializeAddins();		
		adsAddin = getAdsAddin();
		if (adsAddin != null) {
			// With an ads add-in, the game view goes inside a layout that also holds the banner
			// parent and the multi-ad container handed to the add-in.
			setContentView(R.layout.game_view);
			LinearLayout content = (LinearLayout) findViewById(R.id.gameView);
			content.addView(view);	
			LinearLayout bannerParent = (LinearLayout) findViewById(R.id.adRelativeLayout);
			adsAddin.setBannerParentView(bannerParent);
			ViewGroup view1 = (ViewGroup) findViewById(R.id.adRecyclerview);
			adsAddin.setMultiAdsView(view1);
		} else {
			super.setCurrentDisplay(view);
		}
		displayAddins();
		
		// Registers a deferred step that calls delayLoad on each add-in whenever the base class
		// runs it.
		setDelayLoad(new DelayLoad() {
			@Override
			public void load() {
				for (Addin addin : addins) {
					if (addin != null) {
						addin.delayLoad();
					}
				}
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		for (Addin addin : addins) {
			if (addin != null) {
				addin.onStart();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		for (Addin addin : addins) {
			if (addin != null) {
				addin.onStop();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reporting is notified before the add-ins, both here and in onPause.
		if (reporting != null) {
			reporting.onResume();
		}
		for (Addin addin : addins) {
			if (addin != null) {
				addin.onResume();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (reporting != null) {
			reporting.onPause();
		}
		for (Addin addin : addins) {
			if (addin != null) {
				addin.onPause();
			}
		}
	}
	
	/**
	 * Left empty, so the back key neither finishes the activity nor reaches the base class.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onDestroy() {
		// Each add-in is disposed and its slot cleared before the base class tears down the
		// activity.
		if (addins != null) {
			for (int i = 0; i < addins.length; i++) {
				if (addins[i] != null) {
					addins[i].dispose();
					addins[i] = null;
				}
			}
			addins = null;
		}		
		super.onDestroy();
	}
	
	/**
	 * Message codes read by the handler below; they must stay distinct.
	 */
	public static final int HANDLER_SHOW_EXITDIALOG = 0;
	public static final int HANDLER_SHOW_MESSAGEDIALOG = 1;
	public static final int HANDLER_SHOW_BROWSER = 2;
	public static final int HANDLER_DESTROY_BROWSER = 3;
	public static final int HANDLER_SHOW_EXITDIALOG_OUTOFMEMORY = 4;
 	/**
 	 * Bound to the looper of the thread that constructs the activity. Because every message
 	 * returns false, Handler's own handleMessage also runs afterwards.
 	 */
 	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case HANDLER_SHOW_EXITDIALOG:
				showExitDialog();
				break;
			case HANDLER_DESTROY_BROWSER:
				Browser.getInstance().dispose();
				break;
			case HANDLER_SHOW_MESSAGEDIALOG:				
				// msg.obj must be a MessageBoxArg, as built by the public showMessageBox.
				showMessageBox((MessageBoxArg) msg.obj);
				break;
			case HANDLER_SHOW_BROWSER:
				// show browser
				Browser.getInstance().showBrowserWindow(Entry.this);
				break;
			case HANDLER_SHOW_EXITDIALOG_OUTOFMEMORY:
				showOutofMemoryExitDialog();
				break;
			default:
				break;
			}
			return false;
		}
	});
 	
	@Override
	public void show(String url) {
		if(url.contains("[systemBrowser]")){
			// Drops the first 15 characters, the length of "[systemBrowser]", and passes the rest
			// to the base class.
			super.show(url.substring(15));
		}else if(url.startsWith("[facebook]")){
			// For "[facebook]123" the id is "123", since the tag is 10 characters long.
			String id = url.substring(10);
			try{
				// Tries the Facebook app URI first, then falls back to the web page if starting
				// that activity throws.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+id)));
			}catch(Exception e){
				try{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/"+id)));
				}catch(Exception e1){
					e1.printStackTrace();
				}
			}
		}else if(url.equalsIgnoreCase("[billingBrowser]")){
			incentiveAddin = getIncentiveAddin();
			if(incentiveAddin != null){
				incentiveAddin.showUrl();
			}
		}else{
			try {
				if(url.equalsIgnoreCase("[rate]")){
					// "[rate]" becomes this app's store page, which then opens in the in-app
					// browser like any other URL.
					url="https://play.google.com/store/apps/details?id="+getPackageName();
				}
				// The browser receives the URL with "browser " in front, while reporting gets the
				// resolved URL alone.
				Browser.getInstance().show(Entry.this, "browser "+url);	
				if(reporting != null){
					reporting.reportingData(url, Reporting.EmptyObjects);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void showAds(String adsKey) {
		// Does nothing when no ads add-in is registered.
		adsAddin = getAdsAddin();
		if (adsAddin != null) {
			adsAddin.showAds(adsKey);
		}
	}
	
	@Override
	public void share() {
		share(null);
	}
	
	@Override
	public void share(String msg) {
		// Builds a plain-text send intent whose text is the app name, " - " and the store link. A
		// given msg goes in front, followed by a space and a newline.
		try{
			ApplicationInfo ai = getApplicationInfo();

	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");
	        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	        String shareString=getString(R.string.app_name)+" - "+"https://play.google.com/store/apps/details?id="+ai.packageName;
	        if(msg != null){
	        	shareString=msg+" \n"+shareString;
	        }
	        shareIntent.putExtra(
	                Intent.EXTRA_TEXT,
	                shareString);

	        // The share is reported once the chooser has started, regardless of what the user
	        // picks.
	        startActivity(Intent.createChooser(shareIntent, getTitle()));		

	        if(reporting != null){
				reporting.reportingData("share", Reporting.EmptyObjects);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public Handler getHandler() {
		return handler;
	}
	
	
	@Override
	public final boolean push() {
		return false;
	}
	
	@Override
	public String getAppName() {
		return getString(R.string.app_name);
	}

	@Override
	public void showMessageBox(String title, String msg, CallbackListener listener) {
		Message message = new Message();
		message.what = HANDLER_SHOW_MESSAGEDIALOG;		
		message.obj = new MessageBoxArg(title, msg, listener);
		handler.sendMessage(message);
	}
	
	@Override
	public void exitGameMessageBox() {
		// A registered exit callback replaces the dialog entirely and receives null.
		if(getExitGameCallback() != null){
			getExitGameCallback().callback(null);
		}else{
			handler.sendEmptyMessage(HANDLER_SHOW_EXITDIALOG);
		}
	}
	
	@Override
	public void exitGameMessageBoxWithOutofMemory() {
		handler.sendEmptyMessage(HANDLER_SHOW_EXITDIALOG_OUTOFMEMORY);
	}
	

	/**
	 * Carries the dialog arguments through Message.obj to the handler.
	 */
	public class MessageBoxArg{
		public String title;
		public String message;
		public CallbackListener listener;
		public MessageBoxArg(String title, String message, CallbackListener listener) {
			this.title=title;
			this.message=message;
			this.listener=listener;
		}
	}
	
	/**
	 * Non-cancelable; the listener gets 0 for OK and 1 for Cancel, after the dialog is dismissed.
	 */
	private void showMessageBox(final MessageBoxArg arg) {
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(arg.title);
			builder.setMessage(arg.message);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();	
					if(arg.listener != null){
						arg.listener.callback(0);
					}
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();	
					if(arg.listener != null){
						arg.listener.callback(1);
					}
				}
			});
			builder.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Prefers the incentive add-in's exit dialog and falls back to the built-in one.
	 */
	private void showExitDialog(){
		incentiveAddin = getIncentiveAddin();
		if(incentiveAddin != null){
			incentiveAddin.showExitDialog(this);
		}else{
			showExitDialogDefault();
		}
	}
	
	public void showExitDialogDefault(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.prompt));
		builder.setMessage(R.string.exit_message);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();	
				// Calls the base class's exitGameMessageBox directly, because this class's
				// override would only queue another exit dialog.
				Entry.super.exitGameMessageBox();
			}
		});
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();	
			}
		});
		builder.show();
	}
	
	private void showOutofMemoryExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.prompt));
		builder.setMessage(R.string.exit_game_outofmemory);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();	
				// Calls the base class's version, since this class's override would only post the
				// dialog again.
				Entry.super.exitGameMessageBoxWithOutofMemory();
			}
		});
		builder.show();
	}
	
	@Override
	public void doCharge(String iabId, String productName, String developerPayload, ChargeCallback callback, int data, Object amount, boolean flag) {
		incentiveAddin = getIncentiveAddin();
		if(incentiveAddin != null){
			incentiveAddin.doCharge(iabId, productName, developerPayload, callback, data, amount, flag);
		}
	}
	
	@Override
	public boolean incentivizedAdIsReady() {
		incentiveAddin = getIncentiveAddin();
		if (incentiveAddin != null) {
			return incentiveAddin.incentivizedAdIsReady();
		}
		return false;
	}
	
	@Override
	public boolean watchIncentivizedAds(
			String adsKey, int key, Object data, ChargeCallback chargeCallback) {
		incentiveAddin = getIncentiveAddin();
		if (incentiveAddin != null) {
			return incentiveAddin.watchIncentivizedAds(adsKey, key, data, chargeCallback);
		}
		return false;
	}
	
	@Override
	public boolean watchIncentivizedAds(String adsKey, int key, Object data, ChargeCallback chargeCallback, Object... var) {
		incentiveAddin = getIncentiveAddin();
		if (incentiveAddin != null) {
			return incentiveAddin.watchIncentivizedAds(adsKey, key, data, chargeCallback, var);
		}
		return false;
	}
	
	
	
	public interface ActivityResultListener{
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}
	
	private ActivityResultListener activityResultListener;
	public void setActivityResultListener(ActivityResultListener activityResultListener) {
		this.activityResultListener = activityResultListener;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(activityResultListener != null){
			activityResultListener.onActivityResult(requestCode, resultCode, data);
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
		if(addins != null)
			for (Addin addin : addins) {
				if (addin != null) {
					addin.onActivityResult(requestCode, resultCode, data);
				}
			}		
	}
	
	/**
	 * Reaches the base class's onActivityResult, skipping the listener and add-in forwarding in
	 * the override.
	 */
	public void invokeOnActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean soundEnableOnEntry(){
		incentiveAddin = getIncentiveAddin();
		if (incentiveAddin != null) {
			return incentiveAddin.soundEnableOnEntry();
		}
		return true;
	}
	
	
	/**
	 * Holds only what setGenuine last stored; false until then.
	 */
	public boolean isGenuine() {
		return isGenuine;
	}
	
	public void setGenuine(boolean isGenuine) {
		this.isGenuine = isGenuine;
	}
	
	@Override
	public void notifyDestroyed() {
		// Reporting is told before the base class handles the destroy.
		if(reporting != null){
			reporting.notifyDestroy();
		}
		super.notifyDestroyed();
	}
	
	@Override
	public final Object getCustomProperties(Object key, Object defaultValue) {
		if(reporting != null){
			return reporting.getCustomProperties(key, defaultValue);
		}
		return defaultValue;
	}
	
	@Override
	public final Object getThirdpartyData(Object key, Object defaultValue) {
		incentiveAddin = getIncentiveAddin();
		if (incentiveAddin != null) {
			return incentiveAddin.getThirdpartyData(key, defaultValue);
		}
		return super.getThirdpartyData(key, defaultValue);
	}
	
	@Override
	public final void reportingData(String event, Object... var) {
		if(reporting != null){
			reporting.reportingData(event, var);
		}
		incentiveAddin = getIncentiveAddin();
		if (incentiveAddin != null) {
			incentiveAddin.reportingData(event, var);
		}
	}
}
