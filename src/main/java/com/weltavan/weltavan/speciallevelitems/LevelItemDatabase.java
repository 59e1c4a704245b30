/*
 * Reads, for one item, the items listed at each of its levels from townhalllevelitem joined to
 * item. getLevelItems first counts the distinct levels, then runs one ordered query and fills a
 * SparseArray keyed by level 1 up to that count. One shared instance, obtained through
 * getInstance, reuses a single ItemDatabaseHelper.
 */
package com.weltavan.weltavan.speciallevelitems;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.weltavan.weltavan.database.ItemDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton object to retrieve info from the database
 */

public class LevelItemDatabase implements LevelItemSource {

    private static LevelItemDatabase instance = null;
    private ItemDatabaseHelper helper;

    private LevelItemDatabase(Context context) {
        // The application context is stored, so the shared instance does not keep the first
        // caller's activity alive.
        helper = new ItemDatabaseHelper(context.getApplicationContext());
    }

    /**
     * GROUP BY gives one row per distinct level, so the row count is the level count; -1 stands
     * for a null cursor and makes the caller's loop run zero times.
     */
    private int countLevels(SQLiteDatabase db, int itemUUID) {

        int levelCount = -1;

        Cursor cursor = db.rawQuery("SELECT itemLevel FROM townhalllevelitem WHERE itemUUID = ? GROUP BY itemLevel;",
                new String[] {String.valueOf(itemUUID)});

        if (cursor != null) {
            levelCount = cursor.getCount();
            cursor.close();
        }

        return levelCount;
    }

    public static LevelItemDatabase getInstance(Context context) {
        // Created on the first call; later calls return it and ignore their context.
        if (instance == null) {
            instance = new LevelItemDatabase(context);
        }

        return instance;
    }

    @Override
    public SparseArray<List<LevelItem>> getLevelItems(int itemUUID) {

        SparseArray<List<LevelItem>> levelItems = new SparseArray<>();

        SQLiteDatabase db = helper.getReadableDatabase();
        int levelCount = countLevels(db, itemUUID);

        Cursor cursor = db.rawQuery("SELECT l.quantity, l.itemLevel, i.name, i.nameId " +
                "FROM townhalllevelitem l " +
                "LEFT JOIN item i ON l.levelItemUUID = i.uuid " +
                "WHERE l.itemUUID = ? " +
                "ORDER BY l.itemLevel",
                new String[] {String.valueOf(itemUUID)});

        if (cursor != null) {

            // Levels are taken to run 1..levelCount without gaps: with stored levels 1, 2 and 4
            // the count is 3, so key 3 gets an empty list and level 4 rows are never placed.
            for (int i = 1; i <= levelCount; i++) {

                List<LevelItem> items = new ArrayList<>();

                // Move cursor back to front
                cursor.moveToPosition(-1);

                while(cursor.moveToNext()) {
                    if (cursor.getInt(cursor.getColumnIndex("itemLevel")) == i) {
                        // The LEFT JOIN leaves name and nameId null for rows whose levelItemUUID
                        // matches no item.
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String nameId = cursor.getString(cursor.getColumnIndex("nameId"));
                        items.add(new LevelItem(name, nameId,
                                cursor.getInt(cursor.getColumnIndex("quantity"))));
                    }
                }

                levelItems.put(i, items);
            }

            cursor.close();
        }

        // The database is closed after each call and reopened through the helper on the next.
        db.close();

        return levelItems;
    }
}
