/*
 * Checks that MainActivity builds five tabs whose order, tag, indicator title and content intent
 * match the five category screens. For each tab the test selects it, reads its spec through
 * Robolectric's TabHost shadow, then builds the target screen from the tab's own intent to confirm
 * it shows the expected first tile.
 */
package com.ixnolor.soundsforkidslite;

import android.widget.TabHost;
import android.widget.TextView;

import com.ixnolor.soundsforkidslite.screens.AnimalsActivity;
import com.ixnolor.soundsforkidslite.screens.BidsActivity;
import com.ixnolor.soundsforkidslite.screens.MainActivity;
import com.ixnolor.soundsforkidslite.screens.MusicActivity;
import com.ixnolor.soundsforkidslite.screens.SafariActivity;
import com.ixnolor.soundsforkidslite.screens.VehiclesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFiveTabsInOrderEachOpeningItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = main.getTabHost();
        // labels, screens and firstTiles are parallel: index i describes tab i.
        int[] labels = { R.string.animals, R.string.safari, R.string.birds, R.string.vehicles, R.string.music };
        Class<?>[] screens = { AnimalsActivity.class, SafariActivity.class, BidsActivity.class,
                VehiclesActivity.class, MusicActivity.class };
        int[] firstTiles = { R.id.linear_layout_goat, R.id.linear_layout_dolphin, R.id.linear_layout_penguin,
                R.id.linear_layout_helicopter, R.id.linear_layout_violin };
        for (int i = 0; i < labels.length; i++) {
            tabHost.setCurrentTab(i);
            TabHost.TabSpec spec = shadowOf(tabHost).getCurrentTabSpec();
            // The tag is the localized label, so tags change with the app's language.
            assertEquals(main.getString(labels[i]), spec.getTag());
            // The indicator is a custom view with a title text view, not a plain label.
            TextView title = (TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.title);
            assertEquals(main.getString(labels[i]), title.getText().toString());
            assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<BaseMainActivity> screen = (Class<BaseMainActivity>) screens[i];
            // Building from the tab's intent confirms that intent really opens a working screen.
            BaseMainActivity activity = Robolectric.buildActivity(screen, shadowOf(spec).getContentAsIntent()).setup().get();
            assertNotNull(activity.findViewById(firstTiles[i]));
        }
    }
}
