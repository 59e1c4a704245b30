package com.weltavan.weltavan.clashinfo.details;

/**
 * The name, value and order of one attribute or level entry listed by a ClashItem.
 */
public class ItemInfo {
    private final String name;
    private final String value;
    private final int order;

    public ItemInfo(String name, String value, int order) {
        this.name = name;
        this.value = value;
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
