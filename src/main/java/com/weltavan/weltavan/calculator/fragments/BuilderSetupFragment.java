/*
 * Loads the stored production buildings through the content resolver and pairs each one with its
 * unit info from ArmyJsonParser. The list is shown in a vertical RecyclerView through
 * BuilderAdapter. The adapter is given the same list object the fragment keeps, so any change it
 * makes to those factories is exactly what saveLevels writes back to each row, matched by id, when
 * the fragment pauses.
 */
package com.weltavan.weltavan.calculator.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.BuilderAdapter;
import com.weltavan.weltavan.calculator.model.ProductionFactory;
import com.weltavan.weltavan.clashinfo.details.BoardUnitInfo;
import com.weltavan.weltavan.database.ArmyContract.BuilderSetupItem;
import com.weltavan.weltavan.parsers.ArmyJsonParser;
import com.weltavan.weltavan.utils.DividerItemDecoration;

import java.util.ArrayList;

/**
 * Lists the production buildings stored under BuilderSetupItem and writes their edited levels back
 * in onPause().
 */
public class BuilderSetupFragment extends Fragment  {

    private static final String TAG = BuilderSetupFragment.class.getSimpleName();

    View rootView;

    ArrayList<ProductionFactory> buildings;
    BuilderAdapter adapter;

    /**
     * The projection is null, so indices follow table order: 0 is the row id, 1 the building name
     * and 2 the current level. A null cursor yields an empty list.
     */
    private ArrayList<ProductionFactory> loadBuildings(){
        ArrayList<ProductionFactory> buildings = new ArrayList<>();

        Cursor cursor = getContext().getContentResolver().query(BuilderSetupItem.CONTENT_URI, null, null, null, null);

        if(cursor != null){
            while(cursor.moveToNext()){
                ArmyJsonParser armyParser = new ArmyJsonParser();
                // The stored name is both the lookup key for the building info and the factory's
                // name. The cast expects findByName to return a BoardUnitInfo for every stored
                // name.
                BoardUnitInfo building = (BoardUnitInfo) armyParser.findByName(getContext(), cursor.getString(1));
                ProductionFactory factory = new ProductionFactory(cursor.getString(1), cursor.getInt(0));
                factory.setLevel(cursor.getInt(2));
                factory.setInfo(building);
                buildings.add(factory);
            }
            cursor.close();
        }

        return buildings;
    }

    /**
     * Issues one update per building, matched on its row id. Only current_level is written, and
     * rows are never inserted or deleted.
     */
    private void saveLevels(){
        for(ProductionFactory factory : buildings){
            ContentValues values = new ContentValues();
            values.put("current_level", factory.getLevel());

            String selection = "_id=?";
            String [] selectionArgs = new String[]{String.valueOf(factory.getId())};

            getContext().getContentResolver().update(BuilderSetupItem.CONTENT_URI, values, selection, selectionArgs);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_builder_setup, container, false);

        // Reloaded each time the view is created, so the list reflects what the last onPause
        // saved.
        buildings = loadBuildings();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.item_list);
        recyclerView.setHasFixedSize(true);
        adapter = new BuilderAdapter(getContext(), buildings);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        saveLevels();
    }
}
