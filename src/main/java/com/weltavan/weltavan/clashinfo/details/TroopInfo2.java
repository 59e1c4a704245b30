/*
 * Describes a trainable unit: elixir type, targets, housing space, training time, movement speed
 * and required barracks, next to the base fields. It produces ordered label-to-text maps for a
 * summary and for one level. The int fields stay raw until the maps are built, and training time
 * is formatted only for display. Parceling puts the six own fields ahead of the base ones.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class TroopInfo2 extends BaseInfo implements Parcelable {
  private String elixirType;
  private String targets;
  private int housingSpace;
  private int trainingTime;
  private int movementSpeed;
  private int barracksRequired;

  public TroopInfo2(String name, String title, String description) {
    super(name, title, description);
  }

  /**
   * The six fixed rows lead in insertion order. Training time is the only fixed value sent through
   * a formatter, formatMinutesSeconds; the other ints use String.valueOf. Int stats and then
   * string stats follow. A stat sharing a fixed label overwrites its value but not its position.
   */
  @Override
  public LinkedHashMap<String, String> toDisplayMap() {
    LinkedHashMap<String, String> display = new LinkedHashMap<>();
    display.put("Elixir Type", this.elixirType);
    display.put("Targets", this.targets);
    display.put("Housing Space", String.valueOf(this.housingSpace));
    display.put("Training Time", formatMinutesSeconds(this.trainingTime));
    display.put("Movement Speed", String.valueOf(this.movementSpeed));
    display.put("Barracks Required", String.valueOf(this.barracksRequired));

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
   * level indexes levelStats by position. "Research Time" ints go through formatDaysHours. All
   * other ints use US grouping, so 3200000 becomes "3,200,000". The level's string stats follow
   * and can overwrite an int row with the same key.
   */
  @Override
  public LinkedHashMap<String, String> toLevelMap(int level) {
    LinkedHashMap<String, String> display = new LinkedHashMap<>();
    for (Map.Entry<String, Integer> entry : this.levelStats.get(level).getIntStats().entrySet()) {
      if (entry.getKey().equals("Research Time")) {
        display.put(entry.getKey(), this.formatDaysHours(entry.getValue()));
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
   * Six own fields, then name, title, description, image, stats and levelStats, exactly as
   * writeToParcel writes them; both must change together.
   */
  protected TroopInfo2(Parcel in) {
    this.elixirType = in.readString();
    this.targets = in.readString();
    this.housingSpace = in.readInt();
    this.trainingTime = in.readInt();
    this.movementSpeed = in.readInt();
    this.barracksRequired = in.readInt();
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

  public int getTrainingTime() {
    return trainingTime;
  }

  public void setTrainingTime(int trainingTime) {
    this.trainingTime = trainingTime;
  }

  public int getBarracksRequired() {
    return barracksRequired;
  }

  public void setMovementSpeed(int movementSpeed) {
    this.movementSpeed = movementSpeed;
  }

  public void setBarracksRequired(int barracksRequired) {
    this.barracksRequired = barracksRequired;
  }

  /**
   * The two strings come first, then four ints, then the base fields. The Parcel constructor above
   * depends on this sequence.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.elixirType);
    dest.writeString(this.targets);
    dest.writeInt(this.housingSpace);
    dest.writeInt(this.trainingTime);
    dest.writeInt(this.movementSpeed);
    dest.writeInt(this.barracksRequired);
    dest.writeString(this.name);
    dest.writeString(this.title);
    dest.writeString(this.description);
    dest.writeInt(this.image);
    dest.writeParcelable(this.stats, 0);
    dest.writeTypedList(this.levelStats);
  }

  public static final Creator<TroopInfo2> CREATOR =
      new Creator<TroopInfo2>() {
        @Override
        public TroopInfo2 createFromParcel(Parcel in) {
          return new TroopInfo2(in);
        }

        @Override
        public TroopInfo2[] newArray(int size) {
          return new TroopInfo2[size];
        }
      };
}
