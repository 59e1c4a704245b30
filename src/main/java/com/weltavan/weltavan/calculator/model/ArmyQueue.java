/*
 * Copies an ArmyCalculator's times, costs, capacities and space totals into plain fields, and
 * reduces its troop and spell lists to name-to-count maps that leave out zero counts, so the
 * result can be passed as a Parcelable. The calculator is only read in the constructor, so later
 * changes to it never reach the int, string and map fields. writeToParcel and the Parcel
 * constructor walk the same fourteen fields in the same order. Each count map is sent as a size
 * followed by name/count pairs, so adding or moving a field means changing both methods together.
 */
package com.weltavan.weltavan.calculator.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A snapshot of an ArmyCalculator's totals, taken when it is built, for the queue screen.
 */
public class ArmyQueue implements Parcelable {

    private int troopTime;
    private int spellTime;
    private int troopElixirCost;
    private int troopDarkElixirCost;
    private int spellElixirCost;
    private int spellDarkElixirCost;
    private String heroTime;
    private int troopCapacity;
    private int troopSpaceUsed;
    private int spellCapacity;
    private int spellSpaceUsed;
    private LinkedHashMap<String, Integer> troops;
    private LinkedHashMap<String, Integer> spells;
    private ArrayList<String> heroNames;

    /**
     * Troop capacity is the summed camp capacity.
     */
    public ArmyQueue(ArmyCalculator calculator) {
        troopTime = calculator.getTroopTime();
        spellTime = calculator.getSpellTime();
        troopElixirCost = calculator.getTroopElixirCost();
        troopDarkElixirCost = calculator.getTroopDarkElixirCost();
        spellElixirCost = calculator.getSpellElixirCost();
        spellDarkElixirCost = calculator.getSpellDarkElixirCost();
        heroTime = calculator.getHeroTime();
        troopCapacity = calculator.getTroopCapacity();
        troopSpaceUsed = calculator.getTroopSpaceTotal();
        spellCapacity = calculator.getSpellCapacityTotal();
        spellSpaceUsed = calculator.getSpellSpaceTotal();
        // countByName builds new maps, so units at count 0 never appear in the snapshot: with
        // barbarians at 10 and archers at 0, troops holds only barbarians=10.
        troops = countByName(calculator.getTroops());
        spells = countByName(calculator.getSpells());
        heroNames = calculator.getHeroNames();
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected ArmyQueue(Parcel in) {
        troopTime = in.readInt();
        spellTime = in.readInt();
        troopElixirCost = in.readInt();
        troopDarkElixirCost = in.readInt();
        spellElixirCost = in.readInt();
        spellDarkElixirCost = in.readInt();
        heroTime = in.readString();
        troopCapacity = in.readInt();
        troopSpaceUsed = in.readInt();
        spellCapacity = in.readInt();
        spellSpaceUsed = in.readInt();
        troops = readCounts(in);
        spells = readCounts(in);
        heroNames = in.createStringArrayList();
    }

    /**
     * Name to count for the units with a count above 0, in list order.
     */
    private LinkedHashMap<String, Integer> countByName(ArrayList<ArmyUnit> units) {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (ArmyUnit unit : units) {
            // Zero counts are skipped. A repeated name keeps its first position in the map but
            // takes the later count, because LinkedHashMap keeps insertion order when a key is put
            // again.
            if (unit.getCount() > 0) {
                counts.put(unit.getName(), unit.getCount());
            }
        }
        return counts;
    }

    /**
     * Mirrors writeCounts: it reads the size, then that many string/int pairs, rebuilding the map
     * in the written order; a size of 0 gives an empty map.
     */
    private LinkedHashMap<String, Integer> readCounts(Parcel in) {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            counts.put(key, in.readInt());
        }
        return counts;
    }

    /**
     * The size goes first so the reader knows how many name/count pairs follow.
     */
    private void writeCounts(Parcel dest, LinkedHashMap<String, Integer> counts) {
        dest.writeInt(counts.size());
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(entry.getValue());
        }
    }

    public int getTroopTime() {
        return troopTime;
    }

    public int getSpellTime() {
        return spellTime;
    }

    public int getTroopElixirCost() {
        return troopElixirCost;
    }

    public int getTroopDarkElixirCost() {
        return troopDarkElixirCost;
    }

    public int getSpellElixirCost() {
        return spellElixirCost;
    }

    public int getSpellDarkElixirCost() {
        return spellDarkElixirCost;
    }

    public String getHeroTime() {
        return heroTime;
    }

    public int getTroopCapacity() {
        return troopCapacity;
    }

    public int getTroopSpaceUsed() {
        return troopSpaceUsed;
    }

    public int getSpellCapacity() {
        return spellCapacity;
    }

    public int getSpellSpaceUsed() {
        return spellSpaceUsed;
    }

    public LinkedHashMap<String, Integer> getTroops() {
        return troops;
    }

    public LinkedHashMap<String, Integer> getSpells() {
        return spells;
    }

    public ArrayList<String> getHeroNames() {
        return heroNames;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values without names, so a reordered or missing write here shifts every
        // later read in the Parcel constructor.
        dest.writeInt(troopTime);
        dest.writeInt(spellTime);
        dest.writeInt(troopElixirCost);
        dest.writeInt(troopDarkElixirCost);
        dest.writeInt(spellElixirCost);
        dest.writeInt(spellDarkElixirCost);
        dest.writeString(heroTime);
        dest.writeInt(troopCapacity);
        dest.writeInt(troopSpaceUsed);
        dest.writeInt(spellCapacity);
        dest.writeInt(spellSpaceUsed);
        writeCounts(dest, troops);
        writeCounts(dest, spells);
        // Paired with createStringArrayList in the Parcel constructor.
        dest.writeStringList(heroNames);
    }

    /**
     * Android looks up this public static CREATOR to rebuild ArmyQueue objects, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<ArmyQueue> CREATOR = new Creator<ArmyQueue>() {
        @Override
        public ArmyQueue createFromParcel(Parcel in) {
            return new ArmyQueue(in);
        }

        @Override
        public ArmyQueue[] newArray(int size) {
            return new ArmyQueue[size];
        }
    };
}
