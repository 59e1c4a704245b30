package com.weltavan.weltavan.clashinfo.details;

import com.weltavan.weltavan.utils.ClashEnums;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;

import java.util.List;

/**
 * An immutable item. The requirements list is stored as the reference passed in.
 */
public class ClashItem implements ArmyInfo {
    private final String name;
    private final String key;
    private final int level;
    private final String description;
    private final ClashEnums.BaseType category;
    private final ClashEnums.ItemType group;
    private final List<ItemInfo> requirements;
    private final LevelMap rule;
    private final ClashEnums.SlotType tier;

    public ClashItem(String name,
                     String key,
                     int level,
                     String description,
                     ClashEnums.BaseType category,
                     ClashEnums.ItemType group,
                     List<ItemInfo> requirements,
                     LevelMap rule,
                     ClashEnums.SlotType tier) {
        this.name = name;
        this.key = key;
        this.level = level;
        this.description = description;
        this.category = category;
        this.group = group;
        this.requirements = requirements;
        this.rule = rule;
        this.tier = tier;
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

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public List<ItemInfo> getUnits() {
        return requirements;
    }

    @Override
    public boolean isSpecial() {
        // An item is special only when it has at least one requirement. Both null and empty count
        // as not special.
        return !(requirements == null || requirements.isEmpty());
    }

    @Override
    public LevelMap getGroup() {
        return rule;
    }

    @Override
    public boolean isLocked() {
        // An item is locked exactly when a LevelMap rule is present.
        return rule != null;
    }

    @Override
    public ClashEnums.SlotType getPalette() {
        return tier;
    }
}
