/*
 * Holds a defense's trigger radius, targeting, size and cost type next to the base fields, and
 * renders them as ordered label-to-text maps for a general view and a per-level view. Setters or
 * the Parcel constructor fill the four own fields. toLevelMap reads one ExtraStats from levelStats
 * by list position. Parceling writes the four own strings first and then the shared base fields.
 * The constructor must read in that same sequence for CREATOR to rebuild an equal object.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class DefenseInfo extends BaseInfo implements Parcelable {
  private String triggerRadius;
  private String unitTargeted;
  private String sizeOnBoard;
  private String costType;

  public DefenseInfo(String name, String title, String description) {
    super(name, title, description);
  }

  /**
   * The four fixed rows are inserted first, so they always lead the map. Int stats are then shown
   * with plain toString (1500 stays "1500"), and string stats follow. A stat whose key matches a
   * fixed label overwrites that value in place without moving the row.
   */
  @Override
  public LinkedHashMap<String, String> toDisplayMap() {
    LinkedHashMap<String, String> display = new LinkedHashMap<>();
    display.put("Trigger Radius", this.triggerRadius);
    display.put("Unit Targeted", this.unitTargeted);
    display.put("Size on Board", this.sizeOnBoard);
    display.put("Cost Type", this.costType);

    if (this.stats.getIntStats() != null && !this.stats.getIntStats().isEmpty()) {
      for (Map.Entry<String, Integer> entry : this.stats.getIntStats().entrySet()) {
        display.put(entry.getKey(), entry.getValue().toString());
      }
    }

    if (this.stats.getStringStats() != null && !this.stats.getStringStats().isEmpty()) {
      for (Map.Entry<String, String> entry : this.stats.getStringStats().entrySet()) {
        display.put(entry.getKey(), entry.getValue());
      }
    }

    return display;
  }

  /**
   * Picks the ExtraStats at index level. "Build Time" ints are passed to formatDuration. Other
   * ints use US integer formatting, for example 12000 becomes "12,000". The level's string stats
   * are appended after the int rows.
   */
  @Override
  public LinkedHashMap<String, String> toLevelMap(int level) {
    LinkedHashMap<String, String> display = new LinkedHashMap<>();
    for (Map.Entry<String, Integer> entry : this.levelStats.get(level).getIntStats().entrySet()) {
      if (entry.getKey().equals("Build Time")) {
        display.put(entry.getKey(), this.formatDuration(entry.getValue()));
      } else {
        display.put(
            entry.getKey(), NumberFormat.getIntegerInstance(Locale.US).format(entry.getValue()));
      }
    }

    for (Map.Entry<String, String> entry : this.levelStats.get(level).getStringStats().entrySet()) {
      display.put(entry.getKey(), entry.getValue());
    }

    return display;
  }

  public void setTriggerRadius(String triggerRadius) {
    this.triggerRadius = triggerRadius;
  }

  public void setUnitTargeted(String unitTargeted) {
    this.unitTargeted = unitTargeted;
  }

  public void setSizeOnBoard(String sizeOnBoard) {
    this.sizeOnBoard = sizeOnBoard;
  }

  public void setCostType(String costType) {
    this.costType = costType;
  }

  /**
   * The read sequence mirrors writeToParcel: triggerRadius, unitTargeted, sizeOnBoard, costType,
   * then name, title, description, image, stats, levelStats.
   */
  protected DefenseInfo(Parcel in) {
    this.triggerRadius = in.readString();
    this.unitTargeted = in.readString();
    this.sizeOnBoard = in.readString();
    this.costType = in.readString();
    this.name = in.readString();
    this.title = in.readString();
    this.description = in.readString();
    this.image = in.readInt();
    this.stats = in.readParcelable(ExtraStats.class.getClassLoader());
    this.levelStats = in.createTypedArrayList(ExtraStats.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.triggerRadius);
    dest.writeString(this.unitTargeted);
    dest.writeString(this.sizeOnBoard);
    dest.writeString(this.costType);
    dest.writeString(this.name);
    dest.writeString(this.title);
    dest.writeString(this.description);
    dest.writeInt(this.image);
    // stats goes in as a nested Parcelable with flags 0, and levelStats as a typed list that the
    // constructor rebuilds with ExtraStats.CREATOR.
    dest.writeParcelable(this.stats, 0);
    dest.writeTypedList(this.levelStats);
  }

  public static final Creator<DefenseInfo> CREATOR =
      new Creator<DefenseInfo>() {
        @Override
        public DefenseInfo createFromParcel(Parcel in) {
          return new DefenseInfo(in);
        }

        @Override
        public DefenseInfo[] newArray(int size) {
          return new DefenseInfo[size];
        }
      };
}
