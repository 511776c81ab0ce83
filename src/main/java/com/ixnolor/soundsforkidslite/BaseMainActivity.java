/*
 * Base for the app's main screens: it applies the saved language before creation, opens settings
 * on the menu key, and keeps an openNewActivity flag that resets to true on every resume.
 */
package com.ixnolor.soundsforkidslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixnolor.soundsforkidslite.screens.SettingsActivity;

public class BaseMainActivity extends Activity {

    /**
     * Exposed through isOpenNewActivity and setOpenNewActivity; a false value lasts only until the
     * next onResume.
     */
    boolean openNewActivity = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the language is applied before the activity's creation
        // proceeds.
        SharedPreferencesHelper.initializeLanguage(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        openNewActivity = true;
        super.onResume();
    }

    public boolean isOpenNewActivity() {
        return openNewActivity;
    }

    public void setOpenNewActivity(boolean openNewActivity) {
        this.openNewActivity = openNewActivity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            startActivity(new Intent(this, SettingsActivity.class));
            // Returns true so the menu key press is consumed and gets no default handling.
            return true;
        }

        // Every other key, back included, gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
