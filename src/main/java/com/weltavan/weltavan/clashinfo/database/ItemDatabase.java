/*
 * Reads items from a SQLite database and hands them to the ItemCallbacks callbacks. A single
 * lazily created instance owns the helper that opens the database. loadItem reads one item row,
 * then loads its attribute rows and per-level rows only when the row's flags ask for them, and
 * buildItem turns the row and those lists into a ClashItem. loadBuilderBaseItems builds every
 * builder-base row without attributes or levels. Each load opens a readable database, closes its
 * cursors and the database, and then calls the callback synchronously on the calling thread.
 */
package com.weltavan.weltavan.clashinfo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltavan.weltavan.clashinfo.callbacks.ItemCallbacks;
import com.weltavan.weltavan.clashinfo.details.ClashItem;
import com.weltavan.weltavan.clashinfo.details.ItemInfo;
import com.weltavan.weltavan.clashinfo.details.Level;
import com.weltavan.weltavan.clashinfo.details.LevelMap;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;
import com.weltavan.weltavan.database.ItemDatabaseHelper;
import com.weltavan.weltavan.utils.ClashEnums.BaseType;
import com.weltavan.weltavan.utils.ClashEnums.ItemType;
import com.weltavan.weltavan.utils.ClashEnums.SlotType;

import java.util.ArrayList;
import java.util.List;

public class ItemDatabase implements ItemCallbacks {

    /**
     * Shared instance, created by the first getInstance call and reused afterwards.
     */
    private static ItemDatabase instance = null;

    private ItemDatabaseHelper dbHelper;

    private ItemDatabase(Context context) {
        // The helper keeps the application context rather than the caller's, so the singleton
        // holding it does not keep the caller's context reachable.
        dbHelper = new ItemDatabaseHelper(context.getApplicationContext());
    }

    /**
     * Later calls ignore their context argument and return the instance built by the first call.
     */
    public static ItemDatabase getInstance(Context context) {
        if(instance == null)
            instance = new ItemDatabase(context);

        return instance;
    }

    /**
     * Reads the item columns from the cursor's current row, so the cursor must already be
     * positioned on a row. The three enum columns must hold exact constant names, or Enum.valueOf
     * throws IllegalArgumentException. attributes and levelMap are passed through unchanged and
     * may be null.
     */
    private ClashItem buildItem(Cursor cursor, List<ItemInfo> attributes, LevelMap levelMap) {

        String name = cursor.getString(cursor.getColumnIndex("name"));
        String nameId = cursor.getString(cursor.getColumnIndex("nameId"));
        int uuid = cursor.getInt(cursor.getColumnIndex("uuid"));
        String desc = cursor.getString(cursor.getColumnIndex("description"));
        BaseType baseType = BaseType.valueOf(cursor.getString(cursor.getColumnIndex("baseType")));
        ItemType itemType = ItemType.valueOf(cursor.getString(cursor.getColumnIndex("itemType")));
        SlotType slotType = SlotType.valueOf(cursor.getString(cursor.getColumnIndex("specialLevelItemType")));

        return new ClashItem(name, nameId, uuid, desc, baseType, itemType, attributes, levelMap, slotType);
    }

    /**
     * Collects the item's itemAttributes rows sorted by [order], which is bracketed because order
     * is an SQL keyword. An item with no rows gets an empty list, not null.
     */
    private List<ItemInfo> loadAttributes(int uuid, SQLiteDatabase db) {
        List<ItemInfo> attributes = new ArrayList<>();
        Cursor attributeCursor = db.query("itemAttributes", null, "itemId=?", new String[]{String.valueOf(uuid)}, null, null, "[order] ASC ");
        if (attributeCursor != null) {
            while (attributeCursor.moveToNext()) {
                attributes.add(new ItemInfo(attributeCursor.getString(attributeCursor.getColumnIndex("key")),
                        attributeCursor.getString(attributeCursor.getColumnIndex("value")),
                        attributeCursor.getInt(attributeCursor.getColumnIndex("order"))));
            }
        }
        if(attributeCursor != null)
            attributeCursor.close();

        return attributes;
    }

    /**
     * Groups the item's level rows into one Level per level. Level numbers come from counting
     * level changes upward from 1, not from the stored level value, so the stored levels are
     * expected to start at 1 and rise by one. Example: rows for levels 1, 1, 2, 2 store Level 1
     * with two entries when the first level-2 row arrives, and Level 2 with two entries at the
     * last row.
     */
    private LevelMap loadLevels(int uuid, SQLiteDatabase db) {
        LevelMap levelMap = new LevelMap();
        int previousLevel = 1;
        Cursor levelCursor = db.rawQuery("select a.title, a.[order], v.attributeValue, v.[level] from levelAttribute a " +
                "left join levelAttributeValue v on v.attributeId = a.attributeId where v.itemId =? order by v.[level] ASC, a.[order] ASC",
                new String[]{String.valueOf(uuid)});
        if (levelCursor != null) {
            List<ItemInfo> attributes = new ArrayList<>();
            // Rows come ordered by level; a level is stored when the level changes or the last row is reached
            while (levelCursor.moveToNext()) {
                // Same level and not the last row, so the row is only accumulated.
                if(levelCursor.getInt(levelCursor.getColumnIndex("level")) == previousLevel && levelCursor.getPosition() + 1 != levelCursor.getCount()) {
                    attributes.add(new ItemInfo(levelCursor.getString(levelCursor.getColumnIndex("title")),
                            levelCursor.getString(levelCursor.getColumnIndex("attributeValue")),
                            levelCursor.getInt(levelCursor.getColumnIndex("order"))));
                }
                else {
                    // Last row and still in the current level: add it, then store the level. A
                    // query that returns a single level-1 row ends here.
                    if(levelCursor.getPosition() + 1 == levelCursor.getCount() && levelCursor.getInt(levelCursor.getColumnIndex("level")) == previousLevel) {
                        attributes.add(new ItemInfo(levelCursor.getString(levelCursor.getColumnIndex("title")),
                                levelCursor.getString(levelCursor.getColumnIndex("attributeValue")),
                                levelCursor.getInt(levelCursor.getColumnIndex("order"))));
                        levelMap.addLevel(new Level(previousLevel, attributes));
                    }
                    else {
                        // The level changed. Store the finished level, then start a fresh list
                        // with this row, which the last row stores at once.
                        levelMap.addLevel(new Level(previousLevel, attributes));
                        attributes = new ArrayList<>();
                        previousLevel++;
                        attributes.add(new ItemInfo(levelCursor.getString(levelCursor.getColumnIndex("title")),
                                levelCursor.getString(levelCursor.getColumnIndex("attributeValue")),
                                levelCursor.getInt(levelCursor.getColumnIndex("order"))));
                        if(levelCursor.getPosition() + 1 == levelCursor.getCount())
                            levelMap.addLevel(new Level(previousLevel, attributes));
                    }
                }

            }
        }
        if(levelCursor != null)
            levelCursor.close();
        return levelMap;
    }

    @Override
    public void loadItem(int uuid, SingleItemCallback callback) {
        // Stays null when no row matches, which selects onNotFound below.
        ClashItem item = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor  = db.query("item", null, "uuid=?", new String[]{ String.valueOf(uuid) }, null, null, null);

        if(cursor != null) {
            if(cursor.moveToFirst()) {
                List<ItemInfo> attributes = null;
                // Only a flag value of exactly 1 triggers the extra query. Any other value leaves
                // the list or map null in the built item.
                if(cursor.getInt(cursor.getColumnIndex("hasAttributes")) == 1) {
                    attributes = loadAttributes(uuid, db);
                }
                LevelMap levelMap = null;
                if(cursor.getInt(cursor.getColumnIndex("hasLevels")) == 1) {
                    levelMap = loadLevels(uuid, db);
                }
                item = buildItem(cursor, attributes, levelMap);
            }
        }

        if(cursor != null) {
            cursor.close();
        }
        // The database is closed before the callback runs, so the callback receives fully built
        // objects and no open cursor.
        db.close();

        if(item == null) callback.onNotFound();
        else callback.onItemLoaded(item);
    }

    @Override
    public void loadBuilderBaseItems(ItemListCallback callback) {
        List<ArmyInfo> items = new ArrayList <>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Matches baseType text BUILDER_BASE, the same name that BaseType.valueOf reads back in
        // buildItem. The rows are sorted by itemType.
        Cursor cursor  = db.query("item", null, "baseType=?", new String[]{ "BUILDER_BASE" }, null, null, "itemType ASC ");
        // An empty result skips the loop, and the empty list then selects onEmpty.
        if(cursor != null && cursor.getCount() > 0) {
            while(cursor.moveToNext()) {
                // Each listed item is built with null attributes and a null level map.
                items.add(buildItem(cursor, null, null));
            }
        }

        if(cursor != null) {
            cursor.close();
        }
        db.close();

        if(items.isEmpty()) callback.onEmpty();
        else callback.onItemsLoaded(items);
    }
}
