/*
 * Page that lists one level's items in a RecyclerView. onCreateView builds an empty list and hands
 * it to a LevelItemsAdapter. On each resume the fragment asks its presenter to load, and the
 * presenter answers through showItems, which copies the items into that list and refreshes the
 * adapter.
 */
package com.weltavan.weltavan.speciallevelitems;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for displaying a list of items that will be added upgrading to the level
 */
public class LevelItemsFragment extends Fragment
    implements LevelItemsContract.View {

    private LevelItemsAdapter adapter;
    private LevelItemsContract.Presenter presenter;
    private List<LevelItem> items;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////


    public static LevelItemsFragment newInstance() {
        return new LevelItemsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_thlevel_item, container, false);

        // A new list and adapter are made on each onCreateView; showItems works on whichever list
        // was made last.
        items = new ArrayList<>();

        RecyclerView itemList = (RecyclerView) view.findViewById(R.id.level_item_list);
        itemList.setHasFixedSize(true);
        adapter = new LevelItemsAdapter(items, getActivity());
        itemList.setAdapter(adapter);

        itemList.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Kept across recreation, so a restored page still has the presenter set by the builder.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setPresenter must have been called before the first resume, which LevelItemPagesBuilder
        // does when it builds the page; every resume reloads the full list.
        presenter.loadItems();
    }

    @Override
    public void setPresenter(LevelItemsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showItems(List<LevelItem> items) {
        // The list is changed in place rather than reassigned because the adapter holds this same
        // list; a new list would leave the adapter showing the old one.
        this.items.clear();
        this.items.addAll(items);
        adapter.refresh();
    }
}
