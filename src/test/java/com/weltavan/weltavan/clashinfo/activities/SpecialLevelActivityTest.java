/*
 * Checks the town hall and laboratory level pages, which are reached from the army building
 * details through their special-levels button. Each page lists the asset's new_level_items for one
 * level. Pressing next or previous scrolls a ViewPager, so each press idles the looper and
 * finishes the scroll before reading the current page. Expected row counts come from counting
 * asset entries with the matching level.
 */
package com.weltavan.weltavan.clashinfo.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.FragmentListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Locale;

import static com.weltavan.weltavan.clashinfo.activities.ItemListActivityTest.asset;
import static com.weltavan.weltavan.clashinfo.activities.ItemListActivityTest.openDetails;
import static com.weltavan.weltavan.clashinfo.activities.ItemListActivityTest.text;
import static com.weltavan.weltavan.clashinfo.activities.ItemListActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Town hall and laboratory level pages, opened from the army building details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpecialLevelActivityTest {

    /** Opens the item's details, presses its level button and starts the level pages. */
    private static SpecialLevelActivity openLevels(String name, String buttonText) throws Exception {
        // Type 2 is the army buildings list.
        ClashItemDetailsActivity details = openDetails(2, name);
        Button button = (Button) details.findViewById(R.id.th_level_activity);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button must be shown, with a label that names the page set.
        assertEquals(buttonText, button.getText().toString());
        button.performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(SpecialLevelActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SpecialLevelActivity.class, next).setup().get();
    }

    private static int count(JSONArray items, int level) throws Exception {
        int n = 0;
        // Counts the entries whose "level" field equals level. For levels [1, 1, 3], count(items,
        // 1) is 2.
        for (int i = 0; i < items.length(); i++) n += items.getJSONObject(i).getInt("level") == level ? 1 : 0;
        return n;
    }

    /** Presses a button and returns the page then shown and its label. */
    private static String press(SpecialLevelActivity pages, int button) {
        pages.findViewById(button).performClick();
        // Idling for a second runs the delayed tasks that the page change posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = (ViewPager) pages.findViewById(R.id.level_viewpager);
        pager.computeScroll(); // the animation frame that ends the page scroll
        // Returns "page:label", for example "0:1" for the first page, which shows level 1.
        return pager.getCurrentItem() + ":" + text(pages.getWindow().getDecorView(), R.id.current_level);
    }

    private static RecyclerView listOnPage(SpecialLevelActivity pages) {
        ViewPager pager = (ViewPager) pages.findViewById(R.id.level_viewpager);
        // The list is found through the adapter's fragment for the current position, not by
        // searching the pager's children.
        View page = ((FragmentListAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return (RecyclerView) page.findViewById(R.id.level_list);
    }

    private static int rowsOnPage(SpecialLevelActivity pages) {
        return listOnPage(pages).getAdapter().getItemCount();
    }

    @Test
    public void townHallButtonOpensTwelvePagesThatWrap() throws Exception {
        SpecialLevelActivity pages = openLevels("townhall", "Town Hall Levels");
        JSONArray items = asset("army").getJSONObject("townhall").getJSONArray("new_level_items");
        ViewPager pager = (ViewPager) pages.findViewById(R.id.level_viewpager);
        assertEquals("Town Hall Levels", title(pages));
        // The town hall has 12 pages, and the first one shows level 1.
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals("1", text(pages.getWindow().getDecorView(), R.id.current_level));
        assertEquals(count(items, 1), rowsOnPage(pages));

        // Previous from page 0 wraps to page 11, which lists the entries of level 11.
        assertEquals("11:11", press(pages, R.id.prev_button));
        assertEquals(count(items, 11), rowsOnPage(pages));
        // Next from the last page wraps back to page 0, and three more presses step through pages
        // 1 to 3.
        assertEquals("0:1", press(pages, R.id.next_button));
        assertEquals("1:2", press(pages, R.id.next_button));
        assertEquals("2: ", press(pages, R.id.next_button));
        assertEquals("3:3", press(pages, R.id.next_button));
        assertEquals(count(items, 3), rowsOnPage(pages));
    }

    @Test
    public void laboratoryButtonOpensTenPagesThatWrap() throws Exception {
        SpecialLevelActivity pages = openLevels("laboratory", "Laboratory Levels");
        JSONArray items = asset("army").getJSONObject("laboratory").getJSONArray("new_level_items");
        ViewPager pager = (ViewPager) pages.findViewById(R.id.level_viewpager);
        assertEquals("Laboratory Levels", title(pages));
        // The laboratory has 10 pages.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(count(items, 1), rowsOnPage(pages));
        // a row shows the laboratory level it belongs to, the cost and the research time
        JSONObject unit = items.getJSONObject(0);
        View row = listOnPage(pages).getLayoutManager().findViewByPosition(0);
        // The level is shown as the asset's text, the cost with US grouping (25000 as "25,000"),
        // and the build time exactly as stored.
        assertEquals(unit.getString("level"), text(row, R.id.level_value));
        assertEquals(NumberFormat.getIntegerInstance(Locale.US).format(unit.getInt("cost")), text(row, R.id.cost));
        assertEquals(unit.getString("build_time"), text(row, R.id.build_time_value));

        // Previous from page 0 wraps to page 9, which lists the level 9 entries, and next returns
        // to page 0.
        assertEquals("9:9", press(pages, R.id.prev_button));
        assertEquals(count(items, 9), rowsOnPage(pages));
        assertEquals("0:1", press(pages, R.id.next_button));
    }
}
