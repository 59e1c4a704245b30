/*
 * Holds a building's size, currency and cost-type labels next to the base fields, and turns them
 * into ordered label-to-text maps for display: one for the whole entry and one for a single level.
 * Setters or the Parcel constructor fill the fields that toDisplayMap reads. toLevelMap looks up
 * one ExtraStats in levelStats. writeToParcel and the Parcel constructor share one field order,
 * and CREATOR relies on that order to rebuild copies.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class BuildingInfo extends BaseInfo implements Parcelable {
  private String sizeOnBoard;
  private String currencyType;
  private String buildCostType;

  public BuildingInfo(String name, String title, String description) {
    super(name, title, description);
  }

  /**
   * The three fixed rows come first, then every int stat as plain toString text, then every string
   * stat, and LinkedHashMap keeps that insertion order. If a stat key repeats an earlier label,
   * the later put replaces the value but the row keeps its first position. Fields never set go in
   * as null values.
   */
  @Override
  public LinkedHashMap<String, String> toDisplayMap() {
    LinkedHashMap<String, String> display = new LinkedHashMap<>();
    display.put("Size on Board", this.sizeOnBoard);
    display.put("Currency Type", this.currencyType);
    display.put("Build Cost Type", this.buildCostType);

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
   * level is a position in levelStats, not a level number read from the data. Ints under "Build
   * Time" go through formatDuration. Every other int gets US grouping, so 250000 shows as
   * "250,000". String stats are added after the int rows.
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

  public void setSizeOnBoard(String sizeOnBoard) {
    this.sizeOnBoard = sizeOnBoard;
  }

  public void setCurrencyType(String currencyType) {
    this.currencyType = currencyType;
  }

  public void setBuildCostType(String buildCostType) {
    this.buildCostType = buildCostType;
  }

  /**
   * The read order must match writeToParcel exactly: the three own strings, then name, title,
   * description, image, stats and levelStats. Reordering either side alone shifts every later
   * field.
   */
  protected BuildingInfo(Parcel in) {
    this.sizeOnBoard = in.readString();
    this.currencyType = in.readString();
    this.buildCostType = in.readString();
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
    dest.writeString(this.sizeOnBoard);
    dest.writeString(this.currencyType);
    dest.writeString(this.buildCostType);
    dest.writeString(this.name);
    dest.writeString(this.title);
    dest.writeString(this.description);
    dest.writeInt(this.image);
    // The nested stats are written with flags 0, and the constructor reads them back with the
    // ExtraStats class loader.
    dest.writeParcelable(this.stats, 0);
    dest.writeTypedList(this.levelStats);
  }

  /**
   * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
   */
  public static final Creator<BuildingInfo> CREATOR =
      new Creator<BuildingInfo>() {
        @Override
        public BuildingInfo createFromParcel(Parcel in) {
          return new BuildingInfo(in);
        }

        @Override
        public BuildingInfo[] newArray(int size) {
          return new BuildingInfo[size];
        }
      };
}
