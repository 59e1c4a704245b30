/*
 * Checks the item lists opened from the home cards and the details they lead to, and provides
 * helpers that the other details tests import. The asset helper reads the same JSON the app ships,
 * and openDetails goes from a list intent through a real touch on a row to a details activity
 * rebuilt from a parcelled intent. The parallel arrays tie each home card to its item type, asset
 * file and toolbar title by index. A wide-screen test checks that the detail pane fills in place,
 * and another checks that the last list type is remembered.
 */
package com.weltavan.weltavan.clashinfo.activities;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.fragments.ItemDetailsFragment;
import com.weltavan.weltavan.shared.activities.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ItemListActivityTest {

    /**
     * The four arrays are indexed together. Entry i is the card, the item_type extra it must send,
     * the asset file and the toolbar title.
     */
    private static final int[] CARDS = {R.id.defense_cardview, R.id.resource_cardview,
            R.id.army_cardview, R.id.traps_cardview, R.id.troops_cardview, R.id.spells_cardview,
            R.id.hero_cardview};
    private static final int[] TYPES = {0, 1, 2, 3, 4, 5, 6};
    private static final String[] FILES = {"defense", "resources", "army", "traps", "troops",
            "spells", "heroes"};
    private static final String[] TITLES = {"Defensive Buildings", "Resource Buildings",
            "Army Buildings", "Traps", "Troops", "Spells", "Heroes"};

    /** Reads a shipped asset as the parsers do. */
    static JSONObject asset(String file) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(file + ".json");
        // The "\\A" delimiter makes the whole stream a single token. An empty file makes next()
        // throw NoSuchElementException.
        return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    static ItemListActivity openList(Intent intent) {
        return Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
    }

    static Intent listIntent(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), ItemListActivity.class)
                .putExtra("item_type", type);
    }

    static String title(android.app.Activity activity) {
        // String.valueOf turns a missing title into "null" rather than throwing.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of a grid's cells, joined with "|". */
    static String texts(View grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) grid).getChildCount(); i++) {
            // No separator goes before the first cell, so the cells "Hitpoints" and "400" give
            // "Hitpoints|400".
            out.append(i == 0 ? "" : "|").append(((TextView) ((ViewGroup) grid).getChildAt(i)).getText());
        }
        return out.toString();
    }

    /** Taps a list row the way a finger does: down and up inside the row. */
    static void tapRow(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not laid out, so only rows on screen
        // can be tapped.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // The touch is dispatched through the RecyclerView, so the list's own touch handling sees
        // a down and an up 50 ms apart at the row centre, as a tap would.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs whatever the tap posted, such as starting the details activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list of the given type, taps the named item and returns the details screen. */
    static ClashItemDetailsActivity openDetails(int type, String name) throws Exception {
        ItemListActivity list = openList(listIntent(type));
        // the automatic first-item report must not open the details on a phone
        assertNull(shadowOf(list).getNextStartedActivity());
        int position = 0;
        // The position is the name's index in the asset's key order, which the list is taken to
        // follow. A name that is not in the asset ends the loop with NoSuchElementException.
        for (Iterator<String> keys = asset(FILES[type]).keys(); !keys.next().equals(name); ) position++;
        tapRow((RecyclerView) list.findViewById(R.id.item_list), position);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ClashItemDetailsActivity.class.getName(), next.getComponent().getClassName());
        // the item crosses to the new screen in a parcel, as between processes
        Parcel parcel = Parcel.obtain();
        // setDataPosition(0) rewinds the parcel so it is read from the start. The extras class
        // loader lets the app's parcelable item be unmarshalled.
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        next = Intent.CREATOR.createFromParcel(parcel);
        next.setExtrasClassLoader(ItemListActivity.class.getClassLoader());
        return Robolectric.buildActivity(ClashItemDetailsActivity.class, next).setup().get();
    }

    @Test
    public void eachHomeCardOpensItsListWithTitleAndRows() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < CARDS.length; i++) {
            // Each card click must start an intent carrying the card's item type.
            home.findViewById(CARDS[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(TYPES[i], intent.getIntExtra("item_type", -1));

            ItemListActivity list = openList(intent);
            assertEquals(TITLES[i], title(list));
            JSONObject data = asset(FILES[i]);
            RecyclerView rows = (RecyclerView) list.findViewById(R.id.item_list);
            // The asset name is the failure message. The row count must equal the number of
            // top-level keys in the file.
            assertEquals(FILES[i], data.length(), rows.getAdapter().getItemCount());
            JSONObject first = data.getJSONObject(data.keys().next());
            View row = rows.getLayoutManager().findViewByPosition(0);
            assertEquals(first.getString("title"), text(row, R.id.title));
            // The subtitle is the level count, so 12 level entries read "12 Levels".
            assertEquals(first.getJSONArray("level_attributes").length() + " Levels",
                    text(row, R.id.sub_title));
        }
    }

    @Test
    public void tapOpensDetailsWithTitleDescriptionAndLevelOneStats() throws Exception {
        for (int type : TYPES) {
            JSONObject data = asset(FILES[type]);
            String name = null;
            // The loop ends on the last key, so each type's last item is the one opened.
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) name = keys.next();
            JSONObject item = data.getJSONObject(name);
            ClashItemDetailsActivity details = openDetails(type, name);
            View root = details.getWindow().getDecorView();
            assertEquals(item.getString("title"), title(details));
            assertEquals(item.getString("description"), text(root, R.id.description));
            assertEquals("1", text(root, R.id.current_level));
            JSONObject level1 = item.getJSONArray("level_attributes").getJSONObject(0);
            // The first value of level 1 is formatted with US grouping (1500 becomes "1,500") and
            // compared with cell 1, the first value after the first label.
            assertEquals(NumberFormat.getIntegerInstance(Locale.US).format(level1.getInt(level1.keys().next())),
                    texts(details.findViewById(R.id.level_grid)).split("\\|")[1]);
        }
    }

    @Test
    @Config(qualifiers = "w1000dp-h700dp-xhdpi")
    public void twoPaneFillsTheDetailPaneInsteadOfOpeningAScreen() throws Exception {
        ItemListActivity list = openList(listIntent(6));
        // Idling lets the list report its first item, which fills the pane with kingtroop, the
        // first hero.
        shadowOf(Looper.getMainLooper()).idle();
        View pane = list.findViewById(R.id.info_detail_fragment);
        assertEquals(asset("heroes").getJSONObject("kingtroop").getString("description"),
                text(pane, R.id.description));

        // Row 2 is wardentroop. The tap must replace the pane's fragment and start no activity.
        tapRow((RecyclerView) list.findViewById(R.id.item_list), 2);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.info_detail_fragment)
                instanceof ItemDetailsFragment);
        assertEquals(asset("heroes").getJSONObject("wardentroop").getString("description"),
                text(list.findViewById(R.id.info_detail_fragment), R.id.description));
    }

    @Test
    public void rememberedItemTypeReopensTheLastList() {
        Intent noType = new Intent(RuntimeEnvironment.getApplication(), ItemListActivity.class);
        ActivityController<ItemListActivity> first = Robolectric.buildActivity(ItemListActivity.class, noType).setup();
        // With no item_type extra and nothing remembered, the list falls back to resource
        // buildings.
        assertEquals("Resource Buildings", title(first.get()));
        // Each list is taken through to destroy before the next is built, so whatever it stores on
        // the way down is in place.
        first.pause().stop().destroy();

        Robolectric.buildActivity(ItemListActivity.class, listIntent(5)).setup().pause().stop().destroy();
        // After a Spells list has been shown, an intent with no type must reopen Spells.
        assertEquals("Spells", title(openList(noType)));
    }
}
