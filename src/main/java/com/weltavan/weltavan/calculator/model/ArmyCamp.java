/*
 * An army camp whose troop capacity is read from its board info under "Troop Capacity" at its
 * current level. setInfo must be called before getTroopCapacity.
 */
package com.weltavan.weltavan.calculator.model;

import com.weltavan.weltavan.clashinfo.details.BoardUnitInfo;

public class ArmyCamp extends LeveledItem {

    private BoardUnitInfo info;

    public ArmyCamp(String name, int id) {
        super(name,id);
    }

    public BoardUnitInfo getInfo() {
        return info;
    }

    public void setInfo(BoardUnitInfo info) {
        this.info = info;
    }

    public int getTroopCapacity() {
        return info.getStatValue("Troop Capacity",level);
    }
}
