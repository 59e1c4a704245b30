/*
 * Defines how army items are loaded: one item looked up by id, and the list of builder-base items.
 * Each load reports through a callback that has a separate not-found or empty branch.
 */
package com.weltavan.weltavan.clashinfo.callbacks;

import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;

import java.util.List;

public interface ItemCallbacks {

    interface SingleItemCallback {
        void onNotFound();
        void onItemLoaded(ArmyInfo item);
    }

    interface ItemListCallback {
        void onEmpty();
        void onItemsLoaded(List<ArmyInfo> items);
    }

    void loadItem(int id, SingleItemCallback callback);
    void loadBuilderBaseItems(ItemListCallback callback);
}
