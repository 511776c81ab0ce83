/*
 * Inflates the show layout and then calls updateFinishTouch from BaseActivity, once the content
 * view is set.
 */
package com.ixnolor.soundsforkidslite.screens;

import android.os.Bundle;

import com.ixnolor.soundsforkidslite.BaseActivity;
import com.ixnolor.soundsforkidslite.R;

public class ShowActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show);
		updateFinishTouch();
	}	
}
