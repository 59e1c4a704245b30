/*
 * Getter-only contract for one army entry: display name, name id, numeric id, description, an
 * attribute list and a level map (each paired with a boolean has-method), and a slot type for
 * special level items.
 */
package com.weltavan.weltavan.clashinfo.details.army;

import com.weltavan.weltavan.utils.ClashEnums;
import com.weltavan.weltavan.clashinfo.details.ItemInfo;
import com.weltavan.weltavan.clashinfo.details.LevelMap;

import java.util.List;

/**
 * Information of an available army
 */
public interface ArmyInfo {
    public String getName();

    public String getNameId();

    public int getId();

    public String getDescription();

    public List<ItemInfo> getAttributes();

    public boolean hasAttributes();

    public LevelMap getLevels();

    public boolean hasLevels();

    public ClashEnums.SlotType getSpecialLevelItemType();
}
