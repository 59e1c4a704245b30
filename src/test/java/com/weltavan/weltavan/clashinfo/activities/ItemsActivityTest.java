/*
 * Checks the builder base screen. Its grid is loaded from the item database, the grid's presenter
 * is given a hand-made repository and view to check the empty state, and tapping an item must lead
 * to ItemDetailsActivity with wrapping levels. Lists are read after idling the main looper,
 * because items reach the grid through posted callbacks. Touches go through the RecyclerView, as
 * in the clash info list tests.
 */
package com.weltavan.weltavan.clashinfo.activities;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.BuildingListContract;
import com.weltavan.weltavan.clashinfo.BuildingListPresenter;
import com.weltavan.weltavan.clashinfo.callbacks.ItemCallbacks;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;
import com.weltavan.weltavan.shared.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ItemsActivityTest {

    /** The builder base items of item.db, sorted by the itemType text as ItemDatabase asks. */
    private static final List<String> BUILDER_ITEMS = Arrays.asList(
            "Double Cannon", "Gold Mine", "Builder Hall", "Mine", "Raged Barbarian");

    private static ActivityController<ItemsActivity> openFromHomeCard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The activity is opened the way a user reaches it, and the home card's intent is checked
        // to name ItemsActivity.
        home.findViewById(R.id.builderbase_cardview).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ItemsActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity, so a test can drive the lifecycle
        // further.
        return Robolectric.buildActivity(ItemsActivity.class, intent).setup();
    }

    private static RecyclerView grid(ItemsActivity activity) {
        // Idling first delivers the loaded items before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.items_list);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so all five items must be laid out on this screen size.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The "title value" text of each row of a panel. */
    private static List<String> rows(View root, int id) {
        ViewGroup panel = (ViewGroup) root.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            View row = panel.getChildAt(i);
            // Children without a value view are skipped, so only title-and-value rows are
            // collected.
            if (row.findViewById(R.id.value) != null) {
                rows.add(text(row, R.id.title) + " " + text(row, R.id.value));
            }
        }
        return rows;
    }

    /** The shown level number followed by its rows. */
    private static String level(View root) {
        // Gives one string per shown level, such as "1 Hitpoints 1000 Damage per Second 60".
        return text(root, R.id.current_level) + " " + String.join(" ", rows(root, R.id.levels));
    }

    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Real uptime timestamps keep the down and up 50 ms apart on the current clock.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeCardOpensGridOfBuilderBaseItems() {
        ItemsActivity activity = openFromHomeCard().get();

        assertEquals("Builder Base", activity.getSupportActionBar().getTitle());
        RecyclerView list = grid(activity);
        assertEquals(BUILDER_ITEMS, titles(list));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.list_image)).getDrawable());
        }
    }

    @Test
    public void returningToGridListsEachItemOnce() {
        ActivityController<ItemsActivity> controller = openFromHomeCard();
        // A full stop and restart cycle; the grid must still hold each item once afterwards, not
        // twice.
        controller.pause().stop().restart().start().resume();

        assertEquals(BUILDER_ITEMS, titles(grid(controller.get())));
    }

    @Test
    public void noBuilderBaseItemsShowTheEmptyState() {
        // A one-element array lets the anonymous view record the call from inside its method.
        final boolean[] empty = {false};
        ItemCallbacks repository = new ItemCallbacks() {
            @Override
            public void loadItem(int id, SingleItemCallback callback) { }

            @Override
            public void loadBuilderBaseItems(ItemListCallback callback) {
                // The fake repository answers at once with onEmpty and never lists any buildings.
                callback.onEmpty();
            }
        };
        BuildingListContract.View view = new BuildingListContract.View() {
            @Override
            public void setPresenter(BuildingListContract.Presenter presenter) { }

            @Override
            public void showBuildings(List<ArmyInfo> buildings) { }

            @Override
            public void showEmpty() {
                empty[0] = true;
            }
        };
        // start must ask for builder base items and pass the empty answer on to showEmpty.
        new BuildingListPresenter(repository, view).start();

        assertTrue(empty[0]);
    }

    @Test
    public void tapOpensDetailsWhoseLevelsWrap() {
        ItemsActivity activity = openFromHomeCard().get();
        RecyclerView list = grid(activity);
        // "Double Cannon" is at index 0 of the grid.
        tap(list, list.getChildAt(BUILDER_ITEMS.indexOf("Double Cannon")));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The tap must carry the item's database id, here 2.
        assertEquals(2, intent.getIntExtra("ITEM_ID", 0));
        ItemDetailsActivity activityDetails = Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
        View details = activityDetails.getWindow().getDecorView();

        assertEquals("Double Cannon", activityDetails.getSupportActionBar().getTitle());
        assertEquals("Fires two cannonballs at once.", text(details, R.id.description));
        assertEquals(Arrays.asList("Range 7 tiles", "Targets Ground"), rows(details, R.id.attributes));
        assertEquals(View.GONE, details.findViewById(R.id.special_level_items).getVisibility());
        // levels[0] is blank so that each index equals the level number it describes.
        String[] levels = {"", "1 Hitpoints 1000 Damage per Second 60",
                "2 Hitpoints 1100 Damage per Second 70", "3 Hitpoints 1200 Damage per Second 80"};
        assertEquals(levels[1], level(details));
        // Next from level 3 wraps to 1, and previous from 1 wraps to 3, then goes to 2.
        int[] afterNext = {2, 3, 1}, afterPrev = {3, 2};
        for (int expected : afterNext) {
            details.findViewById(R.id.next_button).performClick();
            assertEquals(levels[expected], level(details));
        }
        for (int expected : afterPrev) {
            details.findViewById(R.id.prev_button).performClick();
            assertEquals(levels[expected], level(details));
        }
    }
}
