/*
 * Robolectric test that drives the tabbed main screen end to end. It looks up each tab by its
 * localized label, turns the tab's intent into an activity class by name and builds that class
 * with the same intent. It then walks the resulting view tree depth first to collect on-screen
 * text for printing.
 */
package com.ixnolor.soundsforkidslite;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixnolor.soundsforkidslite.screens.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the device would: MainActivity, then each tab's screen from its tab's intent,
 * since Robolectric records tabs without starting them. Prints each tab's label and the words its
 * screen shows. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = main.getTabHost();
        for (String label : new String[] { main.getString(R.string.animals), main.getString(R.string.safari),
                main.getString(R.string.birds), main.getString(R.string.vehicles), main.getString(R.string.music) }) {
            // The label doubles as the tag, so each tab must have been added under exactly that
            // string resource.
            TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(label);
            Class<? extends Activity> screen = activityClass(shadowOf(spec).getContentAsIntent().getComponent().getClassName());
            // Passing the tab's own intent gives the screen the same extras it would receive from
            // TabHost.
            Activity activity = Robolectric.buildActivity(screen, shadowOf(spec).getContentAsIntent()).setup().get();
            StringBuilder words = new StringBuilder();
            collectWords(activity.getWindow().getDecorView(), words);
            System.out.println("[" + label + "] " + screen.getSimpleName() + ":" + words);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            // Class.forName accepts any class and the cast is unchecked, so a non-Activity name is
            // not rejected here.
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception makes the test fail, with the missing class as the
            // cause.
            throw new IllegalStateException(e);
        }
    }

    private static void collectWords(View view, StringBuilder words) {
        // Buttons are TextViews too, so their captions are included. Visibility is checked only on
        // the view itself, so a visible TextView inside a hidden parent still counts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            words.append(" ").append(((TextView) view).getText());
        // Children are visited in index order, so the words follow the layout order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectWords(((ViewGroup) view).getChildAt(i), words);
    }
}
