/*
 * Hosts five tabs, each running one category activity inside this screen. On creation it applies a
 * saved or device language before inflating anything, builds the tabs, connects the Tapjoy SDK
 * when a network is up, and opens the main expansion archive on a background thread into the
 * static expansionFile. The static refreshTabHost and tabNumber fields carry a restart request
 * across instances. On a later resume, the activity saves its current tab, finishes and relaunches
 * itself, and the new instance selects that tab again.
 */
package com.ixnolor.soundsforkidslite.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.ixnolor.soundsforkidslite.BaseTabActivity;
import com.ixnolor.soundsforkidslite.Constants;
import com.ixnolor.soundsforkidslite.R;
import com.tapjoy.TapjoyConnect;

import java.util.Locale;

public class MainActivity extends BaseTabActivity {

	/**
	 * Static, so it outlives this instance; when true on any resume but the first, refreshTabHost
	 * restarts the activity.
	 */
	public static boolean refreshTabHost = false;
	/**
	 * Written by the loader thread started in onCreate; stays null until the archive opens, and is
	 * set back to null if opening fails.
	 */
	public static ZipResourceFile expansionFile = null;	
	/**
	 * Kept across the restart so the new instance returns to the same tab; 0 is the first tab and
	 * needs no selection.
	 */
	public static int tabNumber = 0;	
	
	TabHost tabHost;
	TextView animalsTxt,safariTxt,bidsTxt,vehiclesTxt,musicTxt;
	/**
	 * Makes the onResume that directly follows onCreate skip the restart check.
	 */
	boolean firstStart = true;
	
	// определение доступности Интернета
	 boolean isOnline() {

		 ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		 if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
			 return true;
		 } else {
		 return false;
		 }
		 } 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		refreshTabHost = false;
		// The locale is applied before setContentView and the getString calls in initialTabHost,
		// so the layout and tab labels come from that language's resources.
		loadLanguage();

		setContentView(R.layout.main);

		initialTabHost();

		if(isOnline()){
			 // Подключение Tapjoy
		      TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", 0);
		}		

	    // Starts a loader only while no archive is held. After a failure the field stays null, so
	    // the next onCreate tries again; the path is storage root, EXP_PATH, package name, then
	    // main.3.<package>.obb.
	    if (expansionFile == null)
	    {
	        (new Thread(new Runnable() {
	        public void run() {
	            String packageName = getPackageName();
	            String pathRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	            String pathExp = pathRoot + Constants.EXP_PATH + packageName + "/" + "main." + 3 + "."
	                    + packageName + ".obb";
	            try {
	                expansionFile = new ZipResourceFile(pathExp);
	            } catch (Exception e) {
	                expansionFile = null;
	            }
	        }
	    })).start();
	    }
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		refreshTabHost();
	}
	
	private void refreshTabHost(){
		if (!firstStart)
		if (refreshTabHost){
			// Saves the current tab into the static field, then finish and a fresh start with no
			// animation rebuild the tabs in the current language.
			tabNumber = tabHost.getCurrentTab();
			refreshTabHost = false;
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			startActivity(intent);
		}
		firstStart = false;
	}
	
	private void loadLanguage(){
		SharedPreferences sharedPreferences = getSharedPreferences(Constants.SETTINGS_FILE,
				Activity.MODE_PRIVATE);
		// Without a saved choice, the first two characters of the default locale are used, e.g.
		// en_US gives en; setLocale then stores it, so later starts read the saved value.
		if(sharedPreferences.contains(Constants.LOCALE))
			setLocale(sharedPreferences.getString(Constants.LOCALE, Constants.ENGLISH_CODE));
		else
			setLocale(Locale.getDefault().toString().substring(0, 2));
	}
	
	public void setLocale(String strLocale)
	{
	    Locale locale = new Locale(strLocale);
	    Locale.setDefault(locale);
	    Configuration config = new Configuration();
	    config.locale = locale;
	    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	    getResources().updateConfiguration(config, null);
	    
	    SharedPreferences sharedPreferences = getSharedPreferences(Constants.SETTINGS_FILE,
				Activity.MODE_PRIVATE);
	    SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putString(Constants.LOCALE, strLocale);
		editor.commit();
	}
	
	// Создание закладки
	private void initialTabHost() {
		// Get TabHost Refference
		tabHost = getTabHost();
		// Add Tab to TabHost
		addTab(getString(R.string.animals), R.drawable.animals, AnimalsActivity.class);
		addTab(getString(R.string.safari), R.drawable.safari, SafariActivity.class);
		addTab(getString(R.string.birds), R.drawable.bird, BidsActivity.class);
		addTab(getString(R.string.vehicles), R.drawable.vehicles, VehiclesActivity.class);
		addTab(getString(R.string.music), R.drawable.music, MusicActivity.class);
		// Tab indices run from 0 to 4 here; 0 is already selected by default.
		if (tabNumber != 0 && tabNumber <= tabHost.getTabWidget().getTabCount())
			tabHost.setCurrentTab(tabNumber);
	}

	// Создание отдельной закладки
	private void addTab(String label, int drawableId, Class c) {
		Intent intent = new Intent(this, c);
		TabHost.TabSpec spec = tabHost.newTabSpec(label);
		
		// attachToRoot is false because setIndicator hands the view to the tab widget, which adds
		// it itself.
		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
				getTabWidget(), false);
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(label);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);
		
		spec.setIndicator(tabIndicator);
		// The tab's content is an activity of class c, started inside this host when the tab is
		// shown.
		spec.setContent(intent);
		
		tabHost.addTab(spec);
	}


}
