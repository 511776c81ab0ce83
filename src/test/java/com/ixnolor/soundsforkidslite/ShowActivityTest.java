/*
 * Tests ShowActivity, which reads one picture and one sound from the main expansion zip and shows
 * the item's name as a title. Before each test a small zip holding only the cow number-4 image and
 * sound is written to the obb path, MainActivity's static expansionFile is cleared so that zip is
 * opened anew, and MediaPlayer is shadowed to report a 1000 ms clip. show() builds the activity
 * from the extras a category tile sends; advance() moves the main looper clock so timed title
 * changes run. Two BitmapFactory shadows make decoding fail once or return null.
 */
package com.ixnolor.soundsforkidslite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolor.soundsforkidslite.screens.MainActivity;
import com.ixnolor.soundsforkidslite.screens.ShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    @Before
    public void makeExpansionZip() throws Exception {
        // The cached expansion file is static and would otherwise carry over from an earlier test
        // or zip.
        MainActivity.expansionFile = null;
        // Every source reports a 1000 ms duration with no preparation delay, so playback can start
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // As on a device, a call in the wrong state reports an error instead of throwing.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Entries inside follow category/type/image/number.jpg and category/type/sound/number.mp3.
        File obb = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.ixnolor.soundsforkidslite/main.3.com.ixnolor.soundsforkidslite.obb");
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("animals/cow/image/4.jpg"));
            // A 40 by 30 JPEG, so tests can recognise the decoded picture by its width of 40.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", zip);
            zip.putNextEntry(new ZipEntry("animals/cow/sound/4.mp3"));
            // The sound bytes are arbitrary; the shadow player never decodes them.
            zip.write(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
        }
    }

    /**
     * The title shows NAME exactly as passed.
     */
    private ActivityController<ShowActivity> show(String type, int number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra(Constants.CATEGORY, Constants.ANIMALS).putExtra(Constants.TYPE_OF_OBJECT, type)
                .putExtra(Constants.NUMBER, number).putExtra(Constants.NAME, "Cow and calf");
        return Robolectric.buildActivity(ShowActivity.class, intent).setup();
    }

    private static void advance(long millis) {
        // Runs main-looper tasks due within the span, letting posted delays fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void showsPicturePlaysSoundAndTitle() {
        ActivityController<ShowActivity> controller = show("cow", 4);
        BaseActivity activity = controller.get();
        ImageView image = (ImageView) activity.findViewById(R.id.image_view);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Playback starts during setup, with no user action.
        assertTrue(activity.mediaPlayer.isPlaying());
        TextView title = (TextView) activity.findViewById(R.id.text_view);
        assertEquals("Cow and calf", title.getText().toString());
        // In the default delay mode the title is visible just after opening.
        advance(100);
        assertEquals(View.VISIBLE, title.getVisibility());

        // Pause stops playback and resume starts it again.
        controller.pause();
        assertFalse(activity.mediaPlayer.isPlaying());
        controller.resume();
        assertTrue(activity.mediaPlayer.isPlaying());
        // The sound is played from tempFile, which exists while the activity is alive.
        File temp = activity.tempFile;
        assertTrue(temp.exists());
        MediaPlayer player = activity.mediaPlayer;
        controller.pause().stop().destroy();
        assertFalse(temp.exists());
        // Destroy deletes the temporary file and releases the player, leaving it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /**
     * BitmapFactory whose first decode of an expansion zip entry reads the stream, then runs out of memory.
     */
    @Implements(BitmapFactory.class)
    public static class OutOfMemoryOnceBitmapFactory extends ShadowBitmapFactory {
        /**
         * Static, so the failure happens once until a test resets it.
         */
        static boolean thrown;

        @Implementation
        protected static Bitmap decodeStream(InputStream is) {
            // Only streams whose class is in java.util.zip, that is zip entries, trigger the
            // failure.
            if (!thrown && is.getClass().getName().startsWith("java.util.zip")) {
                thrown = true;
                try {
                    // Draining the stream first means a successful retry must open the entry again
                    // rather than reuse this stream.
                    is.readAllBytes();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
                throw new OutOfMemoryError();
            }
            // Later calls fall through to the normal shadow decoding.
            return ShadowBitmapFactory.decodeStream(is);
        }
    }

    @Test
    @Config(shadows = OutOfMemoryOnceBitmapFactory.class)
    public void outOfMemoryRetryShowsThePicture() {
        // Reset because the flag is static and would keep its value from an earlier test.
        OutOfMemoryOnceBitmapFactory.thrown = false;
        ShowActivity activity = show("cow", 4).get();
        ImageView image = (ImageView) activity.findViewById(R.id.image_view);
        // A width of 40 shows the retry decoded the real picture.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Confirms the failure really happened, so the picture came from the retry.
        assertTrue(OutOfMemoryOnceBitmapFactory.thrown);
    }

    /**
     * BitmapFactory as on a device, where a null stream decodes to null instead of throwing.
     */
    @Implements(BitmapFactory.class)
    public static class DeviceBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeStream(InputStream is) {
            return is == null ? null : ShadowBitmapFactory.decodeStream(is);
        }
    }

    @Test
    @Config(shadows = DeviceBitmapFactory.class)
    public void missingEntryShowsErrorAndCloses() {
        // The zip holds no goat entry, so there is no stream to decode.
        ShowActivity activity = show("goat", 1).get();
        assertEquals(activity.getString(R.string.error_open_files), ShadowToast.getTextOfLatestToast());
        // After the error toast the activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleFollowsEachMode() {
        // modes and visibility are parallel: each row gives the expected visibility at 100 ms and
        // again 5000 ms later.
        int[] modes = { Constants.SHOW_TITLE_YES, Constants.SHOW_TITLE_NO, Constants.SHOW_TITLE_DELAY };
        // Yes keeps the title shown, no never shows it, and delay shows it first and hides it
        // later.
        int[][] visibility = { { View.VISIBLE, View.VISIBLE }, { View.GONE, View.GONE }, { View.VISIBLE, View.GONE } };
        for (int i = 0; i < modes.length; i++) {
            // Stored before the activity is built, because the mode is read while it opens.
            SharedPreferencesHelper.setTitleSetting(RuntimeEnvironment.getApplication(), modes[i]);
            ShowActivity activity = show("cow", 4).get();
            View title = activity.findViewById(R.id.text_view);
            View background = activity.findViewById(R.id.text_view_background);
            advance(100);
            assertEquals(visibility[i][0], title.getVisibility());
            assertEquals(visibility[i][0], background.getVisibility());
            // At 5100 ms in total, the delay mode has hidden both views.
            advance(5000);
            assertEquals(visibility[i][1], title.getVisibility());
            assertEquals(visibility[i][1], background.getVisibility());
        }
    }

    @Test
    public void touchClosesOnlyWhileTheSettingIsOn() {
        // One down event at (10, 10), reused for both activities.
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        ShowActivity activity = show("cow", 4).get();
        // Touch-to-close is on by default, so one touch finishes the screen.
        activity.onTouchEvent(touch);
        assertTrue(activity.isFinishing());

        // With the setting off, the same touch is ignored.
        SharedPreferencesHelper.setCheckReturn(RuntimeEnvironment.getApplication(), false);
        activity = show("cow", 4).get();
        activity.onTouchEvent(touch);
        assertFalse(activity.isFinishing());
    }
}
