/*
 * Immutable record of an unlocked item: its name, the drawable name in nameId and the allowed
 * quantity, all final and set only by the constructor.
 */
package com.weltavan.weltavan.speciallevelitems;

/**
 * An item unlocked at a level, with how many of it the level allows
 */
public class LevelItem {

    private final String name;
    /**
     * Names the item's drawable.
     */
    private final String nameId;
    private final int quantity;

    public LevelItem(String name, String nameId, int quantity) {
        this.name = name;
        this.nameId = nameId;
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public String getNameId() {
        return nameId;
    }

    public int getQuantity() {
        return quantity;
    }
}
