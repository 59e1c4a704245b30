/*
 * Checks the database helper under Robolectric: that a fresh database holds its seeded setup
 * tables, that older files are upgraded, and what executeRawQuery returns. The upgrade tests first
 * write a file at the helper's path with an old user version and some tables. They close it and
 * only then open the helper, so its upgrade runs on that file. They then check that the version
 * reached 17, which tables survive and which rows remain. assertSeeded, levels and hasTable read
 * the result back through sqlite_master and aggregate queries.
 */
package com.weltavan.weltavan.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArmyDatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newDatabaseHasFiveTablesAndItsSeeds() {
        SQLiteDatabase db = new ArmyDatabaseHelper(context).getReadableDatabase();
        assertSeeded(db);
        // Only the setup tables are seeded; saved armies and calculator state start empty.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "savedarmy"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "calculatorstate"));
    }

    @Test
    public void version13IsUpgradedToTheFiveSeededTablesWithoutLegacyTables() {
        SQLiteDatabase old = oldDatabase(13);
        // Legacy tables that the upgrade from 13 must drop, as checked below.
        old.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY, name TEXT)");
        old.execSQL("CREATE TABLE savedcustomarmy (_id INTEGER PRIMARY KEY, name TEXT)");
        // Closed so that the helper opens the file itself and reads the stored version.
        old.close();

        SQLiteDatabase db = new ArmyDatabaseHelper(context).getReadableDatabase();
        assertEquals(17, db.getVersion());
        assertSeeded(db);
        assertFalse(hasTable(db, "users"));
        assertFalse(hasTable(db, "savedcustomarmy"));
    }

    @Test
    public void version16KeepsItsRowsAndLosesItsLegacyTables() {
        SQLiteDatabase old = oldDatabase(16);
        // The version 16 schema, with one saved army and one hero but none of the other seeds.
        old.execSQL("CREATE TABLE savedarmy (_id INTEGER PRIMARY KEY, town_hall_req TEXT, army_type TEXT, army_name TEXT)");
        old.execSQL("CREATE TABLE herosetupitem (_id INTEGER PRIMARY KEY, name TEXT, current_level INTEGER, boost INTEGER)");
        old.execSQL("CREATE TABLE campsetupitem (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, current_level INTEGER)");
        old.execSQL("CREATE TABLE buildersetupitem (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, current_level INTEGER, boost INTEGER)");
        old.execSQL("CREATE TABLE calculatorstate (_id INTEGER PRIMARY KEY, army_id INTEGER NOT NULL, name TEXT NOT NULL, level INTEGER DEFAULT 1, quantity INTEGER DEFAULT 0)");
        old.execSQL("INSERT INTO savedarmy (army_name) VALUES ('Mine')");
        old.execSQL("INSERT INTO herosetupitem (name, current_level, boost) VALUES ('kingtroop', 5, 1)");
        // A legacy table beside the current ones, which the upgrade must drop.
        old.execSQL("CREATE TABLE heroes (_id INTEGER PRIMARY KEY, name TEXT)");
        old.close();

        SQLiteDatabase db = new ArmyDatabaseHelper(context).getReadableDatabase();
        assertEquals(17, db.getVersion());
        assertEquals("Mine", DatabaseUtils.stringForQuery(db, "SELECT army_name FROM savedarmy", null));
        assertEquals(5, DatabaseUtils.longForQuery(db, "SELECT current_level FROM herosetupitem", null));
        // One hero row means the rows were kept as they were, since rebuilding would have given
        // the three seeded heroes.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "herosetupitem"));
        assertFalse(hasTable(db, "heroes"));
    }

    @Test
    public void executeRawQueryReturnsRowsAndSuccessOrNoRowsAndTheError() {
        ArmyDatabaseHelper helper = new ArmyDatabaseHelper(context);
        // The result holds a rows cursor at index 0 and a status cursor at index 1.
        ArrayList<Cursor> good = helper.executeRawQuery("SELECT name FROM herosetupitem");
        assertEquals(3, good.get(0).getCount());
        // Read without moveToFirst, so the returned cursor is expected to be on its first row
        // already.
        assertEquals("kingtroop", good.get(0).getString(0));
        assertEquals("Success", lastStatus(good));

        ArrayList<Cursor> bad = helper.executeRawQuery("SELECT * FROM nowhere");
        // On an SQL error there is no rows cursor, and the status carries SQLite's message instead
        // of Success.
        assertNull(bad.get(0));
        assertTrue(lastStatus(bad), lastStatus(bad).contains("no such table: nowhere"));
    }

    /** Builds a database file of an older version at the helper's path. */
    private SQLiteDatabase oldDatabase(int version) {
        // The databases folder may not exist before any helper has opened a file.
        context.getDatabasePath("army.db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("army.db"), null);
        // Sets the user version that the helper compares with its own, 17.
        db.setVersion(version);
        return db;
    }

    /** Seeds: 4 barracks at 12, 2 dark barracks at 7, factories at 5 and 4; camps at 8; heroes 40, 40, 20. */
    private static void assertSeeded(SQLiteDatabase db) {
        // Count and level sum: 4 barracks × 12 + 2 × 7 + 5 + 4 = 71 over 8 rows.
        assertEquals("8 71", levels(db, "buildersetupitem"));
        // 4 camps × 8 = 32; on the next line, heroes 40 + 40 + 20 = 100 over 3 rows.
        assertEquals("4 32", levels(db, "campsetupitem"));
        assertEquals("3 100", levels(db, "herosetupitem"));
        assertTrue(hasTable(db, "savedarmy"));
        assertTrue(hasTable(db, "calculatorstate"));
    }

    private static String levels(SQLiteDatabase db, String table) {
        // SUM over an empty table is NULL, and concatenating NULL gives NULL, so an unseeded table
        // never matches.
        return DatabaseUtils.stringForQuery(db,
                "SELECT COUNT(*) || ' ' || SUM(current_level) FROM " + table, null);
    }

    private static boolean hasTable(SQLiteDatabase db, String table) {
        return DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?",
                new String[]{table}) == 1;
    }

    private static String lastStatus(ArrayList<Cursor> result) {
        Cursor status = result.get(1);
        // The status cursor's last row holds the outcome.
        status.moveToLast();
        return status.getString(0);
    }
}
