package com.weltavan.weltavan.parsers;

import android.content.Context;
import android.database.Cursor;

import com.weltavan.weltavan.calculator.model.ArmyCalculator;
import com.weltavan.weltavan.calculator.model.BarracksEntry;
import com.weltavan.weltavan.calculator.model.SpellBrew;
import com.weltavan.weltavan.clashinfo.details.BoardUnitInfo;
import com.weltavan.weltavan.clashinfo.details.HeroInfo;
import com.weltavan.weltavan.database.ArmyContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Builds an ArmyCalculator from the saved home base rows. Each loader runs its own query and
 * closes its cursor after the loop. A null cursor gives an empty or zero result instead of an
 * error.
 */
public class HomeStateLoader {


    /*
   This method will load the barracks from the database and return it in a collection
    */
    private ArrayList<BarracksEntry> loadBarracks(Context context) {
        ArrayList<BarracksEntry> barracks = new ArrayList<>();
        ArmyJsonParser parser = new ArmyJsonParser();

        //Query the database for Barracks
        String[] selection = {"elixirbarracks", "darkbarracks"};
        // The projection is null, so all columns come back and the indexes below follow the
        // table's column order. Index 1 is read as the name to look up, and indexes 0 and 2 are
        // read as ints.
        Cursor cursor = context.getContentResolver().query(ArmyContract.BuilderSetupItem.CONTENT_URI, null,
                "name=? OR name=?", selection, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //Info for barracks type that matches current selected barracks
                BoardUnitInfo info = (BoardUnitInfo) parser.findByName(context, cursor.getString(1));
                //Create a barracks entry
                BarracksEntry entry = new BarracksEntry(cursor.getInt(0), cursor.getInt(2), info);
                //Add the barracks entry to the list
                barracks.add(entry);
            }
            cursor.close();
        }
        return barracks;
    }

    /*
Load the spell factories from the database and return them in a collection
 */
    private ArrayList<SpellBrew> loadSpellFactories(Context context) {
        ArrayList<SpellBrew> spellFactories = new ArrayList<>();

        String[] selection = {"spellfactory", "darkspellfactory"};
        Cursor cursor = context.getContentResolver().query(ArmyContract.BuilderSetupItem.CONTENT_URI, null, "name=? OR name=?", selection, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //Info for the spell factory type in this row
                BoardUnitInfo info = (BoardUnitInfo) new ArmyJsonParser().findByName(context, cursor.getString(1));
                //Create a spellbrew entry
                SpellBrew entry = new SpellBrew(cursor.getString(1), cursor.getInt(2));
                entry.setInfo(info);
                //Add the spellbrew entry to the list
                spellFactories.add(entry);
            }
            cursor.close();
        }
        return spellFactories;
    }

    /*
    The army camp capacity of the home base calculated from the database
     */
    private int loadArmyCampCapacity(Context context) {
        int armyCampCapacity = 0;
        String[] projection = {"current_level"};
        ArmyJsonParser parser = new ArmyJsonParser();
        // The camp info is looked up once, before the query, and reused for every row. If this
        // lookup returns null, the loop throws as soon as any camp row exists.
        BoardUnitInfo armyCamp = (BoardUnitInfo) parser.findByName(context, "armycamp");
        //Query the database and store output in cursor
        Cursor cursor = context.getContentResolver().query(ArmyContract.CampSetupItem.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            // Each row is one camp, and the capacities add up. For example, two camps whose levels
            // give 20 each yield 40. With no rows the result is 0.
            while (cursor.moveToNext()) {
                //Add the capacity of each camp at its level
                armyCampCapacity += armyCamp.getStatValue("Troop Capacity", cursor.getInt(0));
            }
            cursor.close();
        }
        return armyCampCapacity;
    }

    /*
    The regeneration times for all selected heroes from the database
    calculated and stored in a collection
     */
    private LinkedHashMap<String, Integer> loadRegenTimes(Context context) {
        //<String> Name,   <Integer> Regen time (seconds)
        LinkedHashMap<String, Integer> regenTimes = new LinkedHashMap<>();
        HeroParser parser = new HeroParser();
        String[] projection = {"name", "current_level", "boost"};
        //Query the database and store output in cursor
        Cursor cursor = context.getContentResolver().query(ArmyContract.HeroSetupItem.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HeroInfo info = (HeroInfo) parser.findByName(context, cursor.getString(0));
                // The stat is read in minutes and converted to seconds, so 10 becomes 600.
                int regenTime = info.getStatValue("Regen Time", cursor.getInt(1)) * 60;
                //If boost is active divide the regen time by 4 to simulate boost enabled
                if (cursor.getInt(2) == 1) {
                    // Integer division truncates, so 600 becomes 150 and 601 also becomes 150.
                    regenTime = regenTime / 4;
                }
                //If the hero is not owned then do not add it to the table
                if (cursor.getInt(1) > 0) {
                    // If a name appears twice, the map keeps the first row's position but the last
                    // row's value.
                    regenTimes.put(info.getName(), regenTime);
                }
            }
            cursor.close();
        }
        return regenTimes;
    }


    /*
    Load the home base stats for the calculator
     */
    public ArmyCalculator loadHomeState(Context context) {
        ArmyCalculator armyCalculator = new ArmyCalculator();
        armyCalculator.setBarracks(loadBarracks(context));
        armyCalculator.setSpellFactories(loadSpellFactories(context));
        armyCalculator.setTroopCapacity(loadArmyCampCapacity(context));
        armyCalculator.setHeroRegenTimes(loadRegenTimes(context));
        return armyCalculator;
    }

}
