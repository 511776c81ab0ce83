/*
 * Shows a screen of farm-animal tiles. Each tap draws a variant number from 1 to 5 that avoids
 * that tile's recent draws, picks a display-name string for it, and launches ShowActivity with the
 * number, a type key, the ANIMALS category and the name. On creation it checks that the expansion
 * file is on disk. If it is not, it starts DownloaderActivity for a result and closes when that
 * result reports a failed download. It then offers either a buy prompt or a rate prompt, whose
 * last-shown times and on/off state are kept through SharedPreferencesHelper. The per-tile history
 * lists live only as long as this activity instance.
 */
package com.ixnolor.soundsforkidslite.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixnolor.soundsforkidslite.BaseMainActivity;
import com.ixnolor.soundsforkidslite.Constants;
import com.ixnolor.soundsforkidslite.R;
import com.ixnolor.soundsforkidslite.SharedPreferencesHelper;
import com.google.android.vending.expansion.downloader.Helpers;

import java.util.ArrayList;

public class AnimalsActivity extends BaseMainActivity implements View.OnClickListener {

/**
 * Lists the expansion files that expansionFilesDelivered requires: one main file at version 3, the
 * same main.3 name that MainActivity opens from external storage.
 */
private static final XAPKFile[] xAPKS = {
        new XAPKFile(
        		  true, // true signifies a main file
                3, // the version of the APK that the file was uploaded against
                45603717L // the length of the file in bytes
                )
          };

    Context context;
    int showDialogId;
    /**
     * Each tile has its own history list, handed to noRepeatRandom so that animal does not repeat
     * a sound number too soon; none ever holds more than five entries.
     */
    ArrayList<Integer> goatRandom = new ArrayList<Integer>();
    ArrayList<Integer> cowRandom = new ArrayList<Integer>();
    ArrayList<Integer> dogRandom = new ArrayList<Integer>();
    ArrayList<Integer> catRandom = new ArrayList<Integer>();
    ArrayList<Integer> duckRandom = new ArrayList<Integer>();
    ArrayList<Integer> sheepRandom = new ArrayList<Integer>();    
    ArrayList<Integer> chickenRandom = new ArrayList<Integer>();
    ArrayList<Integer> horseRandom = new ArrayList<Integer>();
    ArrayList<Integer> frogRandom = new ArrayList<Integer>();
    ArrayList<Integer> donkeyRandom = new ArrayList<Integer>();
    ArrayList<Integer> bidRandom = new ArrayList<Integer>();
    ArrayList<Integer> pigRandom = new ArrayList<Integer>();
    
	/**
	 * Set by the first fallback from one prompt to the other, so showBuy and showRate call each
	 * other at most once and cannot recurse without end; nothing in this class resets it.
	 */
	boolean link = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.animals);
		context = this;
		
		initializeUI();
		
		checkDataAndLicense();

		// The cast gives 0 to 99, so 0 to 50 (51 of the 100 values) leads with the buy prompt and
		// 51 to 99 with the rate prompt.
		showDialogId = (int)(Math.random() * 100);
		if (showDialogId <= 50){
			showBuy();
			
		}else{
			showRate();
		}

		
	}
	
private void showBuy(){
	
	long time = SharedPreferencesHelper.getTimeOfBuyDialog(context);
	// 2400000 ms is 40 minutes since the buy dialog was last shown; before that, only the first
	// fallback tries the rate prompt instead. For example, with buy shown 10 minutes ago and rate
	// 20 minutes ago, showBuy falls to showRate, which is also too early, and no dialog appears.
	if (System.currentTimeMillis() - time > 2400000L){
		showDialogBuy();
	}
	else if (!link){ // показать рекламу другим способом, если не прошло время и еще ни разу не показано
		link = true;
		showRate();
	}	

	
}

private void showRate(){
	
	// The rate prompt is skipped entirely once turned off by OK or Never; then, or when fewer than
	// 1800000 ms (30 minutes) have passed, control falls back to showBuy once.
	if (SharedPreferencesHelper.isShowRateDialog(context)){
		
		long time = SharedPreferencesHelper.getTimeOfRateDialog(context);
		if (System.currentTimeMillis() - time > 1800000L){
			showDialogRate();
		}
		else if (!link){ // показать рекламу другим способом, если не прошло время и еще ни разу не показано
			link = true;
			showBuy();
		}
		
	}
	else if (!link){ // показать рекламу другим способом, если еще ни разу не показано
		link = true;
		showBuy();
	}	

}

private void showDialogBuy(){
	
	// The time is saved before the dialog is built, so closing it with Not now still starts the
	// 40-minute wait.
	SharedPreferencesHelper.saveTimeBuyDialog(context, System.currentTimeMillis());
	
	new AlertDialog.Builder(this)
	
	.setMessage(R.string.buy_dialog)
	
	.setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Opens the store page of the paid package in whatever app handles the view intent.
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://market.android.com/details?id=com.ixnolor.soundsforkids"));
            startActivity(marketIntent);
		}
	})
	.setNegativeButton(R.string.not_now, null)		
	.show();
	

	
}


private void showDialogRate(){
	
	// Saved before showing, so Cancel also delays the next rate prompt by 30 minutes.
	SharedPreferencesHelper.saveTimeRateDialog(context, System.currentTimeMillis());
	
	new AlertDialog.Builder(this)
	
	.setMessage(R.string.rate_dialog)
	
	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		
		public void onClick(DialogInterface dialog, int which) {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://market.android.com/details?id=com.ixnolor.soundsforkidslite"));
			startActivity(marketIntent);
			// Accepting turns the rate prompt off for good, as Never does; only Cancel leaves it
			// on.
			SharedPreferencesHelper.saveIsShowRateDialog(context, false);
			
		}
	})
	.setNeutralButton(R.string.cancel, null)	
	.setNegativeButton(R.string.never,new DialogInterface.OnClickListener() {
			
		public void onClick(DialogInterface dialog, int which) {
			SharedPreferencesHelper.saveIsShowRateDialog(context, false);
				
		}
	})
	.show();
	

	
}

/*
 * Код для закачки данных(обб)
 */

boolean expansionFilesDelivered() {
    // Each listed file must exist under its expected name with its exact byte size; the first
    // mismatch returns false.
    for (XAPKFile xf : xAPKS) {
        String fileName = Helpers.getExpansionAPKFileName(this, xf.mIsMain, xf.mFileVersion);
        if (!Helpers.doesFileExist(this, fileName, xf.mFileSize, false)){
        	return false;
        }
    }
    return true;
}

/**
 * Проверяем доступны ли файлы. Если нет, то запускаем Загрузчик.
 * 
 */
private void checkDataAndLicense() {
    // проверяем доступны ли файлы
    if (!expansionFilesDelivered()) {

        Intent intentExpansion = new Intent(this,
                DownloaderActivity.class);
        // Request code 1 is not checked in onActivityResult, which reacts only to the result
        // extra.
        startActivityForResult(intentExpansion, 1);
    }

}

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

protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	// A null result leaves the activity open; it closes only when the extra is present and not
	// DOWNLOAD_SUCCESS.
	if (data != null) {
		if(data.hasExtra(Constants.RESULT_DOWNLOAD)
				&& data.getIntExtra(Constants.RESULT_DOWNLOAD, Constants.DOWNLOAD_ERROR) != Constants.DOWNLOAD_SUCCESS) {
			finish();
		}
	}

}

/**
 * Fixed description of one expansion file: whether it is the main file, the app version it belongs
 * to and its size in bytes.
 */
private static class XAPKFile {
    public final boolean mIsMain;
    public final int mFileVersion;
    public final long mFileSize;

    XAPKFile(boolean isMain, int fileVersion, long fileSize) {
        mIsMain = isMain;
        mFileVersion = fileVersion;
        mFileSize = fileSize;
    }
}
    
/*
 * Код для обработки поступающих клик результатов
 */
    private void initializeUI() {
        // Every tile shares this activity as listener and onClick tells them apart by view id, so
        // a new tile needs both a line here and a case there.
        findViewById(R.id.linear_layout_goat)
                .setOnClickListener(this);
        findViewById(R.id.linear_layout_cow)
                .setOnClickListener(this);
        findViewById(R.id.linear_layout_dog)
        		.setOnClickListener(this);
        findViewById(R.id.linear_layout_cat)
        		.setOnClickListener(this);
        findViewById(R.id.linear_layout_duck)
        		.setOnClickListener(this);
        findViewById(R.id.linear_layout_sheep)
        		.setOnClickListener(this);  
        findViewById(R.id.linear_layout_chicken)
        		.setOnClickListener(this);      
        findViewById(R.id.linear_layout_horse)
        		.setOnClickListener(this); 
        findViewById(R.id.linear_layout_frog)
        		.setOnClickListener(this); 
        findViewById(R.id.linear_layout_donkey)
        		.setOnClickListener(this); 
        findViewById(R.id.linear_layout_bid)
        		.setOnClickListener(this); 
        findViewById(R.id.linear_layout_pig)
        		.setOnClickListener(this);                
    }

	@Override
	public void onClick(View v) {
		
		// The initial 1 is always overwritten; a view id matching no case launches nothing.
		int number = 1;
		// Runs before setIntent reads the display name with getString.
		SharedPreferencesHelper.initializeLanguage(this);
		
		switch(v.getId()) {
	        
		case R.id.linear_layout_goat:
			number = getRandomItem(Constants.TYPE_GOAT);
			// Draw 5 uses the goat_man name and draws 1 to 4 the plain goat name; the number
			// itself is still passed on, so ShowActivity knows the exact variant.
			switch (number) {
			// вкл goatMan
			case 5:
				setIntent(number, "goat", R.string.goat_man);
				break;
			default:
				setIntent(number, "goat", R.string.goat);
				break;
			}
			break;
			
		case R.id.linear_layout_cow:
			number = getRandomItem(Constants.TYPE_COW);
			// No default is needed because noRepeatRandom returns only 1 to 5; any other value
			// would launch nothing.
			switch(number) {
			case 1:
			case 2:
			case 3:
				setIntent(number, "cow", R.string.cow);
				break;
			case 4:
				setIntent(number, "cow", R.string.cow_calf);
				break;
			case 5:
				setIntent(number, "cow", R.string.cows);
				break;
			}
			break;

		case R.id.linear_layout_dog:
			number = getRandomItem(Constants.TYPE_DOG);
			setIntent(number, "dog", R.string.dog);
			break;

		case R.id.linear_layout_cat:
			number = getRandomItem(Constants.TYPE_CAT);
			setIntent(number, "cat", R.string.cat);
			break;

		case R.id.linear_layout_duck:
			number = getRandomItem(Constants.TYPE_DUCK);
			// Draws 3 and 5 share one name, but the number passed on still tells them apart.
			switch(number) {
			case 1:
				setIntent(number, "duck", R.string.ducks);
				break;
			case 2:
				setIntent(number, "duck", R.string.duckling);
				break;
			case 3:
			case 5:
				setIntent(number, "duck", R.string.duck_and_duckling);
				break;
			case 4:
				setIntent(number, "duck", R.string.duck_and_ducklings);
				break;
			}
			break;

		case R.id.linear_layout_sheep:
			number = getRandomItem(Constants.TYPE_SHEEP);
			switch(number) {
			case 1:
				setIntent(number, "sheep", R.string.sheep_and_lamb);
				break;
			case 2:
				setIntent(number, "sheep", R.string.sheep);
				break;
			case 3:
				setIntent(number, "sheep", R.string.sheep_lamb);
				break;
			case 4:
			case 5:
				setIntent(number, "sheep", R.string.sheeps);
				break;
			}
			break;

		case R.id.linear_layout_chicken:
			number = getRandomItem(Constants.TYPE_CHICKEN);
			switch(number) {
			case 1:
				setIntent(number, "chicken", R.string.chicken_little);
				break;
			case 2:
				setIntent(number, "chicken", R.string.chicken_and_little_chicken);
				break;
			case 3:
			case 4:
				setIntent(number, "chicken", R.string.chicken);
				break;
			case 5:
				setIntent(number, "chicken", R.string.chicken_rooster);
				break;
			}
			break;

		case R.id.linear_layout_horse:
			number = getRandomItem(Constants.TYPE_HORSE);
			switch(number) {
			case 1:
			case 2:
			case 4:
				setIntent(number, "horse", R.string.horse);
				break;
			case 3:
			case 5:
				setIntent(number, "horse", R.string.horses);
				break;
			}
			break;

		case R.id.linear_layout_frog:
			number = getRandomItem(Constants.TYPE_FROG);
			setIntent(number, "frog", R.string.frog);
			break;

		case R.id.linear_layout_donkey:
			number = getRandomItem(Constants.TYPE_DONKEY);
			switch(number) {
			// Only draw 4 uses the plural name.
			case 4:
				setIntent(number, "donkey", R.string.donkeys);
				break;
			default:
				setIntent(number, "donkey", R.string.donkey);
				break;
			}
			break;

		case R.id.linear_layout_bid:
			number = getRandomItem(Constants.TYPE_BID);
			switch(number) {
			case 1:
				setIntent(number, "bid", R.string.bid_bullfinch);
				break;
			case 2:
				setIntent(number, "bid", R.string.bid_seagull);
				break;
			case 3:
				setIntent(number, "bid", R.string.bid_raven);
				break;
			case 4:
				setIntent(number, "bid", R.string.bid_robin);
				break;
			case 5:
				setIntent(number, "bid", R.string.bid_dove);
				break;
			}
			break;

		case R.id.linear_layout_pig:
			number = getRandomItem(Constants.TYPE_PIG);
			switch(number) {
			case 1:
			case 4:
			case 5:
				setIntent(number, "pig", R.string.pig);
				break;
			case 2:
				setIntent(number, "pig", R.string.pigs);
				break;
			case 3:
				setIntent(number, "pig", R.string.pig_and_piglets);
				break;
			}
			break;
		}
	}
	
	/**
	 * Picks the history list for a type constant; an unknown type leaves the default 1 and updates
	 * no list.
	 */
	public int getRandomItem(int number) {
		int random = 1;
		switch (number) {

		case Constants.TYPE_GOAT:
			random = noRepeatRandom(goatRandom);
			break;
		
		case Constants.TYPE_COW:
			random = noRepeatRandom(cowRandom);
			break;
		
		case Constants.TYPE_DOG:
			random = noRepeatRandom(dogRandom);
			break;
		
		case Constants.TYPE_CAT:
			random = noRepeatRandom(catRandom);
			break;
		
		case Constants.TYPE_DUCK:
			random = noRepeatRandom(duckRandom);
			break;
		
		case Constants.TYPE_SHEEP:
			random = noRepeatRandom(sheepRandom);
			break;
		
		case Constants.TYPE_CHICKEN:
			random = noRepeatRandom(chickenRandom);
			break;
		
		case Constants.TYPE_HORSE:
			random = noRepeatRandom(horseRandom);
			break;
			
		case Constants.TYPE_FROG:
			random = noRepeatRandom(frogRandom);
			break;
			
		case Constants.TYPE_DONKEY:
			random = noRepeatRandom(donkeyRandom);
			break;
			
		case Constants.TYPE_BID:
			random = noRepeatRandom(bidRandom);
			break;
			
		case Constants.TYPE_PIG:
			random = noRepeatRandom(pigRandom);
			break;
		}
		return random;
	}
	
	private int noRepeatRandom(ArrayList<Integer> history) {
		/*
		 * рандом от 1 до 5 без повторов последних значений
		 */
		
		int random = (int)(Math.random() * 5);
		// Dropping the two oldest entries once five are stored keeps the loop below solvable.
		// Trace: draws 1 to 5 fill the list with five distinct values; the sixth call trims it to
		// 3, picks one of the 2 free values and stores 4; the seventh has one free value and
		// stores 5; the eighth trims again.
		if (history.size() >= 5){
			history.remove(0);
			history.remove(0);
		}
		boolean generate = true;
		// Ends because at most four values are in the history here, leaving at least one of the
		// five free.
		while (generate) {
			random = (int)(Math.random() * 5) + 1;
			generate = false;
			for (int i = 0; i < history.size(); i++){
				if (random == history.get(i)){
					generate = true;
					break;
				}
			}
		}
		history.add(random);
		return random;

	}

// интент для повторяющегося кода
	public void setIntent(int number, String typeObject, int idStringOfName){
		// Launches only while the open-new-activity flag is set; the draw above has already been
		// stored in the history either way.
		if (isOpenNewActivity()){
			Intent intent = new Intent(this, ShowActivity.class);
			intent.putExtra(Constants.NUMBER, number);		
			intent.putExtra(Constants.TYPE_OF_OBJECT, typeObject);
			intent.putExtra(Constants.CATEGORY, Constants.ANIMALS);
			intent.putExtra(Constants.NAME, getString(idStringOfName));
			// Clearing the flag before startActivity makes further taps skip the launch while it
			// stays false.
			setOpenNewActivity(false);
			startActivity(intent);
		}				
	}
	
}
