package com.weltavan.weltavan.calculator.model;

import java.util.LinkedHashMap;

public class SavedItem {

    private String name;
    private String type;
    private String townHall;
    private LinkedHashMap<String,Integer> units;
    private int id;

    public SavedItem(String name, int id) {
        this.name = name;
        this.id = id;
        // Units start empty, so getUnits returns null only if null is set.
        this.units = new LinkedHashMap<>();
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The given map is stored as is, so later changes by the caller show through.
     */
    public void setUnits(LinkedHashMap<String, Integer> units) {
        this.units = units;
    }

    public int getId() {
        return id;
    }

    public void setTownHall(String townHall) {
        this.townHall = townHall;
    }

    /**
     * Type and town hall stay null until their setters are called.
     */
    public String getType() {
        return type;
    }

    public String getTownHall() {
        return townHall;
    }

    public LinkedHashMap<String, Integer> getUnits() {
        return units;
    }
}
