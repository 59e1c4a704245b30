/*
 * Exercises the army content provider through the application's resolver under Robolectric:
 * insert, update, bulk insert, delete and query on each of the five tables, refusal of an unknown
 * table, and an all-or-nothing bulk insert. Each step is followed by assertNotified, which
 * compares the change notifications since the previous check with the expected URIs and then
 * clears them, so the order of the checks matters. count also checks that each query cursor
 * watches its table's URI.
 */
package com.weltavan.weltavan.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArmyProviderTest {

    private static final Uri[] TABLES = {ArmyContract.SavedArmy.CONTENT_URI,
            ArmyContract.BuilderSetupItem.CONTENT_URI, ArmyContract.CampSetupItem.CONTENT_URI,
            ArmyContract.HeroSetupItem.CONTENT_URI, ArmyContract.CalculatorState.CONTENT_URI};

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registers the provider under its authority so that the resolver reaches it.
        Robolectric.setupContentProvider(ArmyProvider.class, "com.weltavan.weltavan");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void queryInsertUpdateDeleteAndBulkInsertOnEachTable() {
        for (Uri table : TABLES) {
            String name = name(table);
            // Setup tables start with seeded rows, so the test works relative to this count.
            int before = count(table, null);

            Uri row = resolver.insert(table, row(table, "a"));
            // The new id is before + 1 only while the seeded ids run from 1 without gaps; with 3
            // seeded heroes the new row's path ends in /4.
            assertEquals(table.getPath() + "/" + (before + 1), row.getPath());
            assertNotified(table);

            ContentValues renamed = new ContentValues();
            renamed.put(name, "b");
            assertEquals(1, resolver.update(table, renamed, name + " = ?", new String[]{"a"}));
            assertNotified(table);
            // A second update finds no row named a, and an update of no rows notifies nothing.
            assertEquals(0, resolver.update(table, renamed, name + " = ?", new String[]{"a"}));
            assertNotified();

            assertEquals(2, resolver.bulkInsert(table, new ContentValues[]{row(table, "c"), row(table, "c")}));
            assertNotified(table);
            assertEquals(2, count(table, name + " = 'c'"));

            // One row named b plus two named c.
            assertEquals(3, resolver.delete(table, name + " IN ('b', 'c')", null));
            assertNotified(table);
            // Unlike update, a delete of no rows still notifies.
            assertEquals(0, resolver.delete(table, name + " = 'b'", null));
            assertNotified(table);
            // The table is left with the rows it started with.
            assertEquals(before, count(table, null));
        }
    }

    @Test
    public void unknownTableIsRefused() {
        // A table the contract does not list; the error message must name it.
        Uri unknown = ArmyContract.CONTENT_URI.buildUpon().appendPath("users").build();
        try {
            resolver.query(unknown, null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("users"));
        }
    }

    @Test
    public void bulkInsertWithOneBadRowKeepsNone() {
        Uri table = ArmyContract.CalculatorState.CONTENT_URI;
        try {
            // army_id is NOT NULL, so the second row fails.
            ContentValues bad = row(table, "b");
            bad.remove("army_id");
            resolver.bulkInsert(table, new ContentValues[]{row(table, "a"), bad});
            fail();
        } catch (SQLException expected) {
            // The first, valid row was rolled back with the bad one; calculatorstate has no seeds,
            // so zero rows remain.
            assertEquals(0, count(table, null));
        }
        // A failed batch notifies nothing.
        assertNotified();
    }

    private static String name(Uri table) {
        // Saved armies are keyed by army_name; every other table has a name column.
        return table.equals(ArmyContract.SavedArmy.CONTENT_URI) ? "army_name" : "name";
    }

    private static ContentValues row(Uri table, String value) {
        ContentValues values = new ContentValues();
        values.put(name(table), value);
        if (table.equals(ArmyContract.CalculatorState.CONTENT_URI)) {
            // calculatorstate needs an army_id, which is NOT NULL.
            values.put("army_id", 0);
        }
        return values;
    }

    /** Counts matching rows, checking the cursor watches the table's URI. */
    private int count(Uri table, String selection) {
        Cursor cursor = resolver.query(table, null, selection, null, null);
        assertEquals(table, cursor.getNotificationUri());
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Checks the URIs notified since the last call. */
    private void assertNotified(Uri... uris) {
        ShadowContentResolver shadow = shadowOf(resolver);
        assertEquals(uris.length, shadow.getNotifiedUris().size());
        for (int i = 0; i < uris.length; i++) {
            assertEquals(uris[i], shadow.getNotifiedUris().get(i).uri);
        }
        shadow.getNotifiedUris().clear();
    }
}
