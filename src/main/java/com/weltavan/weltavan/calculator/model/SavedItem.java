package com.weltavan.weltavan.calculator.model;

import java.util.LinkedHashMap;

public class SavedItem {

    private String name;
    private String subtitle;
    private String icon;
    private LinkedHashMap<String,Integer> requirements;
    private int level;

    public SavedItem(String name, int level) {
        this.name = name;
        this.level = level;
        // Requirements start empty, so getRequirements returns null only if null is set.
        this.requirements = new LinkedHashMap<>();
    }

    public String getName() {
        return name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The given map is stored as is, so later changes by the caller show through.
     */
    public void setRequirements(LinkedHashMap<String, Integer> requirements) {
        this.requirements = requirements;
    }

    public int getLevel() {
        return level;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Subtitle and icon stay null until their setters are called.
     */
    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public LinkedHashMap<String, Integer> getRequirements() {
        return requirements;
    }
}
