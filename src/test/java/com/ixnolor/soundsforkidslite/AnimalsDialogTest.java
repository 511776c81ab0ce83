/*
 * Checks the timed dialogs on the Animals screen, which appear depending on how long ago each was
 * last shown, as stored through SharedPreferencesHelper. open() back-dates both timestamps before
 * building the activity and returns the dialog it showed, or null. clickAndGetStarted presses a
 * button and returns the activity that click launched. The tests cover the buy dialog after forty
 * minutes, the rate dialog after about thirty, and how each rate button changes whether it shows
 * again.
 */
package com.ixnolor.soundsforkidslite;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixnolor.soundsforkidslite.screens.AnimalsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimalsDialogTest {

    private static final long MINUTE = 60000L;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the Animals screen with the dialogs last shown that many minutes ago. */
    private AlertDialog open(long buyMinutes, long rateMinutes) {
        // Timestamps are stored before the activity is built because the dialog is chosen during
        // setup; buyMinutes 41 stores now minus 2,460,000 ms.
        SharedPreferencesHelper.saveTimeBuyDialog(app, System.currentTimeMillis() - buyMinutes * MINUTE);
        SharedPreferencesHelper.saveTimeRateDialog(app, System.currentTimeMillis() - rateMinutes * MINUTE);
        // Clears dialogs from an earlier open() so getLatestAlertDialog can only return one from
        // this activity, or null.
        ShadowAlertDialog.reset();
        AnimalsActivity animals = Robolectric.buildActivity(AnimalsActivity.class).setup().get();
        // Drops whatever setup launched so it is not mistaken for the button's launch.
        shadowOf(animals).clearNextStartedActivities();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent clickAndGetStarted(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs posted main-looper tasks so work the click schedules finishes before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void noDialogBeforeItsTime() {
        // 39 and 29 minutes fall just below the 41 and 31 the other tests use to make each dialog
        // appear, so neither shows.
        assertNull(open(39, 29));
    }

    @Test
    public void buyDialogAfterFortyMinutesOpensTheFullVersion() {
        AlertDialog dialog = open(41, 0);
        assertEquals(app.getString(R.string.buy_dialog), shadowOf(dialog).getMessage().toString());
        Intent store = clickAndGetStarted(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://market.android.com/details?id=com.ixnolor.soundsforkids", store.getDataString());
        // Pressing buy stores the current time again, so the forty-minute wait restarts.
        assertTrue(System.currentTimeMillis() - SharedPreferencesHelper.getTimeOfBuyDialog(app) < MINUTE);
    }

    @Test
    public void rateDialogButtons() {
        AlertDialog dialog = open(0, 31);
        assertEquals(app.getString(R.string.rate_dialog), shadowOf(dialog).getMessage().toString());
        // The neutral button launches nothing and keeps the rate dialog enabled.
        assertNull(clickAndGetStarted(dialog, AlertDialog.BUTTON_NEUTRAL));
        assertTrue(SharedPreferencesHelper.isShowRateDialog(app));

        // Each open() rebuilds the screen with the rate time 31 minutes back, so only the stored
        // flag decides whether the dialog shows.
        Intent store = clickAndGetStarted(open(0, 31), AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://market.android.com/details?id=com.ixnolor.soundsforkidslite", store.getDataString());
        assertFalse(SharedPreferencesHelper.isShowRateDialog(app));
        // With the flag off, even an overdue rate time shows no dialog.
        assertNull(open(0, 31));

        // Re-enables the dialog so the negative button starts from the same state.
        SharedPreferencesHelper.saveIsShowRateDialog(app, true);
        clickAndGetStarted(open(0, 31), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(SharedPreferencesHelper.isShowRateDialog(app));
        assertNull(open(0, 31));
    }
}
