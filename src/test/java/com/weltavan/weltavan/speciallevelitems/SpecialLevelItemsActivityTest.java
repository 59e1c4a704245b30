/*
 * Checks the screen that lists items per town hall level in a ViewPager: opening it from the
 * details screen's button, stepping next and previous with wrap-around, and surviving a recreate.
 * page lets the pager settle and draws one frame so that its RecyclerView rows are laid out. It
 * then finds the shown page and joins the level label and each row's title and quantity into one
 * string, which is compared with the expected ones.
 */
package com.weltavan.weltavan.speciallevelitems;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.activities.ItemDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpecialLevelItemsActivityTest {

    /** The level label and the "name quantity" rows of the shown page, once the pager settles. */
    private static String page(SpecialLevelItemsActivity activity) {
        // One second of clock lets a pager scroll finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.level_viewpager);
        RecyclerView list = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge sits at the pager's scroll position.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                list = (RecyclerView) pager.getChildAt(i);
            }
        }
        List<String> rows = new ArrayList<>();
        rows.add(((TextView) activity.findViewById(R.id.current_level)).getText().toString());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.item_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.quantity_value)).getText());
        }
        return String.join(", ", rows);
    }

    @Test
    public void townhallButtonOpensOnePagePerLevelThatWraps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity.class)
                .putExtra("ITEM_ID", 1);
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
        View button = details.findViewById(R.id.special_level_items);
        // Item 1 must show the special level items button.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();

        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(SpecialLevelItemsActivity.class.getName(), next.getComponent().getClassName());
        SpecialLevelItemsActivity activity = Robolectric.buildActivity(SpecialLevelItemsActivity.class, next).setup().get();

        // Index 0 is left empty so that each index equals its level.
        String[] levels = {"", "1, Gold Mine 1, Raged Barbarian 1", "2, Double Cannon 1, Mine 2",
                "3, Double Cannon 2, Gold Mine 2, Mine 3"};
        assertEquals(3, activity.pagerAdapter.getCount());
        assertEquals(levels[1], page(activity));
        // Next from level 3 wraps back to 1.
        for (int expected : new int[]{2, 3, 1}) {
            activity.findViewById(R.id.next_button).performClick();
            assertEquals(levels[expected], page(activity));
        }
        // Previous from level 1 wraps to 3, then goes to 2.
        for (int expected : new int[]{3, 2}) {
            activity.findViewById(R.id.prev_button).performClick();
            assertEquals(levels[expected], page(activity));
        }
    }

    @Test
    public void recreatedScreenStillShowsItsPages() {
        // Opens the screen directly with its extras, skipping the details screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialLevelItemsActivity.class)
                .putExtra("EXTRA_ITEM_TYPE", "TOWNHALL").putExtra("EXTRA_ITEM_ID", 1);
        // recreate destroys and rebuilds the activity, so the pages must come back after it.
        SpecialLevelItemsActivity activity = Robolectric.buildActivity(SpecialLevelItemsActivity.class, intent)
                .setup().recreate().get();

        assertEquals("1, Gold Mine 1, Raged Barbarian 1", page(activity));
    }
}
