/*
 * Groups Spell objects into lists by level index, on top of BoardUnitInfo's fields. The outer list
 * position is the level, and each inner list holds the spells added for it. Parceling writes the
 * base part first, then the group count, then each group as a typed list. The Parcel constructor
 * reads in that same order.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SpellGroup extends BoardUnitInfo implements Parcelable {
  private ArrayList<ArrayList<Spell>> groups;

  public SpellGroup(String name, String title, String description) {
    super(name, title, description);
    this.groups = new ArrayList<>();
  }

  /**
   * super must run first because the base class's fields come first in the stream. Each group is
   * then rebuilt with Spell.CREATOR.
   */
  protected SpellGroup(Parcel in) {
    super(in);
    this.groups = new ArrayList<>();
    int i = in.readInt();
    for (int j = 0; j < i; j++) {
      groups.add(in.createTypedArrayList(Spell.CREATOR));
    }
  }

  /**
   * A level below the current group count adds to that level's existing list. Otherwise a new list
   * is inserted at index level. ArrayList.add only accepts an index up to its size, so levels must
   * arrive in order. With two groups, addSpell(s, 2) opens group 2, and addSpell(s, 1) joins group
   * 1. When no groups exist, level must be 0.
   */
  public void addSpell(Spell spell, int level) {
    if (!this.groups.isEmpty()) {
      if (level < this.groups.size()) {
        this.groups.get(level).add(spell);
      } else {
        ArrayList<Spell> tempArr = new ArrayList<>();
        this.groups.add(level, tempArr);
        this.groups.get(level).add(spell);
      }
    } else {
      ArrayList<Spell> tempArr = new ArrayList<>();
      this.groups.add(level, tempArr);
      this.groups.get(level).add(spell);
    }
  }

  @Override
  public int describeContents() {
    return super.describeContents();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.groups.size());
    for (ArrayList<Spell> group : this.groups) {
      dest.writeTypedList(group);
    }
  }

  public static final Creator<SpellGroup> CREATOR =
      new Creator<SpellGroup>() {
        @Override
        public SpellGroup createFromParcel(Parcel in) {
          return new SpellGroup(in);
        }

        @Override
        public SpellGroup[] newArray(int size) {
          return new SpellGroup[size];
        }
      };

  /**
   * level is a list position, so it must be below the number of groups already added.
   */
  public ArrayList<Spell> getGroup(int level) {
    return this.groups.get(level);
  }
}
