/*
 * Drives the army calculator in a Robolectric phone-sized activity to check saving armies. Helpers
 * set unit counts through each row's edit dialog and fill in the save dialog from the menu. Each
 * helper idles the main looper after a click so that dialogs and toasts posted by the app are in
 * place before the next step. Saved armies are read back two ways: through a freshly built
 * SavedArmyActivity and through ArmyListLoader.
 */
package com.weltavan.weltavan.calculator.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.calculator.activities.CalculatorMainActivity;
import com.weltavan.weltavan.calculator.activities.SavedArmyActivity;
import com.weltavan.weltavan.calculator.model.SavedItem;
import com.weltavan.weltavan.parsers.ArmyListLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveArmyDialogTest {

    private static void idle() {
        // Runs every task queued on the main looper. Without this, a dialog shown or dismissed by
        // a click would not yet be visible to the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog openSaveDialog(Activity calculator) {
        shadowOf(calculator).clickMenuItem(R.id.save_army);
        idle();
        // Relies on the save dialog being the latest dialog shown, so this must be called right
        // after the menu click.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * townHall and type are spinner positions, not labels. The first test shows that position 8
     * reads back as "TH 9", 10 as "TH 11", and type 1 and 2 as "War" and "Trophy".
     */
    private static void save(Activity calculator, String name, int townHall, int type) {
        AlertDialog dialog = openSaveDialog(calculator);
        ((EditText) dialog.findViewById(R.id.army_name_value)).setText(name);
        ((Spinner) dialog.findViewById(R.id.th_spinner)).setSelection(townHall);
        ((Spinner) dialog.findViewById(R.id.type_spinner)).setSelection(type);
        // The fields are filled before the positive button is pressed, because the click reads
        // them at that moment.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Sets the count of a Troops (page 0) or Spells (page 1) row through its edit dialog. */
    private static void setCount(Activity calculator, int page, int row, int amount) {
        // page indexes the pager's children directly, so the child order is taken to match the
        // Troops, Spells page order.
        ViewPager pager = (ViewPager) calculator.findViewById(R.id.calculator_viewpager);
        ((ViewGroup) pager.getChildAt(page)).getChildAt(row).findViewById(R.id.calculator_edit_button).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.calc_edit_amount_value)).setSelection(amount);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The "xN" labels of a saved army row's unit grid. */
    private static String counts(View row) {
        ViewGroup grid = (ViewGroup) row.findViewById(R.id.armyGrid);
        StringBuilder counts = new StringBuilder();
        // Only odd-indexed children are read, so each unit is taken to fill two cells with its
        // label second.
        for (int i = 1; i < grid.getChildCount(); i += 2) {
            counts.append(((TextView) grid.getChildAt(i)).getText()).append(' ');
        }
        // trim drops the trailing space; an empty grid gives "".
        return counts.toString().trim();
    }

    @Test
    public void savingTwoArmiesListsBothWithTheirOwnUnits() {
        Activity calculator = Robolectric.buildActivity(CalculatorMainActivity.class).setup().get();
        setCount(calculator, 0, 0, 5);
        setCount(calculator, 1, 0, 2);
        save(calculator, "Alpha", 8, 1);
        assertEquals("Army saved", ShadowToast.getTextOfLatestToast());
        // Troop row 0 goes back to 0 and row 1 is set to 3, while the spell count of 2 carries
        // over. Beta's grid must therefore read "x3 x2", which also shows that a zero count leaves
        // no cell.
        setCount(calculator, 0, 0, 0);
        setCount(calculator, 0, 1, 3);
        save(calculator, "Beta", 10, 2);
        // Both saves must raise the stored army count to 2.
        assertEquals(2, calculator.getSharedPreferences("army_count_prefs", Context.MODE_PRIVATE).getInt("army_count", 0));

        // A new activity has only stored data to go on, so the rows prove that both armies were
        // written, in saving order.
        ViewGroup list = (ViewGroup) Robolectric.buildActivity(SavedArmyActivity.class).setup().get().findViewById(R.id.item_list);
        assertEquals(2, list.getChildCount());
        View alpha = list.getChildAt(0);
        assertEquals("Alpha", text(alpha, R.id.army_name_value));
        assertEquals("TH 9", text(alpha, R.id.townHallValue));
        assertEquals("War", text(alpha, R.id.armyTypeValue));
        assertEquals("x5 x2", counts(alpha));
        View beta = list.getChildAt(1);
        assertEquals("Beta", text(beta, R.id.army_name_value));
        assertEquals("TH 11", text(beta, R.id.townHallValue));
        assertEquals("Trophy", text(beta, R.id.armyTypeValue));
        assertEquals("x3 x2", counts(beta));
    }

    @Test
    public void nameIsCleanedAndCancelSavesNothing() {
        Activity calculator = Robolectric.buildActivity(CalculatorMainActivity.class).setup().get();
        // The names are expected to read back as "Hog Rush" without the symbols, "Dragon Loon "
        // with its trailing space, and "My Army" for an empty name.
        save(calculator, "Hog #Rush!!", 0, 0);
        save(calculator, "Dragon Loon Army", 0, 0);
        save(calculator, "", 0, 0);
        AlertDialog dialog = openSaveDialog(calculator);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel must close the dialog and add nothing, so exactly three armies remain.
        assertFalse(dialog.isShowing());

        ArrayList<SavedItem> armies = new ArmyListLoader().loadArmies(calculator);
        assertEquals(3, armies.size());
        assertEquals("Hog Rush", armies.get(0).getName());
        assertEquals("Dragon Loon ", armies.get(1).getName());
        assertEquals("My Army", armies.get(2).getName());
    }
}
