/*
 * Shows one item with its name, its picture and its sound, all read from a shared expansion zip,
 * and fades a title in and, depending on a setting, out again. onCreate opens the zip into the
 * static MainActivity.expansionFile if it is not open yet. A later setContentView(int) call runs
 * setData, which reads the intent extras, decodes the image and copies the sound to a temp file so
 * a MediaPlayer can play it. The player follows the lifecycle: it starts in onResume, pauses in
 * onPause and is released in onDestroy together with the bitmap and the temp file. While
 * finishTouch is true, any touch that reaches the activity closes it.
 */
package com.ixnolor.soundsforkidslite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.ixnolor.soundsforkidslite.screens.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaseActivity extends Activity {
    /**
     * Created in setData and then driven by onResume, onPause and onDestroy; each of those checks
     * for null, because setData loads nothing when the intent has no number.
     */
    MediaPlayer mediaPlayer = null;
    String pathExp = "";
    String pathRoot = "";
    Bitmap bm = null;
    InputStream fileStreamImage = null;
    InputStream fileStreamSound = null;
    /**
     * Both title views run these two shared animation instances, so one listener per animation
     * covers both views.
     */
    AlphaAnimation animVisible = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation animGone = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Built when the activity object is constructed, so runGoneText runs on that thread's looper;
     * onPause removes the pending callback from this same handler.
     */
    Handler handler = new Handler();

    /**
     * Points to the single shared copy of the last sound; onDestroy deletes it.
     */
    File tempFile = null;

    long time = System.currentTimeMillis();

    /**
     * Starts true, so a touch closes the screen until updateFinishTouch loads the stored setting.
     */
    boolean finishTouch = true;

    /**
     * Keeps -1 until setData reads the preference; -1 matches neither SHOW_TITLE_YES nor
     * SHOW_TITLE_NO, so it behaves like the delayed-hide case.
     */
    int showTitle = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens the zip here, before any setContentView call, because setData reads its entries
        // right after the layout is set.
        initializeData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed arrive here, so a tap anywhere on the screen closes
        // it while the flag is set.
        if (finishTouch)
            finish();

        return super.onTouchEvent(event);
    }

    /**
     * Needs the layout already inflated, because it looks up the title and image views;
     * setContentView calls it for exactly that reason.
     */
    public void setData() {
        showTitle = SharedPreferencesHelper.getTitleSetting(this);

        // receive data from intent
        Intent intent = getIntent();
        String category = intent.getStringExtra(Constants.CATEGORY);
        String typeObject = intent.getStringExtra(Constants.TYPE_OF_OBJECT);
        String name = intent.getStringExtra(Constants.NAME);
        // When NUMBER is missing the default -1 skips all media loading, and only the name is
        // shown.
        int number = intent.getIntExtra(Constants.NUMBER, -1);

        TextView textName = (TextView) findViewById(R.id.text_view);
        TextView textNameBackground = (TextView) findViewById(R.id.text_view_background);
        textName.setText(name);
        textNameBackground.setText(name);

        ImageView image = (ImageView) findViewById(R.id.image_view);

        if (number != -1) {
            try {
                // Entry paths follow category/type/image|sound/number. For example, category
                // "animals", type "cow" and number 1 give "animals/cow/image/1.jpg" and
                // "animals/cow/sound/1.mp3".
                fileStreamImage = MainActivity.expansionFile.getInputStream(category + "/"
                        + typeObject + "/image/" + number + ".jpg");
                fileStreamSound = MainActivity.expansionFile.getInputStream(category + "/"
                        + typeObject + "/sound/" + number + ".mp3");
            } catch (Exception e) {
                Toast toast = Toast.makeText(this,
                        R.string.error_open_files, Toast.LENGTH_SHORT);
                toast.show();
                // finish() only schedules the close and does not stop this method, so the blocks
                // below still run and their own catches absorb what fails next.
                finish();
            }
            try {
                // A stream reporting 0 or 1 available bytes counts as unreadable; the empty
                // statement means there is nothing to do when both streams pass.
                if (fileStreamImage.available() > 1
                        && fileStreamSound.available() > 1)
                    ;
                else {
                    Toast toast = Toast.makeText(this,
                            R.string.error_open_files, Toast.LENGTH_SHORT);
                    toast.show();
                    finish();
                }
            } catch (Exception e) {
                Toast toast = Toast.makeText(this, R.string.error_open_files,
                        Toast.LENGTH_SHORT);
                toast.show();
                finish();
            }

            try {
                // The image stream is read once here. A retry after an out-of-memory error opens the
                // entry again, since the first decode consumed the stream.
                bm = BitmapFactory.decodeStream(fileStreamImage);
            } catch (OutOfMemoryError e) {
                if (bm != null)
                    bm.recycle();
                // Asks for a collection before the second decode so the memory freed by the failed
                // attempt can be reused.
                System.gc();
                try {
                    fileStreamImage.close();
                    fileStreamImage = MainActivity.expansionFile.getInputStream(category + "/"
                            + typeObject + "/image/" + number + ".jpg");
                } catch (IOException ioe) {
                    // decodeStream then gives no image
                }
                bm = BitmapFactory.decodeStream(fileStreamImage);
            }
            try {
                image.setImageBitmap(bm);
                // createMediaPlayer consumes the sound stream fully, copying it to disk before the
                // player is prepared.
                mediaPlayer = createMediaPlayer(fileStreamSound);
                mediaPlayer.start();
            } catch (Exception e) {
                Toast toast = Toast.makeText(this,
                        R.string.error_open_files, Toast.LENGTH_SHORT);
                toast.show();
                finish();
            }
            try {
                if (fileStreamImage != null)
                    fileStreamImage.close();
                if (fileStreamSound != null)
                    fileStreamSound.close();
            } catch (IOException e) {
                // both streams are read already, closing errors are ignored
            }
        }
    }

    /**
     * Copies the stream into a temp file on external storage in 4 KB chunks, points the player at
     * that file's descriptor and prepares it synchronously. A null stream returns a new player
     * with no data source, and on failure the player is returned unprepared after a toast and
     * finish().
     */
    public MediaPlayer createMediaPlayer(InputStream inputStream) {
        MediaPlayer mPlayer = new MediaPlayer();

        if (inputStream != null) {
            FileOutputStream out = null;
            FileInputStream fis = null;
            try {
                pathRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                File ixnolor = new File(pathRoot + "/.ixnolor");
                // mkdir creates one level only, so each directory is checked and created in turn:
                // <external storage>/.ixnolor, then the "Sounds for Kids" folder inside it.
                if (!ixnolor.exists())
                    ixnolor.mkdir();
                File soundsForKids = new File(ixnolor.getAbsolutePath() + "/Sounds for Kids");
                if (!soundsForKids.exists())
                    soundsForKids.mkdir();

                // The same name is used every time, so each new sound overwrites the previous
                // copy.
                tempFile = new File(soundsForKids + "/temp.dat");

                out = new FileOutputStream(tempFile);
                byte buf[] = new byte[1024 * 4];

                do {
                    int numread = inputStream.read(buf);

                    // read returns -1 at the end of the stream; 0 also stops the copy here.
                    if (numread <= 0)
                        break;

                    out.write(buf, 0, numread);

                } while (true);

                fis = new FileInputStream(tempFile.getAbsolutePath());
                mPlayer.setDataSource(fis.getFD());
                mPlayer.prepare();

                try {
                    out.close();
                    out.flush();
                    fis.close();

                    inputStream.close();

                } catch (java.io.IOException e) {
                    // the player is already prepared, closing errors are ignored
                }

            } catch (Exception e) {
                try {
                    if (out != null)
                        out.close();
                    if (fis != null)
                        fis.close();
                } catch (IOException ioe) {
                    // the screen closes anyway
                }
                Toast toast = Toast.makeText(this, R.string.error_open_files,
                        Toast.LENGTH_SHORT);
                toast.show();
                finish();
            }
        }
        return mPlayer;
    }

    /**
     * Subclasses call this to replace the default true with the stored setting.
     */
    protected void updateFinishTouch() {
        finishTouch = getFinishTouch();
    }

    /**
     * Opens the zip only once per process: MainActivity.expansionFile is static and shared by
     * every screen. For package com.ixnolor.soundsforkidslite the path becomes
     * <root>/Android/obb/com.ixnolor.soundsforkidslite/main.3.com.ixnolor.soundsforkidslite.obb.
     * If opening fails, the field stays null and setData's entry lookup falls into its error
     * toast.
     */
    public void initializeData() {
        if (MainActivity.expansionFile == null) {
            String packageName = getPackageName();
            pathRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            pathExp = pathRoot + Constants.EXP_PATH + packageName + "/" + "main." + 3 + "." + packageName + ".obb";

            try {
                MainActivity.expansionFile = new ZipResourceFile(pathExp);
            } catch (IOException e) {
                MainActivity.expansionFile = null;
            }
        }
    }

    /**
     * Returns true when the key is missing, so closing by touch is on by default.
     */
    public boolean getFinishTouch() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.SETTINGS_FILE, MODE_PRIVATE);
        if (sharedPreferences.contains(Constants.CHECK_RETURN))
            return sharedPreferences.getBoolean(Constants.CHECK_RETURN, true);
        else
            return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null)
            mediaPlayer.pause();
        // Unless titles are always shown, leaving the screen hides them at once, and the pending
        // delayed fade-out is cancelled so it cannot run after the pause.
        if (showTitle != Constants.SHOW_TITLE_YES) {
            TextView textView = (TextView) findViewById(R.id.text_view);
            textView.setVisibility(View.GONE);
            TextView textViewBackground = (TextView) findViewById(R.id.text_view_background);
            textViewBackground.setVisibility(View.GONE);
        }
        handler.removeCallbacks(runGoneText);
    }

    @Override
    protected void onDestroy() {
        // Frees the decoded bitmap and the player, and deletes the copied sound so it does not
        // stay on external storage.
        if (bm != null) {
            bm.recycle();
            bm = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        super.onDestroy();
    }

    /**
     * Loads the item's data right after the layout is inflated, then fades the title in over 800
     * ms.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setData();

        animVisible.setDuration(800);
        final TextView textView = (TextView) findViewById(R.id.text_view);
        final TextView textViewBackground = (TextView) findViewById(R.id.text_view_background);
        textView.startAnimation(animVisible);
        textViewBackground.startAnimation(animVisible);

        animVisible.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // With SHOW_TITLE_NO the listener does not make the title views visible, so they
                // keep whatever visibility they already have.
                if (showTitle != Constants.SHOW_TITLE_NO) {
                    textView.setVisibility(View.VISIBLE);
                    textViewBackground.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Example with SHOW_TITLE_DELAY: the title becomes visible when the fade-in
                // starts, waits 3000 ms after the 800 ms fade-in ends, then fades out over 800 ms
                // and is set to GONE.
                if (showTitle != Constants.SHOW_TITLE_YES)
                    handler.postDelayed(runGoneText,
                            3000);
            }
        });
        animVisible.start();
    }

    /**
     * Kept as a field so that onPause's removeCallbacks cancels the same instance that was posted.
     */
    Runnable runGoneText = new Runnable() {

        @Override
        public void run() {
            goneTextWithAnim();
        }
    };



    /**
     * An AlphaAnimation changes only how the view is drawn, so visibility is set to GONE once the
     * fade ends, so the faded title does not reappear when the animation ends.
     */
    void goneTextWithAnim() {
        animGone.setDuration(800);
        final TextView textView = (TextView) findViewById(R.id.text_view);
        final TextView textViewBackground = (TextView) findViewById(R.id.text_view_background);
        textView.startAnimation(animGone);
        textViewBackground.startAnimation(animGone);

        animGone.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setVisibility(View.GONE);
                textViewBackground.setVisibility(View.GONE);
            }
        });
        animGone.start();
    }
}
