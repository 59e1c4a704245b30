/*
 * Pairs a level number with the list of item entries that belong to that level.
 */
package com.weltavan.weltavan.clashinfo.details;

import java.util.List;

public class Level {
  private final int level;
  private final List<ItemInfo> entries;

  public Level(int level, List<ItemInfo> entries) {
    this.level = level;
    this.entries = entries;
  }

  public int getLevel() {
    return this.level;
  }

  public List<ItemInfo> getEntries() {
    return this.entries;
  }
}
