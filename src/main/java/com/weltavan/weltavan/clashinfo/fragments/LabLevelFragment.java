/*
 * Shows a list of levels in a grid. newInstance stores the list in the arguments bundle under
 * "levels", onCreate reads it back, and onCreateView hands it to LabLevelAdapter. The fragment
 * lifecycle runs onCreate before onCreateView, so the adapter gets the argument list rather than
 * the empty default.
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
import com.weltavan.weltavan.adapter.LabLevelAdapter;
import com.weltavan.weltavan.clashinfo.details.Unit;

import java.util.ArrayList;

public class LabLevelFragment extends Fragment {
    View rootView;
    LabLevelAdapter adapter;
    /**
     * Starts empty, so the adapter still has a list when no arguments were set.
     */
    ArrayList<Unit> levels = new ArrayList<>();

    /**
     * The values must be Unit objects, since onCreate reads them back as ArrayList<Unit> without
     * checking each element.
     */
    public static LabLevelFragment newInstance(ArrayList<? extends Parcelable> values) {
        LabLevelFragment fragment = new LabLevelFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("levels", values);
        fragment.setArguments(args);
        return fragment;
    }

    // Creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lab_level, container, false);
        RecyclerView levelList = (RecyclerView) rootView.findViewById(R.id.level_list);

        adapter = new LabLevelAdapter(levels, getContext());
        levelList.setAdapter(adapter);

        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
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
