/*
 * A named, numbered item with a level. Its image is resolved from the app's drawable resources by
 * name and level.
 */
package com.weltavan.weltavan.calculator.model;

import android.content.Context;

public class LeveledItem {

    /**
     * The level is 0 until setLevel is called.
     */
    int level;
    String name;
    int id;
    public LeveledItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getImageResource(Context context) {
        // The resource name is the name followed by the level, so "camp" at level 3 looks up
        // "camp3". getIdentifier returns 0 if no such drawable exists.
        return context.getResources().getIdentifier(
                name + level, "drawable", "com.weltavan.weltavan");
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public int getId() {
        return id;
    }

}
