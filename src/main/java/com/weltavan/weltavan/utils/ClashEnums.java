/*
 * Holds three enums that name the item, base and slot kinds.
 */
package com.weltavan.weltavan.utils;

public class ClashEnums {

    public enum ItemType {
        TROOP, ARMY, DEFENSE, RESOURCE, TRAP, TOWN_HALL, HERO
    }

    public enum BaseType {
        BUILDER_BASE, HOME_BASE
    }

    public enum SlotType {
        NO_ITEM, LAB, TOWNHALL
    }
}
