package com.weltavan.weltavan.parsers;

import android.content.Context;
import android.database.Cursor;

import com.weltavan.weltavan.calculator.model.BarracksEntry;
import com.weltavan.weltavan.clashinfo.details.BoardUnitInfo;
import com.weltavan.weltavan.database.ArmyContract;

import java.util.ArrayList;

/**
 * This class contains the logic required to load the configured barracks from the database
 * together with their {@link com.weltavan.weltavan.clashinfo.details.BoardUnitInfo}
 */ 
public class BarracksLoader {

    /**
     * Retrieves the barracks configured in the builder setup and loads them in an ArrayList
     * into memory
     * @param context Context to query the database
     * @return ArrayList of the created Barracks
     */ 
    public ArrayList<BarracksEntry> loadBarracks(Context context) {
        // Reads army.json once per matching row, through findByName.
        ArrayList<BarracksEntry> barracks = new ArrayList<>();
        ArmyJsonParser armyJsonParser = new ArmyJsonParser();
        String[] barrackArgs = {"elixirbarracks", "darkbarracks"};

        // The projection is null, so every column comes back in table order. The index reads below
        // depend on that order.
        Cursor cursor = context.getContentResolver().query(ArmyContract.BuilderSetupItem.CONTENT_URI,
                null,
                "name=? OR name=?",
                barrackArgs,
                null);

        if(cursor != null) {
            while (cursor.moveToNext()){
                // Column 1 holds the building name. If army.json has no such entry, the entry gets
                // a null BoardUnitInfo.
                BoardUnitInfo boardUnitInfo = (BoardUnitInfo) armyJsonParser.findByName(context, cursor.getString(1));
                BarracksEntry barracksEntry = new BarracksEntry(
                        cursor.getInt(0),
                        cursor.getInt(2),
                        boardUnitInfo
                );

                // Column 3 is stored as 1 for enabled; any other value means disabled.
                barracksEntry.setEnabled(cursor.getInt(3) == 1);
                barracks.add(barracksEntry);
            }
            cursor.close();
        }

        return  barracks;
    }
}
