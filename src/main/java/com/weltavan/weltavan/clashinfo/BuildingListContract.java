package com.weltavan.weltavan.clashinfo;

import com.weltavan.weltavan.Action;
import com.weltavan.weltavan.ValueAction;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BuildingListContract {

    /**
     * showBuildings and showEmpty are alternatives, and the presenter calls exactly one of them
     * for each load.
     */
    interface View extends ValueAction<Presenter> {
        void showBuildings(List<ArmyInfo> buildings);

        void showEmpty();
    }

    /**
     * loadBuildings is public, so the list can be loaded again after start().
     */
    interface Presenter extends Action {

        void loadBuildings();
    }

}
