/*
 * Reads every saved army from the content provider and attaches its units, each with a quantity,
 * to a SavedItem. loadArmies walks the saved-army rows and calls loadArmyUnits once per row with
 * that row's id, so N saved armies cost N+1 queries. Armies come back in cursor order, and an
 * absent cursor yields an empty list.
 */
package com.weltavan.weltavan.parsers;

import android.content.Context;
import android.database.Cursor;

import com.weltavan.weltavan.calculator.model.SavedItem;
import com.weltavan.weltavan.database.ArmyContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ArmyListLoader {

    /**
     * A LinkedHashMap keeps units in row order. A repeated name keeps its first position but takes
     * the later quantity. A null cursor or no matching rows gives an empty map.
     */
    private LinkedHashMap<String, Integer> loadArmyUnits(Context context, int armyId) {
        LinkedHashMap<String, Integer> army = new LinkedHashMap<>();
        //Setup Query parts
        String[] projection = {
                "name",
                "quantity"
        };

        String selection = "army_id=?";
        String[] selectionArgs = {String.valueOf(armyId)};
        //Run the query and store the data in a cursor
        Cursor cursor = context.getContentResolver().query(ArmyContract.CalculatorState.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indexes follow the projection: 0 is name, 1 is quantity.
                army.put(cursor.getString(0), cursor.getInt(1));
            }
            cursor.close();
        }
        return army;
    }

    /*
        Load all the saved armies from the database
     */
    public ArrayList<SavedItem> loadArmies(Context context) {
        ArrayList<SavedItem> armies = new ArrayList<>();
        //Run the query, store data in cursor
        Cursor cursor = context.getContentResolver().query(ArmyContract.SavedArmy.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // With a null projection these indexes rely on the table's own column order; index
                // 0 serves as the army id for the unit query below.
                String name = cursor.getString(3) == null ? "My Army" : cursor.getString(3);
                //Create a saved item object
                SavedItem item = new SavedItem(name, cursor.getInt(0));
                item.setType(cursor.getString(2));
                item.setTownHall(cursor.getString(1));
                item.setUnits(loadArmyUnits(context, cursor.getInt(0)));
                armies.add(item);
            }
            cursor.close();
        }
        return armies;
    }
}
