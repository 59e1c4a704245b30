/*
 * Opens item.db, packaged in the app's assets, through SQLiteAssetHelper; setForcedUpgrade makes a
 * version increase overwrite the local copy.
 */
package com.weltavan.weltavan.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class ItemDatabaseHelper extends SQLiteAssetHelper {
    public ItemDatabaseHelper(Context context) {
        super(context, "item.db", null, 1);
        setForcedUpgrade();
    }
}
