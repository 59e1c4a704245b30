/*
 * Loads builder-base items from the repository and pushes them to the list view. The constructor
 * registers the presenter with the view, so the view can call start, which triggers the load.
 */
package com.weltavan.weltavan.clashinfo;

import com.weltavan.weltavan.clashinfo.callbacks.ItemCallbacks;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;

import java.util.List;

/**
 * This provides the presenter that coordinates between the view and repository.
 * This also implements the lifecycle method to allow the view to initialize.
 */
public class BuildingListPresenter implements BuildingListContract.Presenter {
    private final ItemCallbacks repository;
    private final BuildingListContract.View view;

    public BuildingListPresenter(
            ItemCallbacks repository,
            BuildingListContract.View view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadBuildings();
    }

    @Override
    public void loadBuildings() {
        repository.loadBuilderBaseItems(new ItemCallbacks.ItemListCallback() {
            @Override
            public void onEmpty() {
                view.showEmpty();
            }

            @Override
            public void onItemsLoaded(List<ArmyInfo> items) {
                // A loaded but empty list is handled the same way as onEmpty, so the view shows
                // its empty state either way and showBuildings never receives an empty list.
                if (items.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showBuildings(items);
                }
            }
        });
    }

}
