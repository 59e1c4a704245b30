/*
 * Keeps an unlocked item's name, title, quantity text and level from the constructor, plus a
 * drawable id that stays 0 until setImage is called. All five fields go through a Parcel as three
 * strings and then two ints, in the order writeToParcel writes and the Parcel constructor reads
 * them, so the image id is kept when the object is parcelled.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item unlocked at a town hall level, as listed in the town hall's new_level_items.
 * SpellGroup buckets these by level and TownHallLevelAdapter shows them.
 */
public class Spell implements Parcelable {
  private String name;
  private String title;
  private String quantity;
  private int level;
  private int image;

  public Spell(String name, String title, String quantity, int level) {
    this.name = name;
    this.title = title;
    this.quantity = quantity;
    this.level = level;
  }

  /**
   * The read order must match writeToParcel.
   */
  protected Spell(Parcel in) {
    this.name = in.readString();
    this.title = in.readString();
    this.quantity = in.readString();
    this.level = in.readInt();
    this.image = in.readInt();
  }

  public String getTitle() {
    return this.title;
  }

  public String getQuantity() {
    return this.quantity;
  }

  public int getLevel() {
    return this.level;
  }

  /**
   * Drawable resource id, resolved by the parser from the item's name.
   */
  public int getImage() {
    return this.image;
  }

  public void setImage(int image) {
    this.image = image;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.title);
    dest.writeString(this.quantity);
    dest.writeInt(this.level);
    dest.writeInt(this.image);
  }

  /**
   * Android reads this public static CREATOR to rebuild Spell objects and Spell arrays from a
   * Parcel.
   */
  public static final Creator<Spell> CREATOR =
      new Creator<Spell>() {
        @Override
        public Spell createFromParcel(Parcel in) {
          return new Spell(in);
        }

        @Override
        public Spell[] newArray(int size) {
          return new Spell[size];
        }
      };
}
