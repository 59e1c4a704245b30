/*
 * Describes a brewed item: its type, housing space, brewing time, targets and required factory, on
 * top of the base fields. It builds ordered label-to-text maps for an overview screen and for one
 * level at a time. The int fields are kept raw and turned into text only when the maps are built.
 * Parceling stores the five own fields, mixing strings and ints, before the base fields, and the
 * Parcel constructor reads them back in the same order.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ElixirInfo extends BaseInfo implements Parcelable {
  private String elixirType;
  private int housingSpace;
  private int brewingTime;
  private String targets;
  private int factoryRequired;

  public ElixirInfo(String name, String title, String description) {
    super(name, title, description);
  }

  /**
   * Fixed rows come first in insertion order. brewingTime is shown raw with " Min" appended, so 5
   * becomes "5 Min". Int stats are added with plain toString and string stats after them. A
   * repeated key keeps its first position but takes the later value.
   */
  @Override
  public LinkedHashMap<String, String> toDisplayMap() {
    LinkedHashMap<String, String> display = new LinkedHashMap<>();
    display.put("Elixir Type", this.elixirType);
    display.put("Housing Space", String.valueOf(this.housingSpace));
    display.put("Brewing Time", String.valueOf(this.brewingTime) + " Min");
    display.put("Targets", this.targets);
    display.put("Factory Required", String.valueOf(this.factoryRequired));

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
   * The ExtraStats at list index level supplies the rows. "Research Time" goes through
   * formatDaysHours. "Duration" is shown raw with " Sec", so 30 becomes "30 Sec". Every other int
   * gets US grouping, so 45000 becomes "45,000". String stats are added last.
   */
  @Override
  public LinkedHashMap<String, String> toLevelMap(int level) {
    LinkedHashMap<String, String> display = new LinkedHashMap<>();
    for (Map.Entry<String, Integer> entry : this.levelStats.get(level).getIntStats().entrySet()) {
      if (entry.getKey().equals("Research Time")) {
        display.put(entry.getKey(), this.formatDaysHours(entry.getValue()));
      } else if (entry.getKey().equals("Duration")) {
        display.put(entry.getKey(), entry.getValue() + " Sec");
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

  public void setElixirType(String elixirType) {
    this.elixirType = elixirType;
  }

  public void setTargets(String targets) {
    this.targets = targets;
  }

  /**
   * Ints and strings must be read with the same calls and in the same order writeToParcel used. A
   * mismatch misreads every field after it.
   */
  protected ElixirInfo(Parcel in) {
    this.elixirType = in.readString();
    this.housingSpace = in.readInt();
    this.brewingTime = in.readInt();
    this.targets = in.readString();
    this.factoryRequired = in.readInt();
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

  public int getHousingSpace() {
    return housingSpace;
  }

  public void setHousingSpace(int housingSpace) {
    this.housingSpace = housingSpace;
  }

  public int getBrewingTime() {
    return brewingTime;
  }

  public void setBrewingTime(int brewingTime) {
    this.brewingTime = brewingTime;
  }

  public int getFactoryRequired() {
    return factoryRequired;
  }

  public void setFactoryRequired(int factoryRequired) {
    this.factoryRequired = factoryRequired;
  }

  /**
   * The order here sets the wire layout: elixirType, housingSpace, brewingTime, targets,
   * factoryRequired, then the base fields, stats and levelStats.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.elixirType);
    dest.writeInt(this.housingSpace);
    dest.writeInt(this.brewingTime);
    dest.writeString(this.targets);
    dest.writeInt(this.factoryRequired);
    dest.writeString(this.name);
    dest.writeString(this.title);
    dest.writeString(this.description);
    dest.writeInt(this.image);
    dest.writeParcelable(this.stats, 0);
    dest.writeTypedList(this.levelStats);
  }

  public static final Creator<ElixirInfo> CREATOR =
      new Creator<ElixirInfo>() {
        @Override
        public ElixirInfo createFromParcel(Parcel in) {
          return new ElixirInfo(in);
        }

        @Override
        public ElixirInfo[] newArray(int size) {
          return new ElixirInfo[size];
        }
      };
}
