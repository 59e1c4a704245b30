/*
 * Holds one set of named numeric stats and one set of named text stats, each in insertion order,
 * so callers can list them in the order they were added. Callers fill it through putInt and
 * putString and read it back through the getters. Parceling writes each map as a count followed by
 * key/value pairs, ints first.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExtraStats implements Parcelable {
  /**
   * Both maps are created in each constructor shown, so they are non-null unless replaced
   * elsewhere.
   */
  private LinkedHashMap<String, Integer> intStats;
  private LinkedHashMap<String, String> stringStats;

  public ExtraStats() {
    this.intStats = new LinkedHashMap<>();
    this.stringStats = new LinkedHashMap<>();
  }

  /**
   * The layout is an int count, that many string/int pairs, then an int count and that many
   * string/string pairs. It must mirror writeToParcel. Because entries are re-inserted in stream
   * order, a round trip keeps display order.
   */
  protected ExtraStats(Parcel in) {
    intStats = new LinkedHashMap<String, Integer>();
    stringStats = new LinkedHashMap<String, String>();
    int intSize = in.readInt();
    for (int i = 0; i < intSize; i++) {
      String key = in.readString();
      int value = in.readInt();
      intStats.put(key, value);
    }
    int stringSize = in.readInt();
    for (int j = 0; j < stringSize; j++) {
      String key = in.readString();
      String value = in.readString();
      stringStats.put(key, value);
    }
  }

  /**
   * The result is unboxed from the map, so a tag that was never put yields null and throws
   * NullPointerException.
   */
  public int getInt(String tag) {
    return this.intStats.get(tag);
  }

  /**
   * Returns the live map, not a copy, so changes a caller makes are seen by this object.
   */
  public LinkedHashMap<String, Integer> getIntStats() {
    return this.intStats;
  }

  /**
   * Putting an existing tag replaces its value but keeps its original position.
   */
  public void putInt(String tag, int value) {
    this.intStats.put(tag, value);
  }

  public void putString(String tag, String value) {
    this.stringStats.put(tag, value);
  }

  public LinkedHashMap<String, String> getStringStats() {
    return this.stringStats;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * LinkedHashMap iteration follows insertion order, so the pairs are written in the order they
   * were added.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(intStats.size());
    for (Map.Entry<String, Integer> entry : intStats.entrySet()) {
      dest.writeString(entry.getKey());
      dest.writeInt(entry.getValue());
    }
    dest.writeInt(stringStats.size());
    for (Map.Entry<String, String> entry : stringStats.entrySet()) {
      dest.writeString(entry.getKey());
      dest.writeString(entry.getValue());
    }
  }

  public static final Creator<ExtraStats> CREATOR =
      new Creator<ExtraStats>() {
        @Override
        public ExtraStats createFromParcel(Parcel in) {
          return new ExtraStats(in);
        }

        @Override
        public ExtraStats[] newArray(int size) {
          return new ExtraStats[size];
        }
      };
}
