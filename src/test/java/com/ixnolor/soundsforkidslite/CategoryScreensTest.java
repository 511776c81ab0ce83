/*
 * Drives the five category screens through tile taps and through direct calls to their
 * getRandomItem method. SCREENS, CATEGORIES and TILES are parallel arrays, so position s in each
 * must describe the same screen. The first test taps every tile five times and checks the
 * ShowActivity intent each tap starts, then the double-tap guard and, past the first screen, the
 * lock's store link. The second test calls getRandomItem 200 times per screen, keeping its own
 * history to check that no number returns while still held.
 */
package com.ixnolor.soundsforkidslite;

import android.content.Intent;
import android.view.View;

import com.ixnolor.soundsforkidslite.screens.AnimalsActivity;
import com.ixnolor.soundsforkidslite.screens.BidsActivity;
import com.ixnolor.soundsforkidslite.screens.MusicActivity;
import com.ixnolor.soundsforkidslite.screens.SafariActivity;
import com.ixnolor.soundsforkidslite.screens.ShowActivity;
import com.ixnolor.soundsforkidslite.screens.VehiclesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {

    /**
     * Order must match CATEGORIES, TILES and typeCodes in the second test; adding a screen means
     * adding a matching entry to each.
     */
    private static final Class<?>[] SCREENS = { AnimalsActivity.class, SafariActivity.class, BidsActivity.class,
            VehiclesActivity.class, MusicActivity.class };

    /**
     * Category extra each screen must put on the ShowActivity intent it starts.
     */
    private static final String[] CATEGORIES = { "animals", "safari", "bids", "vehicles", "music" };

    /** Each tile's type, then the name of numbers 1 to 5. */
    private static final String[][] TILES = {
            { "goat goat goat goat goat goat_man", "cow cow cow cow cow_calf cows", "dog dog dog dog dog dog",
                    "cat cat cat cat cat cat",
                    "duck ducks duckling duck_and_duckling duck_and_ducklings duck_and_duckling",
                    "sheep sheep_and_lamb sheep sheep_lamb sheeps sheeps",
                    "chicken chicken_little chicken_and_little_chicken chicken chicken chicken_rooster",
                    "horse horse horse horses horse horses", "frog frog frog frog frog frog",
                    "donkey donkey donkey donkey donkeys donkey",
                    "bid bid_bullfinch bid_seagull bid_raven bid_robin bid_dove", "pig pig pigs pig_and_piglets pig pig" },
            { "dolphin dolphin dolphin dolphins dolphins dolphin",
                    "leopard leopard leopard leopard_tiger leopard leopard_panther",
                    "elephant elephant elephants elephant elephants elephant" },
            { "penguin penguins penguins penguin penguins penguins", "parrot parrot parrot parrots parrot parrot",
                    "peacock peacock peacock peacock peacock peacock" },
            { "helicopter helicopter helicopter helicopter helicopter helicopter",
                    "firetruck firetruck firetruck firetruck firetruck firetruck",
                    "train train train train train train" },
            { "violin violin violin violin violin violins", "organ organ organ organ organ organ",
                    "saxophone saxophone saxophone saxophone saxophone saxophone" } };

    @SuppressWarnings("unchecked")
    private static ActivityController<BaseMainActivity> start(Class<?> screen) {
        // The cast is unchecked: each class in SCREENS must extend BaseMainActivity, or the
        // caller's get() fails with a ClassCastException.
        ActivityController<BaseMainActivity> controller =
                Robolectric.buildActivity((Class<BaseMainActivity>) screen).setup();
        // Drops anything setup launched so the first getNextStartedActivity returns the first
        // tap's intent.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    private static int id(BaseMainActivity activity, String name, String type) {
        // getIdentifier returns 0 for an unknown name, so a misspelled entry in TILES gives a null
        // tile view or a failed getString rather than a clear message.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    @Test
    public void everyTileOpensItsItemAndTheLockOpensTheStore() {
        for (int s = 0; s < SCREENS.length; s++) {
            ActivityController<BaseMainActivity> controller = start(SCREENS[s]);
            BaseMainActivity activity = controller.get();
            for (String row : TILES[s]) {
                // names[0] is the type used in view ids and extras; names[1] to names[5] are
                // string names for numbers 1 to 5, so in the cow row number 4 maps to cow_calf.
                String[] names = row.split(" ");
                View tile = activity.findViewById(id(activity, "linear_layout_" + names[0], "id"));
                // Sized 6 so numbers 1 to 5 index it directly; index 0 stays unused.
                boolean[] seen = new boolean[6];
                // Five taps in a row give each number once: none repeats while it is in the history.
                for (int tap = 0; tap < 5; tap++) {
                    tile.performClick();
                    Intent intent = shadowOf(activity).getNextStartedActivity();
                    assertEquals(ShowActivity.class.getName(), intent.getComponent().getClassName());
                    assertEquals(CATEGORIES[s], intent.getStringExtra(Constants.CATEGORY));
                    assertEquals(names[0], intent.getStringExtra(Constants.TYPE_OF_OBJECT));
                    int number = intent.getIntExtra(Constants.NUMBER, -1);
                    // The message carries the row and number so a failure names the tile and the
                    // draw.
                    assertFalse(row + " " + number, seen[number]);
                    seen[number] = true;
                    // The NAME extra must equal the localized string for the drawn number, for
                    // example getString of cow_calf when the cow tile draws 4.
                    assertEquals(row + " " + number, activity.getString(id(activity, names[number], "string")),
                            intent.getStringExtra(Constants.NAME));
                    // Pausing and resuming brings the screen back; without it the next tap would
                    // be swallowed by the guard checked below.
                    controller.pause().resume();
                }
                // A second tap before the screen comes back opens nothing more.
                tile.performClick();
                tile.performClick();
                // Exactly one of the two taps started an activity: one intent is queued, then the
                // queue is empty.
                assertTrue(shadowOf(activity).getNextStartedActivity() != null);
                assertNull(shadowOf(activity).getNextStartedActivity());
                controller.pause().resume();
            }
            // Screen 0, Animals, is not checked for a lock.
            if (s > 0) {
                activity.findViewById(R.id.lock).performClick();
                Intent store = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("http://market.android.com/details?id=com.ixnolor.soundsforkids", store.getDataString());
            }
        }
    }

    /**
     * The timeout turns a draw that never finds an allowed number into a failure instead of a
     * hang.
     */
    @Test(timeout = 20000)
    public void noNumberRepeatsWhileInTheHistoryAndEveryDrawEnds() throws Exception {
        // First item type of each screen, in SCREENS order.
        int[] typeCodes = { Constants.TYPE_GOAT, Constants.TYPE_DOLPHIN, Constants.TYPE_PENGUIN,
                Constants.TYPE_HELICOPTER, Constants.TYPE_VIOLIN };
        for (int s = 0; s < SCREENS.length; s++) {
            BaseMainActivity activity = start(SCREENS[s]).get();
            // getMethod only finds public methods, declared or inherited, so each screen must
            // expose getRandomItem(int) publicly.
            Method getRandomItem = SCREENS[s].getMethod("getRandomItem", int.class);
            List<Integer> history = new ArrayList<Integer>();
            for (int draw = 0; draw < 200; draw++) {
                // Models a history that drops its two oldest numbers once it holds five, so each
                // draw must avoid the last three or four; after draws a, b, c, d, e the list is c,
                // d, e before the sixth draw.
                if (history.size() >= 5)
                    history.subList(0, 2).clear();
                // invoke boxes the int result, hence the Integer cast.
                int number = (Integer) getRandomItem.invoke(activity, typeCodes[s]);
                assertTrue(number >= 1 && number <= 5);
                assertFalse(history.contains(number));
                history.add(number);
            }
            // A code that names no item of the screen gives 1.
            assertEquals(1, getRandomItem.invoke(activity, 99));
        }
    }
}
