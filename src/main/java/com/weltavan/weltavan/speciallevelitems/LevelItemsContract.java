package com.weltavan.weltavan.speciallevelitems;

import com.weltavan.weltavan.ValueAction;

import java.util.List;

/**
 * Defines the operations that must be fulfilled before being displayed in a view
 */

public interface LevelItemsContract {

    /**
     * Operations for preparing data before displaying it
     */
    interface Presenter {

        void loadItems();
    }

    /**
     * Functionality for displaying the data on a view
     */
    interface View extends ValueAction<Presenter> {

        /**
         * Replaces the whole displayed list with the given items.
         */
        void showItems(List<LevelItem> items);
    }
}
