package com.weltavan.weltavan.speciallevelitems;

import android.util.SparseArray;

import java.util.List;

/**
 * Interface for communicating with the database
 */

public interface LevelItemSource {

    /**
     * Returns items grouped by level, keyed by level number from 1 upward. The pages builder
     * relies on these keys.
     */
    SparseArray<List<LevelItem>> getLevelItems(int itemUUID);
}
