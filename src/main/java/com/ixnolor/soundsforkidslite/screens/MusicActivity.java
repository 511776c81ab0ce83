/*
 * Shows a screen of instrument pictures. Tapping the violin, organ or saxophone tile picks a
 * picture number from 1 to 5 and opens ShowActivity with that number, the instrument key, the
 * music category and a display name. Each instrument keeps its own list of recent picks in this
 * activity's fields, which getRandomItem routes to noRepeatRandom so the same picture does not
 * come up again soon. A separate lock tile opens a fixed market web address instead of a picture.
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

public class MusicActivity extends BaseMainActivity implements View.OnClickListener {
	
	
	//переменные для рандома
	ArrayList<Integer> xylophoneRandom = new ArrayList<Integer>();
	/**
	 * Like the list above, each of these per-instrument histories holds at most five distinct
	 * values from 1 to 5 and lives only as long as this activity instance, so a recreated screen
	 * starts with empty histories.
	 */
	ArrayList<Integer> fluteRandom = new ArrayList<Integer>();
	ArrayList<Integer> accordionRandom = new ArrayList<Integer>();
	ArrayList<Integer> trumpetRandom = new ArrayList<Integer>();
	ArrayList<Integer> harmonicaRandom = new ArrayList<Integer>();
	ArrayList<Integer> guitarRandom = new ArrayList<Integer>();
	ArrayList<Integer> violinRandom = new ArrayList<Integer>();
	ArrayList<Integer> organRandom = new ArrayList<Integer>();
	ArrayList<Integer> harpRandom = new ArrayList<Integer>();
	ArrayList<Integer> saxophoneRandom = new ArrayList<Integer>();
	ArrayList<Integer> drumRandom = new ArrayList<Integer>();
	ArrayList<Integer> pianoRandom = new ArrayList<Integer>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.music);
      initializeUI();
      // The lock tile sends an ACTION_VIEW intent for the fixed market address, so whichever
      // installed app handles that URL opens it; no picture is chosen on this path.
      LinearLayout llBP = (LinearLayout) this.findViewById(R.id.lock);
      llBP.setOnClickListener(new View.OnClickListener(){
           public void onClick(View v){
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.ixnolor.soundsforkids"));
        startActivity(intent); 
           }
      });
      
    }
    
    /**
     * Only these three tiles are wired to onClick, so this screen's own taps fill only the violin,
     * organ and saxophone histories.
     */
    private void initializeUI() {	    	
    	findViewById(R.id.linear_layout_violin).setOnClickListener(this);
    	findViewById(R.id.linear_layout_organ).setOnClickListener(this);
    	findViewById(R.id.linear_layout_saxophone).setOnClickListener(this);
    }   
    
	@Override
	public void onClick(View view) {
		// Runs on every tap, ahead of the getString call that setIntent makes for the display
		// name.
		SharedPreferencesHelper.initializeLanguage(this);
		switch (view.getId()) {
		case R.id.linear_layout_violin:
			int _violin = getRandomItem(Constants.TYPE_VIOLIN);
			// Picks 1 to 4 send the singular violin name and 5 sends the plural one, e.g. a pick
			// of 5 passes R.string.violins; since noRepeatRandom only returns 1 to 5, every pick
			// opens a screen.
			switch (_violin) {
				case 1:
				case 2:
				case 3:
				case 4: 
					setIntent(_violin, "violin", R.string.violin);
				break;
				case 5: 
					setIntent(_violin, "violin", R.string.violins);
				break;			
			}
		break;
		case R.id.linear_layout_organ:
			setIntent(getRandomItem(Constants.TYPE_ORGAN), "organ", R.string.organ);
		break;		
		case R.id.linear_layout_saxophone:
			setIntent(getRandomItem(Constants.TYPE_SAXOPHONE), "saxophone", R.string.saxophone);
		break;		
		}
	}
	
	
	
	/**
	 * Рандом для всех картинок, чтоб убрать повторение картинок.
	 * @param number порядковый номер в categoryPage 
	 */
	public int getRandomItem(int number) {
		// Stays 1 for a type outside the twelve cases, and then no history list is touched.
		int numberOfImage = 1;
		switch (number) {

			case Constants.TYPE_XYLOPHONE:
				numberOfImage = noRepeatRandom(xylophoneRandom);
			break;
			case Constants.TYPE_FLUTE:
				numberOfImage = noRepeatRandom(fluteRandom);
			break;
			case Constants.TYPE_ACCORDION:
				numberOfImage = noRepeatRandom(accordionRandom);
			break;
			case Constants.TYPE_TRUMPET:
				numberOfImage = noRepeatRandom(trumpetRandom);
			break;
			case Constants.TYPE_HARMONICA:
				numberOfImage = noRepeatRandom(harmonicaRandom);
			break;		
			case Constants.TYPE_GUITAR:
				numberOfImage = noRepeatRandom(guitarRandom);
			break;		
			case Constants.TYPE_VIOLIN:
				numberOfImage = noRepeatRandom(violinRandom);
			break;		
			case Constants.TYPE_ORGAN:
				numberOfImage = noRepeatRandom(organRandom);
			break;		
			case Constants.TYPE_HARP:
				numberOfImage = noRepeatRandom(harpRandom);
			break;		
			case Constants.TYPE_SAXOPHONE:
				numberOfImage = noRepeatRandom(saxophoneRandom);
			break;		
			case Constants.TYPE_DRUM:
				numberOfImage = noRepeatRandom(drumRandom);
			break;		
			case Constants.TYPE_PIANO:
				numberOfImage = noRepeatRandom(pianoRandom);
			break;		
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
		// Five stored values means all of 1 to 5 have been used, so the two oldest are dropped and
		// become the only candidates. Trace: picks 3, 1, 5, 2, 4 fill the list; the next call
		// removes 3 and 1 and can only return one of them.
		if (arrayNumber.size()>=5) {
			arrayNumber.remove(0);
			arrayNumber.remove(0);
		}
		
		// Redraws until the number is absent from the history; the loop always ends because, after
		// the trim above, at most four of the five values are listed.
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
		// setOpenNewActivity(false) runs before startActivity, so later calls skip the launch for
		// as long as isOpenNewActivity() reports false, which keeps quick repeated taps from
		// opening several screens.
		if (isOpenNewActivity()) {
			Intent intent = new Intent(this, ShowActivity.class);
			intent.putExtra(Constants.NUMBER, i);
			intent.putExtra(Constants.TYPE_OF_OBJECT, imageId);
			intent.putExtra(Constants.CATEGORY, Constants.MUSIC);
			// Установка имени для выбраной картинки
			intent.putExtra(Constants.NAME, getString(idStringOfName));
			setOpenNewActivity(false);
			startActivity(intent);
		}
	}
}
