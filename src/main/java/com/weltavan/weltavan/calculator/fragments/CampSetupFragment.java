/*
 * Loads the stored army camps, attaches each camp's unit info from ArmyJsonParser, and lists them
 * through CampAdapter. The list handed to the adapter is the same one saveItems walks in onPause.
 * The level held by each ArmyCamp at that moment is written back to its row, matched by id.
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
import com.weltavan.weltavan.adapter.CampAdapter;
import com.weltavan.weltavan.calculator.model.ArmyCamp;
import com.weltavan.weltavan.clashinfo.details.BoardUnitInfo;
import com.weltavan.weltavan.database.ArmyContract.CampSetupItem;
import com.weltavan.weltavan.parsers.ArmyJsonParser;
import com.weltavan.weltavan.utils.DividerItemDecoration;

import java.util.ArrayList;

/**
 * Lists the army camps stored under CampSetupItem and writes their edited levels back in onPause().
 */
public class CampSetupFragment extends Fragment {

    View rootView;

    ArrayList<ArmyCamp> items;
    CampAdapter adapter;

    /**
     * The projection is null, so column 0 is the row id, 1 the camp name and 2 the current level.
     * If the cursor is null, the list stays empty.
     */
    private ArrayList<ArmyCamp> loadItems(){
        ArrayList<ArmyCamp> itemsList = new ArrayList<>();

        Cursor cursor = getContext().getContentResolver().query(CampSetupItem.CONTENT_URI, null, null, null, null);

        if(cursor != null){
            while(cursor.moveToNext()){
                ArmyJsonParser armyParser = new ArmyJsonParser();
                // The stored name serves both as the parser lookup key and as the camp's name. The
                // cast expects a BoardUnitInfo result.
                BoardUnitInfo building = (BoardUnitInfo) armyParser.findByName(getContext(), cursor.getString(1));
                ArmyCamp camp = new ArmyCamp(cursor.getString(1), cursor.getInt(0));
                camp.setInfo(building);
                camp.setLevel(cursor.getInt(2));
                itemsList.add(camp);
            }
            cursor.close();
        }

        return itemsList;
    }

    /**
     * Updates only current_level, one row per camp matched on _id. The rows updated are exactly
     * those loadItems read.
     */
    private void saveItems(){
        for(ArmyCamp camp : items){
            ContentValues values = new ContentValues();
            values.put("current_level", camp.getLevel());

            String selection = "_id=?";
            String [] selectionArgs = new String[]{String.valueOf(camp.getId())};

            getContext().getContentResolver().update(CampSetupItem.CONTENT_URI, values, selection, selectionArgs);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_camp_setup_item, container, false);

        // Reread from the provider each time the view is created, so it shows the levels saved at
        // the last pause.
        items = loadItems();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.item_list);
        recyclerView.setHasFixedSize(true);
        adapter = new CampAdapter(getContext(), items);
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

        // Saving on every pause keeps level edits even if the fragment is later destroyed without
        // another chance to write.
        saveItems();
    }
}
