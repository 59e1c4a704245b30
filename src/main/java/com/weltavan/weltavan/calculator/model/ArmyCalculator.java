/*
 * Computes the totals for one army: elixir and dark elixir costs, training and brewing time, hero
 * regeneration time, spell capacity and housing space. Callers fill it through the setters with
 * troops, spells, barracks, spell factories and a hero name to regen time map, then read the
 * getters. The fields start as empty collections, so every total is zero or empty until something
 * is set. Setters keep the passed references, so later changes the caller makes to those lists
 * show up in the results.
 */
package com.weltavan.weltavan.calculator.model;

import com.weltavan.weltavan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class  ArmyCalculator {
    private ArrayList<ArmyUnit> troops = new ArrayList<>();
    private ArrayList<ArmyUnit> spells = new ArrayList<>();
    private ArrayList<BarracksEntry> barracks = new ArrayList<>();
    private ArrayList<SpellBrew> spellFactories = new ArrayList<>();
    private LinkedHashMap<String, Integer> heroRegenTimes = new LinkedHashMap<>();
    /**
     * Only stored and returned; none of the totals here read it.
     */
    private int troopCapacity;

    /**
     * Adds cost times count for units whose "Elixir Type" text equals elixirType exactly. For
     * example, cost 25 and count 4 adds 100, while units of the other type add nothing.
     */
    private int sumElixirOf(ArrayList<ArmyUnit> target, String elixirType) {
        int sum = 0;

        for(ArmyUnit unit : target) {
            String typeMatch = unit.getElixirType();
            if (typeMatch.equals(elixirType)) {
                int unitCost = unit.getTrainingCost();
                sum += unitCost*unit.getCount();
            }


        }
        return sum;
    }

    public ArrayList<ArmyUnit> getTroops() {
        return this.troops;
    }

    public void setTroopCapacity(int troopCapacity) {
        this.troopCapacity = troopCapacity;
    }

    public void setTroops(ArrayList<ArmyUnit> troops) {
        this.troops = troops;
    }


    public void setHeroRegenTimes(LinkedHashMap<String, Integer> heroRegenTimes) {
        this.heroRegenTimes = heroRegenTimes;
    }

    public ArrayList<ArmyUnit> getSpells() {
        return this.spells;
    }

    public void setSpells(ArrayList<ArmyUnit> spells) {
        this.spells = spells;
    }

    public int getTroopCapacity() {
        return this.troopCapacity;
    }

    public void setBarracks(ArrayList<BarracksEntry> barracks) {
        this.barracks = barracks;
    }

    /**
     * Each troop's batch time is split across the barracks matching it. For example, time 20 with
     * 2 matches and count 5 adds 50.
     */
    public int getTroopTime() {
        int time = 0;

        for(ArmyUnit unit : troops) {

            // The number of barracks entries that match this unit is the divisor for its batch
            // time. With zero matches the full training time is used.
            int usedBarrackCount = ViewUtils.countMatchingItems(barracks,unit);
            int unitTime = unit.getBatchTime(usedBarrackCount);
            int unitCount = unit.getCount();

            time += unitTime * unitCount;
        }

        return time;
    }

    public void setSpellFactories(ArrayList<SpellBrew> spellFactories) {
        this.spellFactories = spellFactories;
    }

    /**
     * Spells use their full time, with no split across factories.
     */
    public int getSpellTime() {
        int total = 0;

        for(ArmyUnit unit : spells) {

            // getTime returns brewing time times 60 for ElixirInfo, so this total is in the same
            // unit as the troop time.
            int unitTime = unit.getTime();
            int unitCount = unit.getCount();

            total += unitTime * unitCount;

        }

        return total;
    }

    /**
     * Returns the formatted largest regen time, because heroes regenerate at the same time. For
     * example, values 10 and 30 give formatTime(30).
     */
    public String getHeroTime() {

        int max = Integer.MIN_VALUE;

        for(Map.Entry<String,Integer> entry : heroRegenTimes.entrySet()) {
            max = entry.getValue() > max ? entry.getValue() : max;
        }

        return ViewUtils.formatTime(max);

    }

    public int getTroopElixirCost() {
        return sumElixirOf(this.troops, "Elixir");
    }

    public int getTroopDarkElixirCost() {
        return sumElixirOf(this.troops, "Dark Elixir");
    }

    public int getSpellElixirCost() {
        return sumElixirOf(this.spells, "Elixir");
    }

    public int getSpellDarkElixirCost() {
        return  sumElixirOf(this.spells, "Dark Elixir");
    }

    /**
     * Names come out in the map's insertion order, since it is a LinkedHashMap.
     */
    public ArrayList<String> getHeroNames() {
        ArrayList<String> names = new ArrayList<>();
        for(Map.Entry<String,Integer> entry : heroRegenTimes.entrySet()) {
            names.add(entry.getKey());
        }

        return names;
    }

    /**
     * Every spell factory must have its info set, or getCapacity fails.
     */
    public int getSpellCapacityTotal() {
        int count = 0;

        for(SpellBrew factory : spellFactories) {
            count += factory.getCapacity();
        }

        return count;
    }

    public int getTroopSpaceTotal() {

        int totalSpace = 0;

        for(ArmyUnit unit : troops) {
            // Each unit takes housing space times count. For example, space 5 and count 6 adds 30.
            totalSpace += unit.getHousingSpace() * unit.getCount();
        }

        return totalSpace;
    }

    public int getSpellSpaceTotal() {

        int totalSpace = 0;

        for(ArmyUnit unit : spells) {
            totalSpace += unit.getHousingSpace() * unit.getCount();
        }

        return totalSpace;
    }
}
