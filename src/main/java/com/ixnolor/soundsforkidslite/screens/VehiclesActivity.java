/*
 * Shows the vehicles screen, where tapping the helicopter, fire truck or train tile opens
 * ShowActivity with a number from 1 to 5 for that vehicle, and tapping the lock area opens a store
 * page through an ACTION_VIEW intent. A tap goes from onClick to getRandomItem, which picks that
 * vehicle's history list. noRepeatRandom then draws a number not in that history, and setIntent
 * packs the extras. The history lists are per-instance state, so they start empty again whenever
 * the activity is recreated.
 */
package com.ixnolor.soundsforkidslite.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnolor.soundsforkidslite.BaseMainActivity;
import com.ixnolor.soundsforkidslite.Constants;
import com.ixnolor.soundsforkidslite.R;
import com.ixnolor.soundsforkidslite.SharedPreferencesHelper;

import java.util.ArrayList;

public class VehiclesActivity extends BaseMainActivity implements View.OnClickListener {

	/**
	 * Recent-pick history per vehicle type, oldest first; noRepeatRandom keeps each list at five
	 * entries or fewer, all in 1 to 5.
	 */
	ArrayList<Integer> truckRandom = new ArrayList<Integer>();
	ArrayList<Integer> airplaneRandom = new ArrayList<Integer>();
	ArrayList<Integer> helicopterRandom = new ArrayList<Integer>();
	ArrayList<Integer> firetruckRandom = new ArrayList<Integer>();
	ArrayList<Integer> busRandom = new ArrayList<Integer>();
	ArrayList<Integer> carRandom = new ArrayList<Integer>();
	ArrayList<Integer> bicycleRandom = new ArrayList<Integer>();
	ArrayList<Integer> shipRandom = new ArrayList<Integer>();
	ArrayList<Integer> trainRandom = new ArrayList<Integer>();
	ArrayList<Integer> horsesWagonRandom = new ArrayList<Integer>();
	ArrayList<Integer> tractorRandom = new ArrayList<Integer>();
	ArrayList<Integer> motorcycleRandom = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicles);
		initializeUI();

		 LinearLayout lockLayout = (LinearLayout) findViewById(R.id.lock);
		 
		 	lockLayout.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v)
	            {
	                Intent marketIntent = new Intent(Intent.ACTION_VIEW, 
	                        Uri.parse("http://market.android.com/details?id=com.ixnolor.soundsforkids"));
	                startActivity(marketIntent);
	            }
	        });
		
	}
	private void initializeUI() {
		// Only these three tiles use this activity as listener; the lock view gets its own
		// listener in onCreate.
		findViewById(R.id.linear_layout_helicopter).setOnClickListener(this);
		findViewById(R.id.linear_layout_firetruck).setOnClickListener(this);
		findViewById(R.id.linear_layout_train).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Runs on every tap, even for views not handled below, and before setIntent reads the name
		// string.
		SharedPreferencesHelper.initializeLanguage(this);
		switch (v.getId()) {
		
		case R.id.linear_layout_helicopter:
			setIntent(getRandomItem(Constants.TYPE_HELICOPTER),"helicopter",R.string.helicopter );
			break;
		case R.id.linear_layout_firetruck:
			setIntent(getRandomItem(Constants.TYPE_FIRETRUCK),"firetruck",  R.string.firetruck);
			break;
		case R.id.linear_layout_train:
			setIntent(getRandomItem(Constants.TYPE_TRAIN),"train", R.string.train );
			break;
		}
		
	}
	
	

	// Maps a vehicle type code (60..71) to its history list; unknown codes give 1
	public int getRandomItem(int type) {
		int numberRandomItem = 1;
		switch (type) {

		case Constants.TYPE_TRUCK:
			numberRandomItem = noRepeatRandom(truckRandom);
			break;
		case Constants.TYPE_AIRPLANE:
			numberRandomItem = noRepeatRandom(airplaneRandom);
			break;
		case Constants.TYPE_HELICOPTER:
			numberRandomItem = noRepeatRandom(helicopterRandom);
			break;
		case Constants.TYPE_FIRETRUCK:
			numberRandomItem = noRepeatRandom(firetruckRandom);
			break;
		case Constants.TYPE_BUS:
			numberRandomItem = noRepeatRandom(busRandom);
			break;
		case Constants.TYPE_CAR:
			numberRandomItem = noRepeatRandom(carRandom);
			break;
		case Constants.TYPE_BICYCLE:
			numberRandomItem = noRepeatRandom(bicycleRandom);
			break;
		case Constants.TYPE_SHIP:
			numberRandomItem = noRepeatRandom(shipRandom);
			break;
		case Constants.TYPE_TRAIN:
			numberRandomItem = noRepeatRandom(trainRandom);
			break;
		case Constants.TYPE_HORSES_WAGON:
			numberRandomItem = noRepeatRandom(horsesWagonRandom);
			break;
		case Constants.TYPE_TRACTOR:
			numberRandomItem = noRepeatRandom(tractorRandom);
			break;
		case Constants.TYPE_MOTORCYCLE:
			numberRandomItem = noRepeatRandom(motorcycleRandom);
			break;

		}

		return numberRandomItem;
	}
	
	private int noRepeatRandom(ArrayList<Integer> arrayNumber){
		boolean noRepeat=true;
		int randomNumber = (int) (Math.random() * 5.0) ;
		// Once all five values are in the history, the two oldest are dropped, so the next draw
		// can only return one of those two; e.g. [3,1,5,2,4] becomes [5,2,4] and the result is 3
		// or 1.
		if (arrayNumber.size()>=5){
			arrayNumber.remove(0);
			arrayNumber.remove(0);
		}
		
		// Redraws from 1 to 5 until the value is absent from the history; at most four entries
		// remain at this point, so a free value always exists and the loop ends.
		while (noRepeat ){
			randomNumber = (int) (Math.random() * 5.0)+1 ;
			noRepeat=false;
			for(int i=0;i<arrayNumber.size();i++){
				if(randomNumber==arrayNumber.get(i)){
					noRepeat=true;
					break;
				}
			}
		}
		
		// Appending keeps the list oldest first, which is what the two removals at index 0 rely
		// on.
		arrayNumber.add(randomNumber);
		
		return randomNumber;
	}

	public void setIntent(int number,String typeObject, int idStringOfName) {
		// Nothing happens unless the open-new-activity flag is true.
		if (isOpenNewActivity()) {
			
			Intent intent = new Intent(VehiclesActivity.this, ShowActivity.class);
			intent.putExtra(Constants.NUMBER, number);
			// The type string is passed under the key TYPE_OF_OBJECT, together with the number
			// chosen from 1 to 5.
			intent.putExtra(Constants.TYPE_OF_OBJECT, typeObject);
			intent.putExtra(Constants.CATEGORY, Constants.VEHICLES);
			intent.putExtra(Constants.NAME, getString(idStringOfName));
			
			// Clearing the flag before starting means later taps do nothing until the flag is set
			// true again.
			setOpenNewActivity(false);
			startActivity(intent);
		}
	}
}
