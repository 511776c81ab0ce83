/*
 * Lets the user change three settings (app language, how a picture's title is shown, and a return
 * checkbox), each stored through SharedPreferencesHelper. onCreate applies the saved language,
 * inflates the layout, wires the views, fills the two summary TextViews from stored values, and
 * then prebuilds the language dialog, which needs textLanguage to hold the current language name
 * already. Picking a different language saves it, sets MainActivity.refreshTabHost and restarts
 * this activity so all texts are reloaded; the title dialog is rebuilt on each open and updates
 * its summary text in place.
 */
package com.ixnolor.soundsforkidslite.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixnolor.soundsforkidslite.Constants;
import com.ixnolor.soundsforkidslite.R;
import com.ixnolor.soundsforkidslite.SharedPreferencesHelper;

public class SettingsActivity extends Activity implements View.OnClickListener,
																				  											 CompoundButton.OnCheckedChangeListener {

	TextView textLanguage, textTitle;
	/**
	 * languageIndex ends as the current language's position in the dialog list and is compared
	 * with the new pick to decide on a restart; numLanguage sizes that list and must match the ten
	 * entries filled in initializeLanguageDialog.
	 */
	int languageIndex = 0, numLanguage = 10;
	Context context = this;
	/**
	 * Built once in onCreate; showLanguageDialog checks for null so it shows nothing before then.
	 */
	AlertDialog alert = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Called before setContentView and before any getString in this activity.
		SharedPreferencesHelper.initializeLanguage(context);
		setContentView(R.layout.settings);
		initialize();
		// setTextUI must run before initializeLanguageDialog, which matches textLanguage's text
		// against the list to preselect the current language.
		setTextUI();
		initializeLanguageDialog();	
	}	
	
	private void initialize() {
		findViewById(R.id.linear_layout_language).setOnClickListener(this);
		findViewById(R.id.linear_layout_title).setOnClickListener(this);
		textLanguage = (TextView)findViewById(R.id.txt_language);
		textTitle = (TextView)findViewById(R.id.title_settings);
		// The listener is attached before setChecked, so restoring a checked state from
		// getFinishTouch fires onCheckedChanged, which passes that value to setCheckReturn.
		CheckBox checkBoxReturn = (CheckBox) findViewById(R.id.return_check_box);
		checkBoxReturn.setOnCheckedChangeListener(this);
		checkBoxReturn.setChecked(SharedPreferencesHelper.getFinishTouch(context));
	}	
	
	/**
	 * Записывает правильный язык потсле обновления активити в TextViews.
	 */
	private void setTextUI() {
		// If the stored code matches none of the ten, textLanguage keeps the text it got from the
		// layout.
		String lang = SharedPreferencesHelper.getLocale(this);
		if (lang.equals(Constants.ENGLISH_CODE)) {
			textLanguage.setText(R.string.english);
		} else if (lang.equals(Constants.GERMAN_CODE)) {
			textLanguage.setText(R.string.german);
		} else if (lang.equals(Constants.FRENCH_CODE)) {
			textLanguage.setText(R.string.french);
		} else if (lang.equals(Constants.ITALIAN_CODE)) {
			textLanguage.setText(R.string.italian);
		} else if (lang.equals(Constants.KOREAN_CODE)) {
			textLanguage.setText(R.string.korean);
		} else if (lang.equals(Constants.RUSSIAN_CODE)) {
			textLanguage.setText(R.string.russian);
		} else if (lang.equals(Constants.SPANISH_CODE)) {
			textLanguage.setText(R.string.spanish);
		} else if (lang.equals(Constants.UKRAINIAN_CODE)) {
			textLanguage.setText(R.string.ukrainian);
		} else if (lang.equals(Constants.CHINESE_PRC_CODE)) {
			textLanguage.setText(R.string.chinese_prc);
		} else if (lang.equals(Constants.JAPANESE_CODE)) {
			textLanguage.setText(R.string.japanese);
		}
		
		
		// Title
		int code_title = SharedPreferencesHelper.getTitleSetting(context);
		// A stored value other than the three constants leaves textTitle with its layout text.
		switch (code_title) {
			case Constants.SHOW_TITLE_YES: {
				textTitle.setText(getString(R.string.show_title_yes));
			}break;
			case Constants.SHOW_TITLE_NO: {
				textTitle.setText(getString(R.string.show_title_no));
			}break; 
			case Constants.SHOW_TITLE_DELAY: {
				textTitle.setText(getString(R.string.show_title_delay));
			}break; 
		}
		
		
		
	}	
	
	/**
	 * Создает диалог с листом язков. 
	 */
	protected void initializeLanguageDialog() {
		// Language items for dialog window
		final CharSequence[] items = new CharSequence[numLanguage];
		// Positions here must equal the Constants language values used as cases in the click
		// handler, which receives the position and switches on it; e.g. the Russian name at
		// position 5 only works if Constants.RUSSIAN is 5.
		items[0] = getString(R.string.english);
		items[1] = getString(R.string.german);
		items[2] = getString(R.string.french);
		items[3] = getString(R.string.italian);
		items[4] = getString(R.string.korean);
		items[5] = getString(R.string.russian);
		items[6] = getString(R.string.spanish);
		items[7] = getString(R.string.ukrainian);
		items[8] = getString(R.string.chinese_prc);
		items[9] = getString(R.string.japanese);
			
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.language_prompt));		
		CharSequence textLang = textLanguage.getText();
		// Leaves languageIndex at the matching position, or at items.length (10) when no entry
		// equals the displayed name.
		for (languageIndex = 0; languageIndex < items.length; languageIndex++)	{							
			if (items[languageIndex].equals(textLang)) {
				break;
			}
		}
		builder.setSingleChoiceItems(items, languageIndex, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
					case Constants.ENGLISH:{
						textLanguage.setText(R.string.english);
						setLocale(Constants.ENGLISH_CODE);				
						} break;
					case Constants.GERMAN: {
						textLanguage.setText(R.string.german);
						setLocale(Constants.GERMAN_CODE);				
						} break;
					case Constants.FRENCH: {
						textLanguage.setText(R.string.french);
						setLocale(Constants.FRENCH_CODE);				
						} break;
					case Constants.ITALIAN: {
						textLanguage.setText(R.string.italian);
						setLocale(Constants.ITALIAN_CODE);				
						} break;		
					case Constants.KOREAN: {
						textLanguage.setText(R.string.korean);
						setLocale(Constants.KOREAN_CODE);				
						} break;	
					case Constants.RUSSIAN: {
						textLanguage.setText(R.string.russian);
						setLocale(Constants.RUSSIAN_CODE);				
						} break;
					case Constants.SPANISH: {
						textLanguage.setText(R.string.spanish);
						setLocale(Constants.SPANISH_CODE);				
						} break;
					case Constants.UKRAINIAN: {
						textLanguage.setText(R.string.ukrainian);
						setLocale(Constants.UKRAINIAN_CODE);				
						} break;
					case Constants.CHINESE_PRC: {
						textLanguage.setText(R.string.chinese_prc);
						setLocale(Constants.CHINESE_PRC_CODE);				
						} break;
					case Constants.JAPANESE: {
						textLanguage.setText(R.string.japanese);
						setLocale(Constants.JAPANESE_CODE);				
						} break;
				}
				// Set on every pick, including a pick of the language already in use.
				MainActivity.refreshTabHost = true;
				dialog.dismiss();
				// Only a different pick restarts: with German shown (index 1), choosing French
				// (item 2) finishes this activity and starts a fresh one without animation so
				// every text is rebuilt; choosing German again just closes the dialog.
				if (languageIndex != item) {
					Intent intent = new Intent(SettingsActivity.this, SettingsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					startActivity(intent);	
				}
			}
		});
		alert = builder.create();
	}	
	
	/**
	 * Открывает диалог с листом языков.
	 */
	protected void showLanguageDialog() {
		if (alert!=null) {
			alert.show();
		}
	}	
	
	/**
	 * Открывает диалог с листом возможных действий при нажатии на картинку.
	 */
	protected void showTitleDialog() {
		final CharSequence[] items = new CharSequence[3];
		items[0] = getString(R.string.show_title_yes);
		items[1] = getString(R.string.show_title_no);
		items[2] = getString(R.string.show_title_delay);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.show_title_prompt));
		// i ends at the position whose text equals textTitle, or at 3 when none does.
		int i = 0;
		for (i = 0; i < items.length; i++)	{							
			if (items[i].equals(textTitle.getText())) {
				break;
			}
		}
		builder.setSingleChoiceItems(items, i, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// The stored value is the item position itself, so SHOW_TITLE_YES, SHOW_TITLE_NO
				// and SHOW_TITLE_DELAY must equal 0, 1 and 2 for these cases and setTextUI to map
				// it back to the right text.
				switch (item) {
					// Показать заголовок сразу
					case Constants.SHOW_TITLE_YES:{
						textTitle.setText(R.string.show_title_yes);
						SharedPreferencesHelper.setTitleSetting(context, item);
					} break;
					// Не показывать заголовок
					case Constants.SHOW_TITLE_NO: {
						textTitle.setText(R.string.show_title_no);
						SharedPreferencesHelper.setTitleSetting(context, item);
					} break;
					// Показывать заголовок с задержкой
					case Constants.SHOW_TITLE_DELAY: {
						textTitle.setText(R.string.show_title_delay);
						SharedPreferencesHelper.setTitleSetting(context, item);
					} break;
				}
				// Unlike the language dialog, no restart follows, since the summary text was
				// already updated above.
				MainActivity.refreshTabHost = true;
				dialog.dismiss();
			}
		});
		// This local alert is separate from the field, so a new title dialog is built on every
		// open.
		AlertDialog alert = builder.create();		
		alert.show();
	}	
	
	/**
	 * Меняет язык программы.
	 * @param strLocale - сокращены слова языка котрый нужно расположить.
	 */	
	public void setLocale(String strLocale) {
		// Applies the locale first and then saves it; both calls receive the same code string.
		SharedPreferencesHelper.setLocale(context, strLocale);
		SharedPreferencesHelper.saveLocale(context, strLocale);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.linear_layout_language: {
				showLanguageDialog();
				} break;
			case R.id.linear_layout_title: {
					showTitleDialog();
				} break;	
		}			
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checkBoolean) {
		// Only the return checkbox is handled; a change on any other button is ignored.
		switch (view.getId()) {
			case R.id.return_check_box: {
				SharedPreferencesHelper.setCheckReturn(context, checkBoolean);
			} break;		
		}
	}

}
