package com.weltavan.weltavan.database;

import android.content.Context;

import com.a.a.a;

public class ItemDatabaseHelper extends a {
    public ItemDatabaseHelper(Context context) {
        super(context, "item.db", null, 1);
        // Runs after the base constructor has received the file name and version.
        a();
    }
}
