/*
 * A leveled production building whose queue limit is looked up from its board info at its current
 * level.
 */
package com.weltavan.weltavan.calculator.model;

import com.weltavan.weltavan.clashinfo.details.BoardUnitInfo;

public class ProductionFactory extends LeveledItem {

    private BoardUnitInfo info;

    public ProductionFactory(String name, int id) {
        super(name,id);
    }

    public BoardUnitInfo getInfo(){
        return info;
    }

    public void setInfo(BoardUnitInfo info) {
        this.info = info;
    }

    public int getMaxQueueLength() {
        String key = "Max Queue Length";
        // Only the names "spellfactory" and "darkspellfactory" read "Spell Capacity". Every other
        // name reads "Max Queue Length".
        if(name.equals("spellfactory") || name.equals("darkspellfactory"))
            key = "Spell Capacity";
        return info.getStatValue(key,level);
    }
}
