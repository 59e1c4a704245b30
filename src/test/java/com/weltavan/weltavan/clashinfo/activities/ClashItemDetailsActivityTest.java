/*
 * Checks the item details screen that the phone list opens, using ItemListActivityTest's helpers
 * to open it and read the shipped JSON assets. Clicks go straight to the buttons without idling
 * the looper, so the level and ability tables must update on the click itself. Expected values
 * always come from the same asset the app reads, so the tests follow the data rather than fixed
 * numbers.
 */
package com.weltavan.weltavan.clashinfo.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.weltavan.weltavan.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.weltavan.weltavan.clashinfo.activities.ItemListActivityTest.asset;
import static com.weltavan.weltavan.clashinfo.activities.ItemListActivityTest.openDetails;
import static com.weltavan.weltavan.clashinfo.activities.ItemListActivityTest.text;
import static com.weltavan.weltavan.clashinfo.activities.ItemListActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The details screen (ItemDetailsFragment) reached from the item list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClashItemDetailsActivityTest {

    private static void click(ClashItemDetailsActivity details, int id) {
        // No looper idle follows, so any text change asserted afterwards must happen inside the
        // click handler.
        details.findViewById(id).performClick();
    }

    @Test
    public void nextAndPreviousWrapTheLevelTable() throws Exception {
        // Type 0 is the defense list.
        ClashItemDetailsActivity details = openDetails(0, "cannon");
        JSONArray levels = asset("defense").getJSONObject("cannon").getJSONArray("level_attributes");
        JSONObject last = levels.getJSONObject(levels.length() - 1);
        View root = details.getWindow().getDecorView();
        // A defense has no ability panel and no special-levels button.
        assertEquals(View.GONE, details.findViewById(R.id.ability_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.th_level_activity).getVisibility());

        // Previous from level 1 wraps to the last level. With N levels the label reads N and the
        // grid shows the values of the last level.
        click(details, R.id.prev_button);
        assertEquals(String.valueOf(levels.length()), text(root, R.id.current_level));
        // texts joins cells with "|", so the grid is read as label|value pairs starting with
        // damage per second, then hitpoints.
        assertTrue(texts(details.findViewById(R.id.level_grid)).startsWith("Damage Per Second|"
                + last.getInt("damage_per_second") + "|Hitpoints|" + last.getInt("hitpoints") + "|"));

        // Next from the last level wraps back to 1, and a further next moves on to 2.
        click(details, R.id.next_button);
        assertEquals("1", text(root, R.id.current_level));
        assertTrue(texts(details.findViewById(R.id.level_grid)).startsWith("Damage Per Second|"
                + levels.getJSONObject(0).getInt("damage_per_second") + "|"));
        click(details, R.id.next_button);
        assertEquals("2", text(root, R.id.current_level));
    }

    @Test
    public void aNewViewOfTheSameDetailsStartsAtLevelOneAndStillPages() throws Exception {
        ClashItemDetailsActivity details = openDetails(0, "cannon");
        JSONArray levels = asset("defense").getJSONObject("cannon").getJSONArray("level_attributes");
        click(details, R.id.next_button);
        FragmentManager manager = details.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.detail_view);
        // Detaching and reattaching rebuilds the fragment's view on the same fragment instance.
        // Its level must restart at 1, and the buttons must still be wired to the new view.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        View root = details.getWindow().getDecorView();

        assertEquals("1", text(root, R.id.current_level));
        click(details, R.id.next_button);
        assertEquals("2", text(root, R.id.current_level));
        assertTrue(texts(details.findViewById(R.id.level_grid)).startsWith("Damage Per Second|"
                + levels.getJSONObject(1).getInt("damage_per_second") + "|"));
    }

    @Test
    public void heroShowsAndPagesItsAbilityLevels() throws Exception {
        // Type 6 is the heroes list.
        ClashItemDetailsActivity details = openDetails(6, "kingtroop");
        JSONObject king = asset("heroes").getJSONObject("kingtroop");
        JSONArray abilities = king.getJSONArray("ability_levels");
        View root = details.getWindow().getDecorView();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ability_layout).getVisibility());
        assertEquals("1", text(root, R.id.ability_current_level));
        // The attribute grid starts with the hero's ability name from the asset.
        assertTrue(texts(details.findViewById(R.id.attribute_grid))
                .startsWith("Ability Name|" + king.getString("ability_name") + "|"));
        assertTrue(texts(details.findViewById(R.id.ability_level_grid)).startsWith("Hero Level|"
                + abilities.getJSONObject(0).getInt("hero_level") + "|"));
        // regen time is shown in minutes
        assertTrue(texts(details.findViewById(R.id.level_grid)).contains("Regen Time|"
                + king.getJSONArray("level_attributes").getJSONObject(0).getInt("regen_time") + " Min"));

        // Previous from ability level 1 wraps to the last ability level and shows that entry's
        // hero level.
        click(details, R.id.ability_prev_button);
        assertEquals(String.valueOf(abilities.length()), text(root, R.id.ability_current_level));
        assertTrue(texts(details.findViewById(R.id.ability_level_grid)).startsWith("Hero Level|"
                + abilities.getJSONObject(abilities.length() - 1).getInt("hero_level") + "|"));
        click(details, R.id.ability_next_button);
        assertEquals("1", text(root, R.id.ability_current_level));
        // the level table pages on its own
        assertEquals("1", text(root, R.id.current_level));
    }
}
