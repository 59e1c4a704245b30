/*
 * Robolectric tests for the army builder setup screen. On a phone-sized screen the setup pages are
 * RecyclerViews inside a ViewPager, with page 0 for buildings and page 1 for camps. On a wide
 * screen the barracks, camp and hero lists sit side by side in their own fragments. Each test
 * changes a level or a toggle, destroys the activity, builds a new one and checks that the value
 * came back, which relies on the app's stored state lasting for the whole test.
 */
package com.weltavan.weltavan.calculator.activities;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.weltavan.weltavan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArmyBuilderSetupActivityTest {

    private static Spinner level(View row) {
        return (Spinner) row.findViewById(R.id.level_value);
    }

    /** Checks a row's selected level and its capacity (or regen) text. */
    private static void assertRow(View row, int valueId, String level, String value) {
        assertEquals(level, level(row).getSelectedItem());
        assertEquals(value, ((TextView) row.findViewById(valueId)).getText().toString());
    }

    private static RecyclerView page(ActivityController<ArmyBuilderSetupActivity> controller, int index) {
        // Relies on the pager's child order matching page order for the pages it has created.
        return (RecyclerView) ((ViewPager) controller.get().findViewById(R.id.setup_viewpager)).getChildAt(index);
    }

    @Test
    public void showsSeededLevelsAndKeepsAChangedLevelAfterReopening() {
        ActivityController<ArmyBuilderSetupActivity> controller =
                Robolectric.buildActivity(ArmyBuilderSetupActivity.class).setup();
        RecyclerView buildings = page(controller, 0);
        RecyclerView camps = page(controller, 1);
        // getChildCount counts only rows the RecyclerView has laid out, so these checks need all
        // rows to fit on the screen.
        assertEquals(8, buildings.getChildCount());
        // The capacity text follows the selected level: row 0 at level 12 reads 75, and after the
        // change below the same row at level 3 reads 30.
        assertRow(buildings.getChildAt(0), R.id.capacity_value, "12", "75");
        assertRow(buildings.getChildAt(4), R.id.capacity_value, "7", "100");
        assertRow(buildings.getChildAt(6), R.id.capacity_value, "5", "10");
        assertRow(buildings.getChildAt(7), R.id.capacity_value, "4", "4");
        assertEquals(4, camps.getChildCount());
        assertRow(camps.getChildAt(3), R.id.capacity_value, "8", "60");

        // Position 3 of this spinner holds "3", as the assertion below shows; the main looper must
        // idle before the selection listener updates the row.
        level(buildings.getChildAt(0)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertRow(buildings.getChildAt(0), R.id.capacity_value, "3", "30");
        ImageView image = (ImageView) buildings.getChildAt(0).findViewById(R.id.item_image);
        // The row image is swapped to the drawable for the new level.
        assertEquals(R.drawable.elixirbarracks3, shadowOf(image.getDrawable()).getCreatedFromResId());

        controller.pause().stop().destroy();
        // A fresh activity reads back the changed level for row 0, while row 1 keeps its seeded
        // 12, so only the edited row changed in storage.
        buildings = page(Robolectric.buildActivity(ArmyBuilderSetupActivity.class).setup(), 0);
        assertRow(buildings.getChildAt(0), R.id.capacity_value, "3", "30");
        assertRow(buildings.getChildAt(1), R.id.capacity_value, "12", "75");
    }

    /**
     * The w1000dp qualifier selects the wide layout, where all three setup fragments are on screen
     * at once; each fragment's first child is its list.
     */
    @Test
    @Config(qualifiers = "w1000dp-h700dp-xhdpi")
    public void wideLayoutShowsAllSetupsAndKeepsHeroLevelAndBoost() {
        ActivityController<ArmyBuilderSetupActivity> controller =
                Robolectric.buildActivity(ArmyBuilderSetupActivity.class).setup();
        assertEquals(8, ((ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.barracks_fragment)).getChildAt(0)).getChildCount());
        assertEquals(4, ((ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.camp_fragment)).getChildAt(0)).getChildCount());
        ViewGroup heroes = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.hero_fragment)).getChildAt(0);
        assertRow(heroes.getChildAt(0), R.id.regen_value, "40", "29 Min");
        assertRow(heroes.getChildAt(2), R.id.regen_value, "20", "29 Min");

        // The boost on hero 0 and the level drop on hero 2 must both persist: hero 2 at level 1
        // regenerates in 20 Min, against 29 Min at level 20.
        heroes.getChildAt(0).findViewById(R.id.boost_button).performClick();
        level(heroes.getChildAt(2)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertRow(heroes.getChildAt(2), R.id.regen_value, "1", "20 Min");

        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ArmyBuilderSetupActivity.class).setup();
        heroes = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.hero_fragment)).getChildAt(0);
        assertTrue(((ToggleButton) heroes.getChildAt(0).findViewById(R.id.boost_button)).isChecked());
        // Hero 1 was never toggled, so its boost must stay off, which shows the stored boost is
        // kept per hero.
        assertFalse(((ToggleButton) heroes.getChildAt(1).findViewById(R.id.boost_button)).isChecked());
        assertRow(heroes.getChildAt(2), R.id.regen_value, "1", "20 Min");
    }
}
