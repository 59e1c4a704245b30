/*
 * Lets the user set the count and level of each unit of one army type in a grid, and reports the
 * list to the host activity. newInstance stores type, camp capacity and army id as arguments,
 * which onCreate reads. The list is restored from instance state, or built from every unit the
 * type's parser knows, merged with saved CalculatorState rows for the army id. Edits go through
 * CalculatorItemEditDialog, which calls back onEditConfirmed and onEditFinished. onPause writes
 * the working army under army id 0, and saveNewArmy copies the units with a non-zero count under
 * another id.
 */
package com.weltavan.weltavan.calculator.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.CalculatorAdapter;
import com.weltavan.weltavan.calculator.dialogs.CalculatorItemEditDialog;
import com.weltavan.weltavan.calculator.model.ArmyUnit;
import com.weltavan.weltavan.calculator.model.BarracksEntry;
import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.database.ArmyContract.CalculatorState;
import com.weltavan.weltavan.parsers.BarracksLoader;
import com.weltavan.weltavan.parsers.ParserFactory;

import java.util.ArrayList;

public class TroopSelectionFragment extends Fragment implements CalculatorItemEditDialog.EditDialogListener{

    /**
     * Set in onAttach; every change to the list is reported through it.
     */
    private Callbacks callbacks;

    CalculatorAdapter adapter;
    private View rootView;
    private ArrayList<ArmyUnit> units;

    private int armyType;
    private int campCapacity;
    private int armyId;

    /**
     * Units that had no row under army id 0 when loaded. saveUnits inserts these instead of
     * updating them.
     */
    private ArrayList<String> newUnitNames = new ArrayList<>();

    // Persist the current army: new units are inserted, known ones updated
    private void saveUnits(){
        ContentValues [] values = new ContentValues[newUnitNames.size()];
        int valueIndex = 0;
        for(ArmyUnit unit : units){
            if(newUnitNames.contains(unit.getName())){
                values[valueIndex] = new ContentValues();
                values[valueIndex].put("army_id", 0);
                values[valueIndex].put("name", unit.getName());
                values[valueIndex].put("quantity", unit.getCount());
                values[valueIndex].put("level", unit.getLevel());
                valueIndex++;
            } else {
                ContentValues value = new ContentValues();
                value.put("quantity", unit.getCount());
                value.put("level", unit.getLevel());
                String selection = "name=? AND army_id=?";
                String [] selectionArgs = new String[]{unit.getName(), String.valueOf(0)};
                // If there's an existing unit with the same name, override it
                getContext().getContentResolver().update(CalculatorState.CONTENT_URI, value, selection, selectionArgs);
            }
        }

        // If there are new units, insert into DB
        if(values.length > 0){
            getContext().getContentResolver().bulkInsert(CalculatorState.CONTENT_URI, values);
            // Clearing after the insert makes the next pause update these rows instead of
            // inserting them again.
            newUnitNames.clear();
        }
    }

    // Report the current units to the host activity
    private void notifyCallbacks(){
        callbacks.onUnitsUpdated(units, armyType);
    }

    // Get total space used up
    private int getTotalSpace(){
        int total = 0;

        for(ArmyUnit unit : units){
            // Sums each unit's getTotalHousingSpace. An empty list gives 0.
            total += unit.getTotalHousingSpace();
        }

        return total;
    }

    /**
     * These argument keys must match the ones read back in onCreate(Bundle).
     */
    public static TroopSelectionFragment newInstance(int type, int campCapacity, int armyId) {
        // Factory that stores type, camp capacity and army id as arguments for onCreate to read.
        TroopSelectionFragment fragment = new TroopSelectionFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("campcapacity", campCapacity);
        args.putInt("armyid", armyId);
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<ArmyUnit> loadUnits(){
        ArrayList<ArmyUnit> loadedUnits = new ArrayList<>();
        // Every unit the parser for this army type knows gets an entry, whether or not a saved row
        // exists.
        ArrayList<BaseInfo> infos = ParserFactory.createParser(armyType).loadAll(getContext());

        String [] projection = new String[]{
                "name",
                "level",
                "quantity"
        };

        // Runs one query per unit. Projection index 1 is level and 2 is quantity, passed to
        // ArmyUnit in that order.
        for(BaseInfo item : infos){
            // If there's an existing unit count
            Cursor c = getContext().getContentResolver().query(
                    CalculatorState.CONTENT_URI, projection,
                    "name=? AND army_id=?",
                    new String[]{item.getName(), String.valueOf(armyId)}, null
            );

            if(c != null && c.moveToFirst()){
                // Restore the saved level and quantity
                loadedUnits.add(new ArmyUnit(item, c.getInt(1), c.getInt(2)));
                c.close();
            } else{
                if(c != null) c.close();
                // A unit with no saved row starts from ArmyUnit's single-argument constructor.
                loadedUnits.add(new ArmyUnit(item));
                // Only the working army, id 0, records new names, because saveUnits writes only
                // under army id 0.
                if(armyId == 0) newUnitNames.add(item.getName());
            }
        }

        return loadedUnits;
    }

    // Space used by all units except the one at the given position
    private int getSpaceExcludingUnit(int adapterPosition){
        int filledSpace = getTotalSpace();

        // If the total is 120 and this unit's getTotalHousingSpace is 30, the result is 90, the
        // space taken by all the other units.
        return filledSpace - units.get(adapterPosition).getTotalHousingSpace();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_calculator_item_list, container, false);

        // Saved instance state takes precedence over the database.
        if(savedInstanceState != null){
            units = savedInstanceState.getParcelableArrayList("calc_list");
        } else {
            // units is a field that outlives the view, so a recreated view reuses the in-memory
            // edits instead of reloading them.
            if(units == null) units = loadUnits();
        }

        BarracksLoader loader = new BarracksLoader();
        // The barracks list is loaded on each view creation and passed to the adapter with the
        // units.
        ArrayList<BarracksEntry> barracks = loader.loadBarracks(getContext());

        RecyclerView calculatorItems = (RecyclerView) rootView.findViewById(R.id.item_list);
        calculatorItems.setHasFixedSize(true);
        adapter = new CalculatorAdapter(units, this, barracks, getContext());
        calculatorItems.setAdapter(adapter);

        // The column count comes from a resource, so it can differ between screen configurations.
        int columnCount = getResources().getInteger(R.integer.buildable_column_count);

        GridLayoutManager manager = new GridLayoutManager(getContext(), columnCount);
        calculatorItems.setLayoutManager(manager);

        // Reports the loaded list at once, so the host has the totals before any edit.
        notifyCallbacks();

        return rootView;
    }

    // On unit count updated by user input
    @Override
    public void onEditConfirmed(int count, int lvl, int adapterPosition) {
        // Changes the unit in place without notifying the host; onEditFinished does that.
        // notifyDataSetChanged redraws every cell.
        units.get(adapterPosition).setCount(count);
        units.get(adapterPosition).setLevel(lvl);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        Activity activity = (Activity) context;
        if(!(activity instanceof Callbacks)){
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        callbacks = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, all three fields stay 0, which also makes this the working army with
        // id 0.
        if(getArguments() != null){
            armyType = getArguments().getInt("type");
            campCapacity = getArguments().getInt("campcapacity");
            armyId = getArguments().getInt("armyid");
        }
    }

    // Reset all counts to 0
    public void resetAllUnits(){
        // Only counts are zeroed; levels are kept. The database is not touched until onPause.
        for(ArmyUnit unit : units){
            unit.setCount(0);
        }

        adapter.notifyDataSetChanged();

        // The host is told immediately, so its totals drop to zero space used.
        callbacks.onUnitsUpdated(units, armyType);
    }

    @Override
    public void onEditFinished(){
        callbacks.onUnitsUpdated(units, armyType);
    }

    /**
     * Inserts only units with a count above zero, tagged with the given army id. It never updates,
     * and if every count is zero it writes nothing.
     */
    public void saveNewArmy(int armyId){
        ArrayList<ContentValues> valuesList = new ArrayList<>();
        for(ArmyUnit unit : units){
            if(unit.getCount() > 0){
                ContentValues value = new ContentValues();
                value.put("army_id", armyId);
                value.put("name", unit.getName());
                value.put("quantity", unit.getCount());
                value.put("level", unit.getLevel());
                valuesList.add(value);
            }
        }
        ContentValues [] values = valuesList.toArray(new ContentValues[valuesList.size()]);

        if(values.length > 0)getContext().getContentResolver().bulkInsert(CalculatorState.CONTENT_URI, values);
    }

    // Show edit dialog for selected unit
    public void showEditDialog(int adapterPosition){
        // The dialog receives the camp capacity and the space the other units use. With 200 and
        // 170, 30 housing space is left for this unit.
        CalculatorItemEditDialog dialog = CalculatorItemEditDialog.newInstance(units.get(adapterPosition), campCapacity, getSpaceExcludingUnit(adapterPosition), adapterPosition);
        // Setting the target fragment ties the dialog to this fragment, which implements
        // EditDialogListener. 300 is the request code.
        dialog.setTargetFragment(this, 300);
        dialog.show(getFragmentManager(), "editItem");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the same restore rule as onCreateView(...). Whichever runs first loads the list, and
        // the null check stops the other from loading it again.
        if(savedInstanceState != null){
            units = savedInstanceState.getParcelableArrayList("calc_list");
        } else {
            if(units == null) units = loadUnits();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the whole list as parcelables, so restoring it skips the database queries.
        outState.putParcelableArrayList("calc_list", units);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Writes the working army each time the fragment pauses. Rows that already exist get their
        // quantity and level overwritten.
        saveUnits();
    }

    /**
     * The host receives the full list and the army type after the view is created, after each
     * finished edit and after a reset.
     */
    public interface Callbacks{
        void onUnitsUpdated(ArrayList<ArmyUnit> units, int armyType);
    }
}
