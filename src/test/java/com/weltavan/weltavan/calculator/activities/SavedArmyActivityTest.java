/*
 * Robolectric tests for the saved armies list, set up by inserting rows directly through the
 * content resolver: one SavedArmy row per army and one CalculatorState row per unit, linked by
 * army_id. One test deletes a list entry and checks both tables through queries. The other opens
 * an entry, builds the calculator from the started intent and checks that it shows the loaded
 * counts.
 */
package com.weltavan.weltavan.calculator.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.database.ArmyContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavedArmyActivityTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** Stores a saved army with one unit at level 2, as the save dialog and calculator do. */
    private String saveArmy(String name, String unit, int count) {
        ContentValues army = new ContentValues();
        army.put("army_name", name);
        army.put("town_hall_req", "TH 9");
        army.put("army_type", "War");
        // The inserted row's URI ends in its new id, which links the unit row below and lets the
        // tests query by id.
        String id = resolver.insert(ArmyContract.SavedArmy.CONTENT_URI, army).getLastPathSegment();
        ContentValues units = new ContentValues();
        units.put("army_id", id);
        units.put("name", unit);
        units.put("quantity", count);
        // Every unit is stored at level 2, so an opened army shows level 2 prices, such as 60 for
        // archers.
        units.put("level", 2);
        resolver.insert(ArmyContract.CalculatorState.CONTENT_URI, units);
        return id;
    }

    private int rows(Uri uri, String selection, String id) {
        // Binds id to the ? in the selection, counts the matching rows and closes the cursor
        // before returning.
        Cursor cursor = resolver.query(uri, null, selection, new String[]{id}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static ViewGroup list(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.item_list);
    }

    @Test
    public void deleteRemovesTheArmyItsUnitsAndItsRow() {
        String alpha = saveArmy("Alpha", "barbarian", 5);
        String beta = saveArmy("Beta", "archer", 3);
        Activity activity = Robolectric.buildActivity(SavedArmyActivity.class).setup().get();
        // Row 0 is expected to be Alpha, the first army inserted, because deleting it must leave
        // Beta.
        assertEquals(2, list(activity).getChildCount());

        // buttonOne on a row deletes that army; idle lets the list refresh.
        list(activity).getChildAt(0).findViewById(R.id.buttonOne).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(activity).getChildCount());
        assertEquals("Beta", ((TextView) list(activity).getChildAt(0).findViewById(R.id.army_name_value)).getText().toString());
        assertEquals(0, rows(ArmyContract.SavedArmy.CONTENT_URI, "_id=?", alpha));
        // Deleting must also remove the army's unit rows in CalculatorState, while Beta's unit row
        // stays.
        assertEquals(0, rows(ArmyContract.CalculatorState.CONTENT_URI, "army_id=?", alpha));
        assertEquals(1, rows(ArmyContract.CalculatorState.CONTENT_URI, "army_id=?", beta));
    }

    @Test
    public void openLoadsTheArmyCountsIntoTheCalculator() {
        saveArmy("Alpha", "barbarian", 5);
        saveArmy("Beta", "archer", 3);
        Activity activity = Robolectric.buildActivity(SavedArmyActivity.class).setup().get();
        // buttonThree on row 1 opens Beta, starting the calculator with an intent that the test
        // then builds.
        list(activity).getChildAt(1).findViewById(R.id.buttonThree).performClick();

        Activity calculator = Robolectric.buildActivity(CalculatorMainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup troops = (ViewGroup) ((ViewPager) calculator.findViewById(R.id.calculator_viewpager)).getChildAt(0);
        // Barbarians stay at 0 because only Beta's archer row is loaded; the archer row shows 3 at
        // level 2 with cost 60, against 50 at level 1.
        assertEquals("0", ((TextView) troops.getChildAt(0).findViewById(R.id.calculator_quantity_value)).getText().toString());
        assertEquals("3", ((TextView) troops.getChildAt(1).findViewById(R.id.calculator_quantity_value)).getText().toString());
        assertEquals("60", ((TextView) troops.getChildAt(1).findViewById(R.id.calculator_cost)).getText().toString());
    }
}
