package com.weltavan.weltavan.clashinfo.details;

/**
 * The name, key and level of one requirement listed by a ClashItem.
 */
public class ItemInfo {
    private final String name;
    private final String key;
    private final int level;

    public ItemInfo(String name, String key, int level) {
        this.name = name;
        this.key = key;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
