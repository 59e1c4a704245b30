/*
 * Creates, seeds and migrates army.db, the local SQLite store that ArmyProvider reads and writes,
 * through SQLiteOpenHelper's callbacks. On a fresh install, onCreate builds the five tables named
 * in ArmyContract and fills the builder, camp and hero tables with default rows. A file with an
 * older stored version runs onUpgrade instead. That method rebuilds the same schema and seed data
 * when the old version is below 14, and drops legacy tables when it is below 17. Each table
 * definition is written out twice, once per callback, so any column change must be made in both
 * places. executeRawQuery runs arbitrary SQL and reports the outcome as a pair of cursors.
 */
package com.weltavan.weltavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Opens the database.
 */
public class ArmyDatabaseHelper extends SQLiteOpenHelper {

    Context context;

    public ArmyDatabaseHelper(Context context) {
        // The file is army.db at schema version 17. A device holding an older version gets
        // onUpgrade with that older number as oldVersion, and the branches there test it against
        // 14 and 17. Raising this value therefore only has an effect if onUpgrade gains a branch
        // for it.
        super(context, "army.db", null, 17);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, and runs it
     * inside a transaction. Every table is created before the seed methods run, because each seed
     * method inserts into a table that must already exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builder rows need a name; level and boost may be null.
        db.execSQL(
                " CREATE TABLE " + ArmyContract.BuilderSetupItem.TABLE +
                        " (" +
                        ArmyContract.BuilderSetupItem._ID + " INTEGER PRIMARY KEY, " +
                        ArmyContract.BuilderSetupItem.TABLE_COLUMN_NAME + " TEXT NOT NULL, " +
                        ArmyContract.BuilderSetupItem.TABLE_COLUMN_LEVEL + " INTEGER, " +
                        ArmyContract.BuilderSetupItem.TABLE_COLUMN_BOOST + " INTEGER " +
                        " );");

        // Calculator state rows need an army id and a name. An insert that omits level or quantity
        // gets 1 and 0. This table is not seeded, so it starts empty.
        db.execSQL(
                " CREATE TABLE " + ArmyContract.CalculatorState.TABLE +
                        " (" +
                        ArmyContract.CalculatorState._ID + " INTEGER PRIMARY KEY, " +
                        ArmyContract.CalculatorState.TABLE_COLUMN_ARMY_ID + " INTEGER NOT NULL, " +
                        ArmyContract.CalculatorState.TABLE_COLUMN_NAME + " TEXT NOT NULL, " +
                        ArmyContract.CalculatorState.TABLE_COLUMN_LEVEL + " INTEGER DEFAULT 1, " +
                        ArmyContract.CalculatorState.TABLE_COLUMN_QTY + " INTEGER DEFAULT 0 " +
                        " );");

        // Camp rows need a name; level may be null.
        db.execSQL(" CREATE TABLE " + ArmyContract.CampSetupItem.TABLE +
                " (" +
                ArmyContract.CampSetupItem._ID + " INTEGER PRIMARY KEY, " +
                ArmyContract.CampSetupItem.TABLE_COLUMN_NAME + " TEXT NOT NULL, " +
                ArmyContract.CampSetupItem.TABLE_COLUMN_LEVEL + " INTEGER " +
                " );");

        // Unlike the other setup tables, the hero name column allows null.
        db.execSQL(" CREATE TABLE " + ArmyContract.HeroSetupItem.TABLE +
                " (" +
                ArmyContract.HeroSetupItem._ID + " INTEGER PRIMARY KEY, " +
                ArmyContract.HeroSetupItem.TABLE_COLUMN_NAME + " TEXT, " +
                ArmyContract.HeroSetupItem.TABLE_COLUMN_LEVEL + " INTEGER, " +
                ArmyContract.HeroSetupItem.TABLE_COLUMN_BOOST + " INTEGER " +
                " );");

        // Saved army columns, including the town hall requirement, are all TEXT and nullable.
        db.execSQL(" CREATE TABLE " + ArmyContract.SavedArmy.TABLE +
                " (" +
                ArmyContract.SavedArmy._ID + " INTEGER PRIMARY KEY, " +
                ArmyContract.SavedArmy.TABLE_COLUMN_TOWNHALL + " TEXT, " +
                ArmyContract.SavedArmy.TABLE_COLUMN_TYPE + " TEXT, " +
                ArmyContract.SavedArmy.TABLE_COLUMN_NAME + " TEXT " +
                " );");

        // Seed
        seedBuilderSetupItems(db);
        seedCampSetupItems(db);
        seedHeroSetupItems(db);
    }

    /**
     * Inserts eight default builder rows with boost 0: four elixirbarracks at level 12, two
     * darkbarracks at 7, one spellfactory at 5 and one darkspellfactory at 4. The array length
     * must equal the number of filled slots, because the loop below inserts every element.
     */
    private void seedBuilderSetupItems(SQLiteDatabase db) {
        ContentValues values[] = new ContentValues[8];

        /**
         * Elixir Troop Barrack
         */
        values[0] = new ContentValues();
        // The four elixirbarracks rows are identical and are kept apart only by _ID. On an empty
        // table they receive ids 1 to 4 in array order.
        values[0].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_NAME, "elixirbarracks");
        values[0].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_BOOST, 0);
        values[0].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_LEVEL, 12);

        values[1] = new ContentValues();
        values[1].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_NAME, "elixirbarracks");
        values[1].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_BOOST, 0);
        values[1].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_LEVEL, 12);

        values[2] = new ContentValues();
        values[2].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_NAME, "elixirbarracks");
        values[2].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_BOOST, 0);
        values[2].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_LEVEL, 12);

        values[3] = new ContentValues();
        values[3].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_NAME, "elixirbarracks");
        values[3].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_BOOST, 0);
        values[3].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_LEVEL, 12);

        /**
         * Dark Troop Barrack
         */
        values[4] = new ContentValues();
        // The two darkbarracks rows follow, so on an empty table they get ids 5 and 6.
        values[4].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_NAME, "darkbarracks");
        values[4].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_BOOST, 0);
        values[4].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_LEVEL, 7);

        values[5] = new ContentValues();
        values[5].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_NAME, "darkbarracks");
        values[5].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_BOOST, 0);
        values[5].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_LEVEL, 7);

        /**
         * Elixir Spell Factory & Dark Spell Factory
         */
        values[6] = new ContentValues();
        // The two spell factories are stored under separate names, at levels 5 and 4, and get ids
        // 7 and 8 on an empty table.
        values[6].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_NAME, "spellfactory");
        values[6].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_BOOST, 0);
        values[6].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_LEVEL, 5);

        values[7] = new ContentValues();
        values[7].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_NAME, "darkspellfactory");
        values[7].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_BOOST, 0);
        values[7].put(ArmyContract.BuilderSetupItem.TABLE_COLUMN_LEVEL, 4);

        for (ContentValues value : values) {
            db.insert(ArmyContract.BuilderSetupItem.TABLE, null, value);
        }
    }

    /**
     * Inserts four identical armycamp rows at level 8; on an empty table they get ids 1 to 4.
     */
    private void seedCampSetupItems(SQLiteDatabase db) {
        ContentValues values[] = new ContentValues[4];

        values[0] = new ContentValues();
        values[0].put(ArmyContract.CampSetupItem.TABLE_COLUMN_NAME, "armycamp");
        values[0].put(ArmyContract.CampSetupItem.TABLE_COLUMN_LEVEL, 8);

        values[1] = new ContentValues();
        values[1].put(ArmyContract.CampSetupItem.TABLE_COLUMN_NAME, "armycamp");
        values[1].put(ArmyContract.CampSetupItem.TABLE_COLUMN_LEVEL, 8);

        values[2] = new ContentValues();
        values[2].put(ArmyContract.CampSetupItem.TABLE_COLUMN_NAME, "armycamp");
        values[2].put(ArmyContract.CampSetupItem.TABLE_COLUMN_LEVEL, 8);

        values[3] = new ContentValues();
        values[3].put(ArmyContract.CampSetupItem.TABLE_COLUMN_NAME, "armycamp");
        values[3].put(ArmyContract.CampSetupItem.TABLE_COLUMN_LEVEL, 8);

        for (ContentValues value : values) {
            db.insert(ArmyContract.CampSetupItem.TABLE, null, value);
        }
    }

    /**
     * Inserts three hero rows with boost 0: kingtroop and queentroop at level 40, and wardentroop
     * at level 20. In array order they get ids 1, 2 and 3 on an empty table.
     */
    private void seedHeroSetupItems(SQLiteDatabase db) {

        ContentValues values[] = new ContentValues[3];

        values[0] = new ContentValues();
        values[0].put(ArmyContract.HeroSetupItem.TABLE_COLUMN_NAME, "kingtroop");
        values[0].put(ArmyContract.HeroSetupItem.TABLE_COLUMN_LEVEL, 40);
        values[0].put(ArmyContract.HeroSetupItem.TABLE_COLUMN_BOOST, 0);

        values[1] = new ContentValues();
        values[1].put(ArmyContract.HeroSetupItem.TABLE_COLUMN_NAME, "queentroop");
        values[1].put(ArmyContract.HeroSetupItem.TABLE_COLUMN_LEVEL, 40);
        values[1].put(ArmyContract.HeroSetupItem.TABLE_COLUMN_BOOST, 0);

        values[2] = new ContentValues();
        values[2].put(ArmyContract.HeroSetupItem.TABLE_COLUMN_NAME, "wardentroop");
        values[2].put(ArmyContract.HeroSetupItem.TABLE_COLUMN_LEVEL, 20);
        values[2].put(ArmyContract.HeroSetupItem.TABLE_COLUMN_BOOST, 0);

        for (ContentValues value : values) {
            db.insert(ArmyContract.HeroSetupItem.TABLE, null, value);
        }
    }

    /**
     * Execute the given SQL statement
     *
     * @param query The SQL statement to be executed. Multiple statements
     *              separated by semicolons are not supported.
     * @return A list whose first entry is the result cursor (or null if it has no rows)
     * and whose second entry holds the status message
     */
    public ArrayList<Cursor> executeRawQuery(String query) {
        SQLiteDatabase db = this.getWritableDatabase();
        // This is the single column name of the status cursor that callers read the message from.
        String status[] = {"mesage"};
        ArrayList<Cursor> cursors = new ArrayList<Cursor>(2);
        MatrixCursor statusCursor = new MatrixCursor(status);
        // Both slots are pre-filled with null because ArrayList.set throws on an index at or
        // beyond the size. A capacity of 2 does not by itself make indexes 0 and 1 usable.
        cursors.add(null);
        cursors.add(null);
        Cursor cursor = null;

        try {
            // The null argument array means nothing is bound, so the query text must contain its
            // values literally.
            cursor = db.rawQuery(query, null);
            statusCursor.addRow(new Object[]{"Success"});
            cursors.set(1, statusCursor);

            // A cursor with no rows is not handed back, and slot 0 stays null. For example, on a
            // fresh database SELECT * FROM calculatorstate counts 0 rows. The caller then gets
            // null plus a Success status, and the cursor is closed below.
            if (cursor != null && cursor.getCount() > 0) {
                cursors.set(0, cursor);
                // The returned cursor is already on its first row, so a caller can read it without
                // moving it.
                cursor.moveToFirst();
            }
        } catch (SQLException sqlEx) {
            Log.d("printing exception", sqlEx.getMessage());
            // The empty-string concatenation turns a null exception message into the text "null"
            // rather than a null cell.
            statusCursor.addRow(new Object[]{"" + sqlEx.getMessage()});
            cursors.set(1, statusCursor);
        } catch (Exception ex) {
            Log.d("printing exception", ex.getMessage());
            statusCursor.addRow(new Object[]{"" + ex.getMessage()});
            cursors.set(1, statusCursor);
        }
        // A cursor that is not handed back is closed here.
        if (cursor != null && cursors.get(0) == null) {
            cursor.close();
        }
        // The caller owns the cursor in slot 0 when it is present and must close it; the status
        // cursor is in slot 1.
        return cursors;
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is below 17, inside a transaction. The
     * two ifs are independent: a version 13 file takes both branches, while a version 15 file only
     * has tables dropped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Builds the full current schema and seeds the builder, camp and hero tables exactly as
        // onCreate does. Each table is created immediately before its own seed method runs.
        if (oldVersion < 14) {
            db.execSQL(" CREATE TABLE " + ArmyContract.SavedArmy.TABLE +
                    " (" +
                    ArmyContract.SavedArmy._ID + " INTEGER PRIMARY KEY, " +
                    ArmyContract.SavedArmy.TABLE_COLUMN_TOWNHALL + " TEXT, " +
                    ArmyContract.SavedArmy.TABLE_COLUMN_TYPE + " TEXT, " +
                    ArmyContract.SavedArmy.TABLE_COLUMN_NAME + " TEXT " +
                    " );");

            db.execSQL(" CREATE TABLE " + ArmyContract.HeroSetupItem.TABLE +
                    " (" +
                    ArmyContract.HeroSetupItem._ID + " INTEGER PRIMARY KEY, " +
                    ArmyContract.HeroSetupItem.TABLE_COLUMN_NAME + " TEXT, " +
                    ArmyContract.HeroSetupItem.TABLE_COLUMN_LEVEL + " INTEGER, " +
                    ArmyContract.HeroSetupItem.TABLE_COLUMN_BOOST + " INTEGER " +
                    " );");

            // seed hero
            seedHeroSetupItems(db);

            db.execSQL(" CREATE TABLE " + ArmyContract.CampSetupItem.TABLE +
                    " (" +
                    ArmyContract.CampSetupItem._ID + " INTEGER PRIMARY KEY, " +
                    ArmyContract.CampSetupItem.TABLE_COLUMN_NAME + " TEXT NOT NULL, " +
                    ArmyContract.CampSetupItem.TABLE_COLUMN_LEVEL + " INTEGER " +
                    " );");

            // seed camp
            seedCampSetupItems(db);

            db.execSQL(
                    " CREATE TABLE " + ArmyContract.BuilderSetupItem.TABLE +
                            " (" +
                            ArmyContract.BuilderSetupItem._ID + " INTEGER PRIMARY KEY, " +
                            ArmyContract.BuilderSetupItem.TABLE_COLUMN_NAME + " TEXT NOT NULL, " +
                            ArmyContract.BuilderSetupItem.TABLE_COLUMN_LEVEL + " INTEGER, " +
                            ArmyContract.BuilderSetupItem.TABLE_COLUMN_BOOST + " INTEGER " +
                            " );");

            // seed builder
            seedBuilderSetupItems(db);

            // As in onCreate, the calculator state table is created empty.
            db.execSQL(
                    " CREATE TABLE " + ArmyContract.CalculatorState.TABLE +
                            " (" +
                            ArmyContract.CalculatorState._ID + " INTEGER PRIMARY KEY, " +
                            ArmyContract.CalculatorState.TABLE_COLUMN_ARMY_ID + " INTEGER NOT NULL, " +
                            ArmyContract.CalculatorState.TABLE_COLUMN_NAME + " TEXT NOT NULL, " +
                            ArmyContract.CalculatorState.TABLE_COLUMN_LEVEL + " INTEGER DEFAULT 1, " +
                            ArmyContract.CalculatorState.TABLE_COLUMN_QTY + " INTEGER DEFAULT 0 " +
                            " );");
        }

        /**
         * Drop legacy tables when upgrading from a version older than 17
         */
        if (oldVersion < 17) {
            // IF EXISTS lets each drop run whether or not that legacy table is present in the old
            // file. None of these names matches a table created above, so running this after the
            // first branch leaves the new tables intact.
            db.execSQL("DROP TABLE IF EXISTS users");
            db.execSQL("DROP TABLE IF EXISTS custom_army_values");
            db.execSQL("DROP TABLE IF EXISTS current_army_totals");
            db.execSQL("DROP TABLE IF EXISTS hero_level");
            db.execSQL("DROP TABLE IF EXISTS heroes");
            db.execSQL("DROP TABLE IF EXISTS buildable");
            db.execSQL("DROP TABLE IF EXISTS buildable_level");
            db.execSQL("DROP TABLE IF EXISTS builder");
            db.execSQL("DROP TABLE IF EXISTS builder_level");
            db.execSQL("DROP TABLE IF EXISTS display_army");
            db.execSQL("DROP TABLE IF EXISTS container");
            db.execSQL("DROP TABLE IF EXISTS container_level");
            db.execSQL("DROP TABLE IF EXISTS liked_armies");
            db.execSQL("DROP TABLE IF EXISTS table_version");
            db.execSQL("DROP TABLE IF EXISTS defensebuildings");
            db.execSQL("DROP TABLE IF EXISTS defenselevels");
            db.execSQL("DROP TABLE IF EXISTS resourcebuildings");
            db.execSQL("DROP TABLE IF EXISTS resourcelevels");
            db.execSQL("DROP TABLE IF EXISTS armybuildings");
            db.execSQL("DROP TABLE IF EXISTS armylevels");
            db.execSQL("DROP TABLE IF EXISTS traps");
            db.execSQL("DROP TABLE IF EXISTS traplevels");
            db.execSQL("DROP TABLE IF EXISTS troops");
            db.execSQL("DROP TABLE IF EXISTS trooplevels");
            db.execSQL("DROP TABLE IF EXISTS spells");
            db.execSQL("DROP TABLE IF EXISTS spelllevels");
            db.execSQL("DROP TABLE IF EXISTS lablevels");
            db.execSQL("DROP TABLE IF EXISTS townhalllevels");
            db.execSQL("DROP TABLE IF EXISTS herotroops");
            db.execSQL("DROP TABLE IF EXISTS herotrooplevels");
            db.execSQL("DROP TABLE IF EXISTS heroabilitylevels");
            db.execSQL("DROP TABLE IF EXISTS savedcustomarmy");
        }
    }
}
