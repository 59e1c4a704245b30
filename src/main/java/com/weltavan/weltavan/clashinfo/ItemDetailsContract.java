/*
 * Declares what a detail screen must show for one item: the item itself plus optional category,
 * levels and attribute sections, each with a matching hide call.
 */
package com.weltavan.weltavan.clashinfo;

import com.weltavan.weltavan.Action;
import com.weltavan.weltavan.ValueAction;
import com.weltavan.weltavan.clashinfo.details.ItemInfo;
import com.weltavan.weltavan.clashinfo.details.LevelMap;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;
import com.weltavan.weltavan.utils.ClashEnums;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ItemDetailsContract {

    interface View extends ValueAction<Presenter> {
        void showCategory(ClashEnums.SlotType slotType);

        void showItem(ArmyInfo item);

        void showLevels(LevelMap levels);

        void showAttributes(List<ItemInfo> attributes);

        void hideAttributes();

        void hideCategory();

        void hideLevels();
    }

    /**
     * Adds nothing beyond Action, so the presenter's only entry points are whatever Action
     * declares.
     */
    interface Presenter extends Action {

    }

}
