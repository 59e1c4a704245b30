/*
 * Fetches one item by the id given at construction and drives the detail view from it. The
 * constructor registers the presenter with the view. start then asks the repository for the item,
 * and the callback passes a non-null result to showItem, which shows or hides each optional
 * section before showing the item itself.
 */
package com.weltavan.weltavan.clashinfo;

import android.util.Log;

import com.weltavan.weltavan.clashinfo.callbacks.ItemCallbacks;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;
import com.weltavan.weltavan.utils.ClashEnums;

/**
 * This provides the presenter that coordinates between the view and repository.
 * This also implements the lifecycle method to allow the view to initialize.
 */
public class ItemDetailsPresenter implements ItemDetailsContract.Presenter {
    private static final String TAG = ItemDetailsPresenter.class.getSimpleName();
    private final ItemCallbacks repository;
    private final ItemDetailsContract.View view;
    private final int itemId;

    public ItemDetailsPresenter(int id, ItemCallbacks repository,
                                ItemDetailsContract.View view) {
        Log.d(TAG, "itemDetailsPresenter construct called with item id: " + id);
        this.itemId = id;
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Each of the three sections gets either a show or a hide call, so the view is told the state
     * of all of them on every load.
     */
    private void showItem(ArmyInfo item) {
        if (item.hasAttributes()) {
            view.showAttributes(item.getAttributes());
        } else {
            view.hideAttributes();
        }

        if (item.hasLevels()) {
            view.showLevels(item.getLevels());
        } else {
            view.hideLevels();
        }

        if (item.getSpecialLevelItemType() != ClashEnums.SlotType.NO_ITEM) {
            view.showCategory(item.getSpecialLevelItemType());
        } else {
            view.hideCategory();
        }

        view.showItem(item);
    }

    private void loadItem() {
        repository.loadItem(itemId, new ItemCallbacks.SingleItemCallback() {
            // A missing item leaves the view untouched: nothing is shown or hidden.
            @Override
            public void onNotFound() {
            }

            @Override
            public void onItemLoaded(ArmyInfo item) {
                Log.d(TAG, "onItemLoaded called");
                // A null item is only logged, which has the same visible result as onNotFound.
                if (item == null) {
                    Log.d(TAG, "item is null");
                } else {
                    showItem(item);
                    Log.d(TAG, "item is not null: " + item.getName());
                }
            }
        });

    }

    @Override
    public void start() {
        loadItem();
    }
}
