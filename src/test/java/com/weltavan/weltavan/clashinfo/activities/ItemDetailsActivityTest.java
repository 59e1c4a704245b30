/*
 * Opens ItemDetailsActivity directly with an ITEM_ID extra and checks how it lays out items from
 * the item database. One item has no attributes or levels, so all three panels must be hidden. The
 * other has one value per level, and each press of next must show that level's own value, wrapping
 * after the last.
 */
package com.weltavan.weltavan.clashinfo.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltavan.weltavan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailsActivityTest {

    private static View open(int uuid) {
        // The id travels under the "ITEM_ID" key; the decor view is returned so panels can be
        // looked up across the whole window.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity.class)
                .putExtra("ITEM_ID", uuid);
        return Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get()
                .getWindow().getDecorView();
    }

    @Test
    public void itemWithoutAttributesOrLevelsHidesThem() {
        View details = open(3);

        assertEquals("Digs up gold.", ((TextView) details.findViewById(R.id.description)).getText().toString());
        // All three panels must be GONE, not just empty.
        for (int panel : new int[]{R.id.attributes, R.id.levels, R.id.special_level_items}) {
            assertEquals(View.GONE, details.findViewById(panel).getVisibility());
        }
    }

    @Test
    public void levelsOfOneValueEachStayApart() {
        View details = open(4);
        ViewGroup levels = (ViewGroup) details.findViewById(R.id.levels);
        // The value view is fetched once; the same view must change its text on each next press.
        TextView value = (TextView) levels.getChildAt(1).findViewById(R.id.value);

        assertEquals(2, levels.getChildCount());
        // Three levels hold 150, 180 and 210. The fourth check comes after the third press and
        // expects the wrap back to 150.
        for (String expected : new String[]{"150", "180", "210", "150"}) {
            assertEquals(expected, value.getText().toString());
            details.findViewById(R.id.next_button).performClick();
        }
    }
}
