/*
 * Holds the fixed description of one item: its names, numeric id, text, base and item categories,
 * a list of attribute entries, an optional level map and a slot type. All are set once in the
 * constructor and returned by the ArmyInfo getters. hasAttributes and hasLevels let callers check
 * before using the list or map, since either may be null.
 */
package com.weltavan.weltavan.clashinfo.details;

import com.weltavan.weltavan.utils.ClashEnums;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;

import java.util.List;

/**
 * An immutable item. The attributes list is stored as the reference passed in.
 */
public class ClashItem implements ArmyInfo {
    private final String name;
    private final String key;
    private final int id;
    private final String description;
    private final ClashEnums.BaseType baseType;
    private final ClashEnums.ItemType itemType;
    private final List<ItemInfo> attributes;
    private final LevelMap levels;
    private final ClashEnums.SlotType specialLevelItemType;

    public ClashItem(String name,
                     String key,
                     int id,
                     String description,
                     ClashEnums.BaseType baseType,
                     ClashEnums.ItemType itemType,
                     List<ItemInfo> attributes,
                     LevelMap levels,
                     ClashEnums.SlotType specialLevelItemType) {
        this.name = name;
        this.key = key;
        this.id = id;
        this.description = description;
        this.baseType = baseType;
        this.itemType = itemType;
        this.attributes = attributes;
        this.levels = levels;
        this.specialLevelItemType = specialLevelItemType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNameId() {
        // The key names the item's drawable.
        return key;
    }

    /**
     * This id is what the grid of items passes to the details screen when an item is clicked.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public List<ItemInfo> getAttributes() {
        return attributes;
    }

    @Override
    public boolean hasAttributes() {
        // Both null and empty count as having no attributes.
        return !(attributes == null || attributes.isEmpty());
    }

    @Override
    public LevelMap getLevels() {
        return levels;
    }

    /**
     * Only null counts as no levels; any LevelMap passed in, whatever it holds, makes this true.
     */
    @Override
    public boolean hasLevels() {
        return levels != null;
    }

    @Override
    public ClashEnums.SlotType getSpecialLevelItemType() {
        return specialLevelItemType;
    }
}
