/*
 * Shows levels in a grid through TownHallLevelAdapter, taking them from its arguments. newInstance
 * puts the list under "levels", onCreate reads it, and onCreateView builds the adapter from it.
 * Because onCreate runs before onCreateView, the adapter sees the passed list instead of the empty
 * default.
 */
package com.weltavan.weltavan.clashinfo.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.TownHallLevelAdapter;
import com.weltavan.weltavan.clashinfo.details.Spell;

import java.util.ArrayList;

public class ThLevelFragment extends Fragment {
    View rootView;
    TownHallLevelAdapter adapter;
    /**
     * Empty by default, and that empty list is what the adapter receives when no arguments were
     * set.
     */
    ArrayList<Spell> levels = new ArrayList<>();

    /**
     * Callers must pass Spell objects; onCreate reads the list back as ArrayList<Spell> with no
     * per-element type check.
     */
    public static ThLevelFragment newInstance(ArrayList<? extends Parcelable> values) {
        ThLevelFragment fragment = new ThLevelFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("levels", values);
        fragment.setArguments(args);
        return fragment;
    }

    // Creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_th_level, container, false);
        RecyclerView levelList = (RecyclerView) rootView.findViewById(R.id.level_list);

        adapter = new TownHallLevelAdapter(levels, getContext());
        levelList.setAdapter(adapter);

        // Shares the lab_th_grid_count resource with the lab level grid, so both use the same
        // column count.
        int gridCount = getResources().getInteger(R.integer.lab_th_grid_count);
        levelList.setLayoutManager(new GridLayoutManager(getContext(), gridCount));
        levelList.hasFixedSize();

        return rootView;
    }

    // Reads the levels from the fragment arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            levels = getArguments().getParcelableArrayList("levels");
        }
    }

}
