package com.weltavan.weltavan.clashinfo.details;

import android.util.SparseArray;

import java.util.List;

/**
 * Indexes Level objects by their own level number rather than by list position.
 */
public class LevelMap {
  private SparseArray<Level> levels;

  public LevelMap() {
    levels = new SparseArray<>();
  }

  public int size() {
    return levels.size();
  }

  /**
   * SparseArray.get returns null for a level that was never added, so calling getEntries for that
   * level throws NullPointerException.
   */
  public List<ItemInfo> getEntries(int level) {
    return levels.get(level).getEntries();
  }

  /**
   * A second Level with the same number replaces the first, so size counts distinct level numbers.
   */
  public void addLevel(Level level) {
    levels.put(level.getLevel(), level);
  }
}
