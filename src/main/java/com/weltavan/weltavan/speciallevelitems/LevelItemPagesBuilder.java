/*
 * Turns the per-level item lists from a LevelItemSource into one LevelItemsFragment page per
 * level, each paired with a presenter that feeds it that level's list.
 */
package com.weltavan.weltavan.speciallevelitems;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.weltavan.weltavan.utils.ClashEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds model objects Pages for display to the user.
 */
public class LevelItemPagesBuilder {

    private final LevelItemSource source;

    public LevelItemPagesBuilder(LevelItemSource source) {
        this.source = source;
    }

    private List<Fragment> buildPages(SparseArray<List<LevelItem>> sparseArray) {

        List<Fragment> fragmentList = new ArrayList<>();

        // Keys 1..size match the keys getLevelItems puts, so page index i-1 shows level i.
        for (int i = 1; i <= sparseArray.size(); i++) {

            LevelItemsFragment fragment = LevelItemsFragment.newInstance();
            // The presenter registers itself with the fragment
            new LevelItemsPresenterImpl(sparseArray.get(i), fragment);

            fragmentList.add(fragment);
        }

        return fragmentList;
    }

    /**
     * Only TOWNHALL is built; any other slot type returns null.
     */
    public List<Fragment> createPages(ClashEnums.SlotType slotType, int id) {

        List<Fragment> pages = null;

        switch (slotType) {
            case TOWNHALL:
                pages = buildPages(source.getLevelItems(id));
                break;
            default:
                break;
        }

        return pages;
    }
}
