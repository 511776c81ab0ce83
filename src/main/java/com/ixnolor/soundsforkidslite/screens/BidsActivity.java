/*
 * Shows a screen whose penguin, parrot and peacock tiles each draw a variant number from 1 to 5,
 * avoiding that tile's recent draws. The draw chooses a singular or plural name, and ShowActivity
 * is launched with the number, a type key, the BIDS category and the name. Per-type history lists
 * feed noRepeatRandom through getRandomItem. A lock view on the same screen opens the paid
 * package's store page instead of a sound.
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

public class BidsActivity extends BaseMainActivity implements View.OnClickListener {

	/**
	 * One history list per type constant in getRandomItem; each holds at most five recent draws.
	 */
	ArrayList<Integer> storkRandom = new ArrayList<Integer>();
	ArrayList<Integer> owlRandom = new ArrayList<Integer>();
	ArrayList<Integer> penguinRandom = new ArrayList<Integer>();
	ArrayList<Integer> flamingoRandom = new ArrayList<Integer>();
	ArrayList<Integer> parrotRandom = new ArrayList<Integer>();
	ArrayList<Integer> swanRandom = new ArrayList<Integer>();
	ArrayList<Integer> eagleRandom = new ArrayList<Integer>();
	ArrayList<Integer> toucanRandom = new ArrayList<Integer>();
	ArrayList<Integer> pelicanRandom = new ArrayList<Integer>();
	ArrayList<Integer> geeseRandom = new ArrayList<Integer>();
	ArrayList<Integer> peacockRandom = new ArrayList<Integer>();
	ArrayList<Integer> ostrichRandom = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bids);		
		
		initializeUI();

		// Tapping the view with id lock opens the store page of the paid package rather than
		// playing anything.
		LinearLayout layout = (LinearLayout)findViewById(R.id.lock);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://market.android.com/details?id=com.ixnolor.soundsforkids"));
				startActivity(marketIntent);
			}
		});
		
	}
	

	/*
	 * Код для обработки поступающих клик результатов
	 */
    private void initializeUI() {
        // Only these three tiles get this activity as listener; onClick matches them by view id.
        findViewById(R.id.linear_layout_penguin)
            .setOnClickListener(this);
            findViewById(R.id.linear_layout_parrot)
            .setOnClickListener(this);
            findViewById(R.id.linear_layout_peacock)
            .setOnClickListener(this);
    }


	@Override
	public void onClick(View v) {
		
		int number = 1;
		// Runs before setIntent reads the display name with getString.
		SharedPreferencesHelper.initializeLanguage(this);
		
		switch (v.getId()) {
		case R.id.linear_layout_penguin:
			number = getRandomItem(Constants.TYPE_PENGUIN);
			switch (number) {
			// Draw 3 is the single penguin; draws 1, 2, 4 and 5 use the group name.
			case 3:
				// один пингвин
				setIntent(number, "penguin", R.string.penguin);
				break;
			default:
				// группа пингвинов
				setIntent(number, "penguin", R.string.penguins);
				break;
			}
			break;

		case R.id.linear_layout_parrot:
			number = getRandomItem(Constants.TYPE_PARROT);
			switch (number) {
			// The reverse of the penguin case: draw 3 is the group of parrots, the rest a single
			// parrot.
			case 3:
				// группа попугаев
				setIntent(number, "parrot", R.string.parrots);
				break;
			default:
				// одиночный попугай
				setIntent(number, "parrot", R.string.parrot);
				break;
			}
			break;

		case R.id.linear_layout_peacock:
			number = getRandomItem(Constants.TYPE_PEACOCK);
			setIntent(number, "peacock", R.string.peacock);
			break;

		default:
			break;
		}
	}
	
/**
 * An unknown type constant returns the default 1 without touching any list.
 */
public int getRandomItem(int number) {
	int random = 1;
	switch (number) {

	case Constants.TYPE_STORK:
		random = noRepeatRandom(storkRandom);
		break;
		
	case Constants.TYPE_OWL:
		random = noRepeatRandom(owlRandom);
		break;
		
	case Constants.TYPE_PENGUIN:
		random = noRepeatRandom(penguinRandom);
		break;
		
	case Constants.TYPE_FLAMINGO:
		random = noRepeatRandom(flamingoRandom);
		break;
		
	case Constants.TYPE_PARROT:
		random = noRepeatRandom(parrotRandom);
		break;
		
	case Constants.TYPE_SWAN:
		random = noRepeatRandom(swanRandom);
		break;
		
	case Constants.TYPE_EAGLE:
		random = noRepeatRandom(eagleRandom);
		break;
		
	case Constants.TYPE_TOUCAN:
		random = noRepeatRandom(toucanRandom);
		break;
			
	case Constants.TYPE_PELICAN:
		random = noRepeatRandom(pelicanRandom);
		break;
			
	case Constants.TYPE_GEESE:
		random = noRepeatRandom(geeseRandom);
		break;
			
	case Constants.TYPE_PEACOCK:
		random = noRepeatRandom(peacockRandom);
		break;
			
	case Constants.TYPE_OSTRICH:
		random = noRepeatRandom(ostrichRandom);
		break;
		
	}
	return random;
}

private int noRepeatRandom(ArrayList<Integer> random) {
	/*
	 * рандом от 1 до 5 без повторов последних значений
	 */
	
	int iRandom = (int)(Math.random() * 5);
	// Same scheme as in AnimalsActivity: after five stored draws the two oldest are dropped, so at
	// most four values block the pick and the loop always finds a free one.
	if (random.size() >= 5){
		random.remove(0);
		random.remove(0);
	}
	boolean generate = true;
	while (generate) {
		iRandom = (int)(Math.random() * 5) + 1;
		generate = false;
		for (int i = 0; i < random.size(); i++){
			if (iRandom == random.get(i)){
				generate = true;
				break;
			}
		}
	}
	random.add(iRandom);
	return iRandom;

}

public void setIntent(int number, String typeObject, int idStringOfName){
	// Launches only while the open-new-activity flag is set, and clears it before starting so
	// further taps skip the launch meanwhile.
	if (isOpenNewActivity()){
		Intent intent = new Intent(this, ShowActivity.class);
		intent.putExtra(Constants.NUMBER, number);		
		intent.putExtra(Constants.TYPE_OF_OBJECT, typeObject);
		intent.putExtra(Constants.CATEGORY, Constants.BIDS);
		intent.putExtra(Constants.NAME, getString(idStringOfName));
		setOpenNewActivity(false);
		startActivity(intent);
	}				
}

}
