/*
 * Robolectric tests for the army calculator. Rows on the Troops and Spells pages are edited
 * through a dialog whose level and amount spinners the helpers drive, and then the row texts, the
 * stored army after a rebuild and the queue screen's totals are checked. The edit helper sets
 * spinner positions to level - 1 and to amount, so level spinners start at 1 and amount spinners
 * at 0. Expected numbers assume the seeded buildings, a troop capacity of 240 and a spell capacity
 * of 14. Started activities are caught with getNextStartedActivity and built by hand, because
 * Robolectric does not launch them itself.
 */
package com.weltavan.weltavan.calculator.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.weltavan.weltavan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalculatorMainActivityTest {

    /**
     * Runs posted main-thread work, such as listener callbacks and adapter refreshes, before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<CalculatorMainActivity> start() {
        return Robolectric.buildActivity(CalculatorMainActivity.class).setup();
    }

    /** Row of the Troops (page 0) or Spells (page 1) tab. */
    private static View row(Activity activity, int page, int row) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.calculator_viewpager);
        // Reads the pager's child for a page and then one of its laid-out rows, so only rows on
        // screen can be reached this way.
        return ((ViewGroup) pager.getChildAt(page)).getChildAt(row);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens a row's edit dialog and picks the level and amount; the caller confirms. */
    private static AlertDialog edit(Activity activity, int page, int row, int level, int amount) {
        row(activity, page, row).findViewById(R.id.calculator_edit_button).performClick();
        idle();
        // Assumes the row's edit button has just shown a dialog; getLatestDialog returns the one
        // shown most recently.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.calc_edit_level_value)).setSelection(level - 1);
        ((Spinner) dialog.findViewById(R.id.calc_edit_amount_value)).setSelection(amount);
        return dialog;
    }

    private static void set(Activity activity, int page, int row, int level, int amount) {
        // Clicking the positive button applies the edit; idle lets the rows and totals refresh
        // before any check.
        edit(activity, page, row, level, amount).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void rowsShowCostAndTimeFromTheDataAndTheSeededBarracks() {
        Activity activity = start().get();
        // Elixir troops split their time over the four level 12 barracks, dark ones over two.
        String[][] troops = {{"25", "00:00:05"}, {"50", "00:00:06"}, {"6", "00:00:22"}, {"40", "00:01:00"}};
        for (int i = 0; i < troops.length; i++) {
            assertEquals(troops[i][0], text(row(activity, 0, i), R.id.calculator_cost));
            assertEquals("0", text(row(activity, 0, i), R.id.calculator_quantity_value));
            assertEquals(troops[i][1], text(row(activity, 0, i), R.id.calculator_time));
        }
        ImageView drop = (ImageView) row(activity, 0, 2).findViewById(R.id.calculator_drop);
        // Row 2 uses the dark elixir drop icon, matching its dark elixir cost.
        assertEquals(R.drawable.de_drop, shadowOf(drop.getDrawable()).getCreatedFromResId());
        // Spell rows: row 0 costs 15,000 elixir and takes 6 minutes, and row 2 costs 95.
        assertEquals("15,000", text(row(activity, 1, 0), R.id.calculator_cost));
        assertEquals("00:06:00", text(row(activity, 1, 0), R.id.calculator_time));
        assertEquals("95", text(row(activity, 1, 2), R.id.calculator_cost));
    }

    @Test
    public void editUpdatesTheRowAndTotalsAndTheAmountStopsAtTheFreeSpace() {
        Activity activity = start().get();
        AlertDialog dialog = edit(activity, 0, 0, 3, 200);
        // The amount spinner lists 0 to 240, the full troop space, so it has 241 entries; 200
        // barbarians at level 3 cost 200 x 35 = 7,000, and after confirming the row shows the unit
        // price of 35.
        assertEquals(241, ((Spinner) dialog.findViewById(R.id.calc_edit_amount_value)).getCount());
        assertEquals("200/240", text(dialog.getWindow().getDecorView(), R.id.calc_edit_total_value));
        assertEquals("7,000", text(dialog.getWindow().getDecorView(), R.id.calc_edit_cost_value));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("35", text(row(activity, 0, 0), R.id.calculator_cost));
        assertEquals("200", text(row(activity, 0, 0), R.id.calculator_quantity_value));

        // 40 places are left: archers (space 1) offer 0 to 40, hog riders (space 5) 0 to 8.
        dialog = edit(activity, 0, 1, 1, 0);
        // Entry count is free space divided by unit space, plus one for 0: 40 / 1 + 1 = 41 here
        // and 40 / 5 + 1 = 9 for hog riders.
        assertEquals(41, ((Spinner) dialog.findViewById(R.id.calc_edit_amount_value)).getCount());
        // Cancelling leaves the army unchanged, so the next dialog still sees 40 places free.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        dialog = edit(activity, 0, 3, 1, 0);
        assertEquals(9, ((Spinner) dialog.findViewById(R.id.calc_edit_amount_value)).getCount());
        // Spells: 14 places of spell space, lightning takes 2.
        dialog = edit(activity, 1, 0, 1, 0);
        // 14 / 2 + 1 = 8 entries, from 0 to 7 lightning spells.
        assertEquals(8, ((Spinner) dialog.findViewById(R.id.calc_edit_amount_value)).getCount());
    }

    @Test
    public void currentArmySurvivesLeavingAndReopening() {
        ActivityController<CalculatorMainActivity> controller = start();
        set(controller.get(), 0, 0, 2, 10);
        // Opening the queue pauses the calculator; coming back and changing a count must update
        // the same stored row.
        controller.get().findViewById(R.id.fab).performClick();
        // Pausing and resuming in place stands in for the trip to the queue screen without
        // building that screen.
        controller.pause().resume();
        set(controller.get(), 0, 0, 2, 7);
        set(controller.get(), 1, 2, 1, 3);
        // After a full destroy, a new activity must reload count 7 at level 2; a level 2 barbarian
        // shows cost 30, between 25 at level 1 and 35 at level 3.
        controller.pause().stop().destroy();

        Activity reopened = start().get();
        assertEquals("7", text(row(reopened, 0, 0), R.id.calculator_quantity_value));
        assertEquals("30", text(row(reopened, 0, 0), R.id.calculator_cost));
        assertEquals("3", text(row(reopened, 1, 2), R.id.calculator_quantity_value));
    }

    @Test
    public void recreatedCalculatorKeepsItsTabsAndCounts() {
        ActivityController<CalculatorMainActivity> controller = start();
        set(controller.get(), 0, 0, 1, 10);
        // recreate hands saved state to a new activity instance, so this checks that the tabs are
        // rebuilt with the count of 10 and that the menu then acts on the new instance.
        controller.recreate();
        idle();
        assertEquals("10", text(row(controller.get(), 0, 0), R.id.calculator_quantity_value));
        shadowOf(controller.get()).clickMenuItem(R.id.clear_army);
        idle();
        assertEquals("0", text(row(controller.get(), 0, 0), R.id.calculator_quantity_value));
    }

    @Test
    public void clearZeroesTheArmy() {
        ActivityController<CalculatorMainActivity> controller = start();
        set(controller.get(), 0, 0, 1, 10);
        set(controller.get(), 1, 0, 1, 2);
        // Clearing zeroes the counts on both pages; the queue built next must report 0 used
        // against capacities of 240 and 14.
        shadowOf(controller.get()).clickMenuItem(R.id.clear_army);
        idle();
        assertEquals("0", text(row(controller.get(), 0, 0), R.id.calculator_quantity_value));
        assertEquals("0", text(row(controller.get(), 1, 0), R.id.calculator_quantity_value));
        controller.get().findViewById(R.id.fab).performClick();
        Activity queue = Robolectric.buildActivity(ArmyQueueActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        assertEquals("Troops: 240 / 0", text(queue.getWindow().getDecorView(), R.id.troops_count));
        assertEquals("Spells: 14 / 0", text(queue.getWindow().getDecorView(), R.id.spells_count));
    }

    @Test
    public void queueShowsTotalsAndCapacitiesAndBoostQuartersTheTime() {
        Activity activity = start().get();
        set(activity, 0, 0, 1, 10);   // barbarians: 10 x 25 elixir, 10 x 5 s
        set(activity, 0, 2, 1, 3);    // minions: 3 x 6 dark elixir, 3 x 22 s, space 6
        set(activity, 1, 0, 1, 2);    // lightning: 2 x 15,000 elixir, 2 x 6 min, space 4
        set(activity, 1, 2, 1, 1);    // poison: 95 dark elixir, 3 min, space 1
        activity.findViewById(R.id.fab).performClick();
        Activity queue = Robolectric.buildActivity(ArmyQueueActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View screen = queue.getWindow().getDecorView();

        // Used space is 10 + 6 = 16 for troops and 4 + 1 = 5 for spells; troop time is 10 x 5 + 3
        // x 22 = 116 s = 00:01:56, and spell time is 2 x 6 + 3 = 15 min.
        assertEquals("Troops: 240 / 16", text(screen, R.id.troops_count));
        assertEquals("00:01:56", text(screen, R.id.troop_time));
        assertEquals("250", text(screen, R.id.troop_elixir_cost));
        assertEquals("18", text(screen, R.id.troop_de_cost));
        assertEquals("Spells: 14 / 5", text(screen, R.id.spells_count));
        assertEquals("00:15:00", text(screen, R.id.spell_time));
        assertEquals("30,000", text(screen, R.id.spell_elixir_cost));
        assertEquals("95", text(screen, R.id.spell_de_cost));
        // Hero time matches the seeded 29 Min regen, and all three heroes are listed.
        assertEquals("00:29:00", text(screen, R.id.hero_time));
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.display_hero_layout)).getChildCount());
        ViewGroup troops = (ViewGroup) screen.findViewById(R.id.display_troop_layout);
        // Only troops with a count above 0 get a row, giving 2 rows for barbarians and minions;
        // child 1 of the first row is its count text.
        assertEquals(2, troops.getChildCount());
        assertEquals("x10", ((TextView) ((ViewGroup) troops.getChildAt(0)).getChildAt(1)).getText().toString());

        screen.findViewById(R.id.troop_boost_switch).performClick();
        // Boost divides the time by four: 116 / 4 = 29 s, toggling it off restores 116 s, and 15
        // min / 4 = 225 s = 00:03:45.
        assertEquals("00:00:29", text(screen, R.id.troop_time));
        screen.findViewById(R.id.troop_boost_switch).performClick();
        assertEquals("00:01:56", text(screen, R.id.troop_time));
        screen.findViewById(R.id.spell_boost_switch).performClick();
        assertEquals("00:03:45", text(screen, R.id.spell_time));
    }

    @Test
    @Config(qualifiers = "w1000dp-h700dp-xhdpi")
    public void wideLayoutShowsTheQueueBesideTheTabsAndUpdatesIt() {
        Activity activity = start().get();
        assertEquals("Spells: 14 / 0", text(activity.findViewById(R.id.display_fragment), R.id.spells_count));
        set(activity, 1, 0, 1, 7);
        // In the wide layout the display fragment shares the screen with the tabs and must refresh
        // after each edit without opening the queue: 7 lightning x 2 = 14 space and 7 x 15,000 =
        // 105,000 elixir.
        assertEquals("Spells: 14 / 14", text(activity.findViewById(R.id.display_fragment), R.id.spells_count));
        assertEquals("105,000", text(activity.findViewById(R.id.display_fragment), R.id.spell_elixir_cost));
    }
}
