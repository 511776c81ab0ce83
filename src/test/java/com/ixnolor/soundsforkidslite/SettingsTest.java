/*
 * Exercises SettingsActivity and the values it stores through SharedPreferencesHelper: language,
 * title mode and touch-to-close. The language test runs the full round trip: the menu key on a
 * category screen opens settings, choosing German saves "de" and reopens settings, and the stopped
 * main screen, once restarted, finishes and relaunches itself in German on the tab it was showing.
 * choose() taps a row and picks an item from the list dialog it opens, so item indices must match
 * that dialog's order.
 */
package com.ixnolor.soundsforkidslite;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixnolor.soundsforkidslite.screens.BidsActivity;
import com.ixnolor.soundsforkidslite.screens.MainActivity;
import com.ixnolor.soundsforkidslite.screens.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new activity, which reads the stored settings afresh.
     */
    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static void choose(SettingsActivity settings, int row, int item) {
        settings.findViewById(row).performClick();
        // The item index is also the stored value: title modes 0 to 2, and language constants such
        // as Constants.GERMAN.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void menuKeyOpensSettingsWhereALanguageRebuildsTheMainScreen() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        TabHost tabHost = mainController.get().getTabHost();
        // Tab 2 is the birds screen.
        tabHost.setCurrentTab(2);
        Intent birdsIntent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        BidsActivity birds = Robolectric.buildActivity(BidsActivity.class, birdsIntent).setup().get();
        // onKeyDown returns true when the menu key is handled by starting settings.
        assertTrue(birds.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        Intent settingsIntent = shadowOf(birds).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        // A full back press, down then up, finishes the birds screen without starting anything.
        birds.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        birds.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(birds.isFinishing());
        assertNull(shadowOf(birds).getNextStartedActivity());
        // Main is stopped as it would be behind settings, so its later restart can notice the
        // language change.
        mainController.pause().stop();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        // Picking German stores "de", updates the label and, since the language changed, finishes
        // settings and starts it again.
        choose(settings, R.id.linear_layout_language, Constants.GERMAN);
        assertEquals("de", SharedPreferencesHelper.getLocale(app));
        assertEquals("Deutsch", text(settings, R.id.txt_language));
        assertTrue(settings.isFinishing());
        Intent reopened = shadowOf(settings).getNextStartedActivity();
        // The reopened settings resolves its strings in German.
        assertEquals("Einstellungen", Robolectric.buildActivity(SettingsActivity.class, reopened).setup().get()
                .getString(R.string.settings));

        // Returning after the change makes main finish and launch a rebuilt copy, keeping tab
        // number 2 that was showing.
        mainController.restart().resume();
        assertTrue(mainController.get().isFinishing());
        assertEquals(2, MainActivity.tabNumber);
        Intent rebuilt = shadowOf(mainController.get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, rebuilt).setup().get();
        // Tab tags are localized, so the birds tab is now found by its German label.
        TabHost.TabSpec birdsTab = shadowOf(main.getTabHost()).getSpecByTag("Vögel");
        assertNotNull(shadowOf(main.getTabHost()).getSpecByTag("Tiere"));
        birds = Robolectric.buildActivity(BidsActivity.class, shadowOf(birdsTab).getContentAsIntent()).setup().get();
        birds.findViewById(R.id.linear_layout_peacock).performClick();
        // The tile's NAME extra now comes from the German strings.
        assertEquals("Pfau", shadowOf(birds).getNextStartedActivity().getStringExtra(Constants.NAME));
    }

    @Test
    public void eachTitleModeIsStoredAndShown() {
        SettingsActivity settings = settings();
        // With nothing stored, the delay mode is shown.
        assertEquals(settings.getString(R.string.show_title_delay), text(settings, R.id.title_settings));
        int[] shown = { R.string.show_title_yes, R.string.show_title_no, R.string.show_title_delay };
        for (int mode = 0; mode < shown.length; mode++) {
            choose(settings, R.id.linear_layout_title, mode);
            assertEquals(mode, SharedPreferencesHelper.getTitleSetting(app));
            assertEquals(settings.getString(shown[mode]), text(settings, R.id.title_settings));
        }
    }

    @Test
    public void checkBoxStoresTouchToClose() {
        CheckBox checkBox = (CheckBox) settings().findViewById(R.id.return_check_box);
        // Touch-to-close is on when nothing is stored.
        assertTrue(checkBox.isChecked());
        checkBox.performClick();
        assertFalse(SharedPreferencesHelper.getFinishTouch(app));
        // A fresh activity reads back the stored false.
        assertFalse(((CheckBox) settings().findViewById(R.id.return_check_box)).isChecked());
        checkBox.performClick();
        assertTrue(SharedPreferencesHelper.getFinishTouch(app));
    }

    @Test
    public void savedLanguageIsReadBackAndTheDevicesWhenNoneIsSaved() {
        // With no saved locale, the label names the device's default language in that language.
        Locale.setDefault(Locale.JAPAN);
        assertEquals("日本語", text(settings(), R.id.txt_language));
        // A saved locale overrides the default and also changes the activity's strings.
        SharedPreferencesHelper.saveLocale(app, "fr");
        SettingsActivity settings = settings();
        assertEquals("Français", text(settings, R.id.txt_language));
        assertEquals("Paramètres", settings.getString(R.string.settings));
    }

    @Test
    public void sameLanguageTwiceDoesNotReopenSettings() {
        // Device language is English, so choosing English changes nothing.
        Locale.setDefault(Locale.US);
        SettingsActivity settings = settings();
        choose(settings, R.id.linear_layout_language, Constants.ENGLISH);
        // No change means settings neither finishes nor restarts.
        assertFalse(settings.isFinishing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
