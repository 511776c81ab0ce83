/*
 * Shows a screen of wild-animal pictures. Tapping the dolphin, leopard or elephant tile draws a
 * picture number from 1 to 5, chooses a name string for that number, and opens ShowActivity with
 * the number, animal key, safari category and name. getRandomItem maps an animal type to that
 * animal's history list in this activity's fields, and noRepeatRandom draws against that list so
 * recent pictures are not repeated. A lock tile instead opens a fixed market web address.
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

public class SafariActivity extends BaseMainActivity implements View.OnClickListener {
	
	//переменные для рандома
	ArrayList<Integer> deerRandom = new ArrayList<Integer>();
	/**
	 * Like the deer list above, each animal's history is separate and is reset whenever this
	 * activity instance is recreated.
	 */
	ArrayList<Integer> bearRandom = new ArrayList<Integer>();
	ArrayList<Integer> sealRandom = new ArrayList<Integer>();
	ArrayList<Integer> monkeyRandom = new ArrayList<Integer>();
	ArrayList<Integer> dolphinRandom = new ArrayList<Integer>();
	ArrayList<Integer> camelRandom = new ArrayList<Integer>();
	ArrayList<Integer> zebraRandom = new ArrayList<Integer>();
	ArrayList<Integer> lionRandom = new ArrayList<Integer>();
	ArrayList<Integer> wolfRandom = new ArrayList<Integer>();
	ArrayList<Integer> leopardRandom = new ArrayList<Integer>();
	ArrayList<Integer> elephantRandom = new ArrayList<Integer>();
	ArrayList<Integer> kangarooRandom = new ArrayList<Integer>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.safari);
      initializeUI();
      // Tapping the lock tile fires ACTION_VIEW on the fixed market address, leaving the picture
      // histories untouched.
      LinearLayout llBP = (LinearLayout) this.findViewById(R.id.lock);
      llBP.setOnClickListener(new View.OnClickListener(){
           public void onClick(View v){
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.ixnolor.soundsforkids"));
        startActivity(intent);   
           }
      });
      
    }
    
    /**
     * Only these three tiles call onClick, so taps on this screen fill only the dolphin, leopard
     * and elephant histories.
     */
    private void initializeUI() {	    	
    	findViewById(R.id.linear_layout_dolphin).setOnClickListener(this);
    	findViewById(R.id.linear_layout_leopard).setOnClickListener(this);
    	findViewById(R.id.linear_layout_elephant).setOnClickListener(this);
    }   
    
	@Override
	public void onClick(View view) {
		SharedPreferencesHelper.initializeLanguage(this);
		// Starts at 1, but each tile case below replaces it with a fresh pick before it is read.
		int randomNumber = 1; 
		switch (view.getId()) {
		case R.id.linear_layout_dolphin:
			 	randomNumber = getRandomItem(Constants.TYPE_DOLPHIN);
				// Picks 1, 2 and 5 use the singular dolphin name and 3 and 4 the plural one, e.g.
				// a pick of 4 sends R.string.dolphins.
				switch (randomNumber) {
					case 1:
					case 2:
					case 5: {
						setIntent(randomNumber, "dolphin", R.string.dolphin);
					}break;
					case 3: 
					case 4:	{
						setIntent(randomNumber, "dolphin", R.string.dolphins);
					}break;	
				}				
			break;

		
		case R.id.linear_layout_leopard:
			 	randomNumber = getRandomItem(Constants.TYPE_LEOPARD);
				// Pick 3 sends the leopard_tiger name and pick 5 the leopard_panther name; 1, 2
				// and 4 send the plain leopard name.
				switch (randomNumber) {
					case 1:
					case 2:
					case 4: {
						setIntent(randomNumber, "leopard", R.string.leopard);
					}break;
					case 3: {
						setIntent(randomNumber, "leopard", R.string.leopard_tiger);
					}break;	
					case 5:	{
						setIntent(randomNumber, "leopard", R.string.leopard_panther);
					}break;	
				}				
			break;
			
		case R.id.linear_layout_elephant:
				randomNumber = getRandomItem(Constants.TYPE_ELEPHANT);
				// Odd picks send the singular elephant name and even picks the plural one, e.g. 2
				// sends R.string.elephants.
				switch (randomNumber) {
					case 1:
					case 3:
					case 5: {
						setIntent(randomNumber, "elephant", R.string.elephant);
					}break;
					case 2: 
					case 4:	{
						setIntent(randomNumber, "elephant", R.string.elephants);
					}break;	
				}				
			break;			
		}
	}
	
	
	
	/**
	 * Рандом для всех картинок, чтоб убрать повторение картинок.
	 * @param number порядковый номер в categoryPage 
	 */
	public int getRandomItem(int number) {
		// Returned unchanged for a type that matches none of the twelve cases, with no history
		// updated.
		int numberOfImage = 1;
		switch (number) {
			case Constants.TYPE_DEER: {
				numberOfImage = noRepeatRandom(deerRandom);
			}break;
			case Constants.TYPE_BEAR: {
				numberOfImage = noRepeatRandom(bearRandom);
			}break;
			case Constants.TYPE_SEAL: {
				numberOfImage = noRepeatRandom(sealRandom);
			}break;
			case Constants.TYPE_MONKEY: {
				numberOfImage = noRepeatRandom(monkeyRandom);
			}break;
			case Constants.TYPE_DOLPHIN: {
				numberOfImage = noRepeatRandom(dolphinRandom);
			}break;
			case Constants.TYPE_CAMEL: {
				numberOfImage = noRepeatRandom(camelRandom);
			}break; 
			case Constants.TYPE_ZEBRA: {
				numberOfImage = noRepeatRandom(zebraRandom);
			}break;
			case Constants.TYPE_LION: {
				numberOfImage = noRepeatRandom(lionRandom);
			}break;
			case Constants.TYPE_WOLF: {
				numberOfImage = noRepeatRandom(wolfRandom);
			}break;
			case Constants.TYPE_LEOPARD: {
				numberOfImage = noRepeatRandom(leopardRandom);
			}break;
			case Constants.TYPE_ELEPHANT: {
				numberOfImage = noRepeatRandom(elephantRandom);
			}break; 
			case Constants.TYPE_KANGAROO: {
				numberOfImage = noRepeatRandom(kangarooRandom);
			}break;			
		}
		return numberOfImage;
	}	
	
	
	/**
	 * Возвращает случайное число от 1 до 5, не повторяя недавно выпавшие числа.
	 * @param arrayNumber список недавно выпавших чисел.
	 * @return random number
	 */
	private int noRepeatRandom(ArrayList<Integer> arrayNumber) {
		int randomNumber = (int)(Math.random()*5);
		boolean contains = true;
		// Trace from an empty list: draws 2, 5, 1 and 4 are accepted in turn, the fifth call can
		// only yield 3, and the sixth call drops 2 and 5 and redraws until it gets one of those
		// two.
		if (arrayNumber.size()>=5) {
			arrayNumber.remove(0);
			arrayNumber.remove(0);
		}
		
		// Always ends, since after the trim at most four of the five candidate values are in the
		// list.
		while (contains) {
			randomNumber = (int)(Math.random()*5) + 1;
			contains = false;
			for (int i = 0; i < arrayNumber.size(); i++) {
				if (randomNumber == arrayNumber.get(i)) {
					contains = true;
					break;
				}				
			}				
		}
		arrayNumber.add(randomNumber);
		return randomNumber;
	}	
	
	/**
	 * Запускает новое активти в зависимости какая картинка была нажата.
	 * @param i номер выбраной картинки
	 * @param imageId - идентификатор картинки
	 * @param idStringOfName - индекс strings для имени картинки
	 */	
	public void setIntent(int i, String imageId, int idStringOfName) {
		// Launch only while isOpenNewActivity() is true; the flag is cleared just before
		// startActivity so a second tap is skipped until it is set again.
		if (isOpenNewActivity()) {
			Intent intent = new Intent(this, ShowActivity.class);
			intent.putExtra(Constants.NUMBER, i);
			intent.putExtra(Constants.TYPE_OF_OBJECT, imageId);
			intent.putExtra(Constants.CATEGORY, Constants.SAFARI);
			// Установка имени для выбраной картинки
			intent.putExtra(Constants.NAME, getString(idStringOfName));
			setOpenNewActivity(false);
			startActivity(intent);
		}
	}
	
	
}
