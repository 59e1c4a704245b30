/*
 * Shows the saved armies as a scrolling list. Each time the view is created, it inflates the
 * layout, loads the saved armies through ArmyListLoader with the fragment's context, and binds
 * them to the RecyclerView through a SavedArmyAdapter. Nothing is read from the bundle, and no
 * state is kept between view creations beyond the two fields.
 */
package com.weltavan.weltavan.calculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.SavedArmyAdapter;
import com.weltavan.weltavan.calculator.model.SavedItem;
import com.weltavan.weltavan.parsers.ArmyListLoader;

import java.util.ArrayList;

public class SavedArmyFragment extends Fragment{

    /**
     * Both fields are replaced on every onCreateView call, so they always point at the most
     * recently created view and adapter.
     */
    View rootView;
    SavedArmyAdapter armyAdapter;

    public static SavedArmyFragment newInstance() {
        return new SavedArmyFragment();
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_saved_army, container, false);

        ArmyListLoader loader = new ArmyListLoader();
        // The armies are loaded again on every view creation, so a recreated view shows the data
        // stored at that moment.
        ArrayList<SavedItem> items = loader.loadArmies(getContext());


        RecyclerView recyclerView = (RecyclerView) rootView
                .findViewById(R.id.item_list);

        armyAdapter = new SavedArmyAdapter(items, getContext());

        recyclerView.setAdapter(armyAdapter);
        // A RecyclerView lays out no items without a layout manager. LinearLayoutManager gives a
        // single vertical list by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        return rootView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

}
