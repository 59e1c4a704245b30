package com.weltavan.weltavan.calculator.model;

import com.weltavan.weltavan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class  ArmyCalculator {
    private ArrayList<ArmyUnit> troops = new ArrayList<>();
    private ArrayList<ArmyUnit> darkTroops = new ArrayList<>();
    private ArrayList<BarracksEntry> buildings = new ArrayList<>();
    private ArrayList<SpellBrew> spells = new ArrayList<>();
    private LinkedHashMap<String, Integer> resourceTotals = new LinkedHashMap<>();
    private int townHallLevel;

    /**
     * Sums training cost times count for units whose type equals elixirType exactly; cost 25 with
     * 10 units adds 250. Every unit must have an "Elixir Type".
     */
    private int sumElixirOf(ArrayList<ArmyUnit> target, String elixirType) {
        int sum = 0;

        for(ArmyUnit c : target) {
            String typeMatch = c.getElixirType();
            if (typeMatch.equals(elixirType)) {
                int unitCost = c.getTrainingCost();
                sum += unitCost*c.getCount();
            }


        }
        return sum;
    }

    public ArrayList<ArmyUnit> getTroops() {
        return this.troops;
    }

    public void setTownHallLevel(int townHallLevel) {
        this.townHallLevel = townHallLevel;
    }

    public void setTroops(ArrayList<ArmyUnit> troops) {
        this.troops = troops;
    }


    public void setResourceTotals(LinkedHashMap<String, Integer> resourceTotals) {
        this.resourceTotals = resourceTotals;
    }

    public ArrayList<ArmyUnit> getDarkTroops() {
        return this.darkTroops;
    }

    public void setDarkTroops(ArrayList<ArmyUnit> darkTroops) {
        this.darkTroops = darkTroops;
    }

    public int getTownHallLevel() {
        return this.townHallLevel;
    }

    public void setBuildings(ArrayList<BarracksEntry> buildingList) {
        this.buildings = buildingList;
    }

    /**
     * Each troop's batch time is split across the buildings matching it. For example, time 20 with
     * 2 matches and count 5 adds 50.
     */
    public int getTroopElixirTotal() {
        int time = 0;

        for(ArmyUnit c : troops) {

            int usedBarrackCount = ViewUtils.countMatchingItems(buildings,c);
            int unitTime = c.getBatchTime(usedBarrackCount);
            int unitCount = c.getCount();

            time += unitTime * unitCount;
        }

        return time;
    }

    public void setSpells(ArrayList<SpellBrew> spellList) {
        this.spells = spellList;
    }

    /**
     * Dark troops use their full time, with no split across buildings.
     */
    public int getDarkTroopElixirTotal() {
        int total = 0;

        for(ArmyUnit c : darkTroops) {

            int unitTime = c.getTime();
            int unitCount = c.getCount();

            total += unitTime * unitCount;

        }

        return total;
    }

    /**
     * Starting at Integer.MIN_VALUE lets negative totals win. An empty map passes MIN_VALUE to
     * formatTime.
     */
    public String getMaxResourceName() {

        int max = Integer.MIN_VALUE;

        for(Map.Entry<String,Integer> entry : resourceTotals.entrySet()) {
            max = entry.getValue() > max ? entry.getValue() : max;
        }

        return ViewUtils.formatTime(max);

    }

    public int getElixirTroopTotal() {
        return sumElixirOf(this.troops, "Elixir");
    }

    public int getDarkElixirTroopTotal() {
        return sumElixirOf(this.troops, "Dark Elixir");
    }

    public int getElixirDarkTotal() {
        return sumElixirOf(this.darkTroops, "Elixir");
    }

    public int getDarkElixirDarkTotal() {
        return  sumElixirOf(this.darkTroops, "Dark Elixir");
    }

    /**
     * Keys come back in the map's insertion order.
     */
    public ArrayList<String> getResourceNames() {
        ArrayList<String> names = new ArrayList<>();
        for(Map.Entry<String,Integer> entry : resourceTotals.entrySet()) {
            names.add(entry.getKey());
        }

        return names;
    }

    /**
     * Every spell must have its info set, or getCapacity fails.
     */
    public int getSpellCapacityTotal() {
        int count = 0;

        for(SpellBrew d : spells) {
            count += d.getCapacity();
        }

        return count;
    }

    /**
     * Housing space times count per unit, so 3 units of space 5 add 15.
     */
    public int getTroopSpaceTotal() {

        int totalSpace = 0;

        for(ArmyUnit c : troops) {
            totalSpace += c.getUnitCost() * c.getCount();
        }

        return totalSpace;
    }

    public int getDarkTroopSpaceTotal() {

        int totalSpace = 0;

        for(ArmyUnit c : darkTroops) {
            totalSpace += c.getUnitCost() * c.getCount();
        }

        return totalSpace;
    }
}
