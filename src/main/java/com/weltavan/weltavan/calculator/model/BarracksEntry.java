/*
 * Holds a barracks row's level and parsed info for the calculator model. The elixir type is looked
 * up by the exact key "Elixir Type" in a display map rebuilt from the info on every call, so any
 * other spelling of that key in the map gives null.
 */
package com.weltavan.weltavan.calculator.model;

import com.weltavan.weltavan.clashinfo.details.BoardUnitInfo;

/**
 * One barracks row from the builder setup: its row id, level, parsed info and enabled flag.
 */
public class BarracksEntry {

    private int id;
    private int level;
    private boolean enabled;
    private BoardUnitInfo info;

    public BarracksEntry(int id, int level, BoardUnitInfo info) {
        this.id = id;
        this.level = level;
        this.info = info;
    }

    public int getLevel() {
        return level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Read from the info's display map, as ArmyUnit reads its own. Returns null if the map has no
     * "Elixir Type" entry.
     */
    public String getElixirType() {
        return info.toDisplayMap().get("Elixir Type");
    }
}
