/*
 * Holds one level's fixed item list and pushes it to its view: the constructor registers itself
 * with the view, and each loadItems call passes the list to showItems.
 */
package com.weltavan.weltavan.speciallevelitems;

import java.util.List;

/**
 * Loads items for a given item level item
 */

public class LevelItemsPresenterImpl implements LevelItemsContract.Presenter {

    private final List<LevelItem> items;
    private final LevelItemsContract.View view;

    public LevelItemsPresenterImpl(List<LevelItem> items, LevelItemsContract.View view) {
        this.items = items;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadItems() {
        view.showItems(items);
    }
}
