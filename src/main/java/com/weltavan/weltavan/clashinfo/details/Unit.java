/*
 * Holds one laboratory unlock. The name, the two levels, the elixir type and the cost come from
 * the constructor, while the drawable id and build time are filled in later through setters and
 * stay 0 and null until then. writeToParcel and the Parcel constructor move all seven fields in
 * one fixed order, with strings and ints interleaved, so both ends must change together.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item unlocked at a laboratory level, as listed in the laboratory's new_level_items.
 * UnitGroup buckets these by level and LabLevelAdapter shows them.
 */
public class Unit implements Parcelable {
    private String name;
    private int level;
    /**
     * Kept apart from level; getLevel returns level, not this value.
     */
    private int itemLevel;
    private String elixirType;
    private int cost;
    private int image;
    private String buildTime;

    public Unit(String name, int level, int itemLevel, String elixirType, int cost) {
        this.name = name;
        this.level = level;
        this.itemLevel = itemLevel;
        this.elixirType = elixirType;
        this.cost = cost;
    }

    /**
     * The read order must match writeToParcel.
     */
    protected Unit(Parcel in) {
        name = in.readString();
        level = in.readInt();
        itemLevel = in.readInt();
        elixirType = in.readString();
        cost = in.readInt();
        image = in.readInt();
        // buildTime may still be null here; writeString and readString carry null through
        // unchanged.
        buildTime = in.readString();
    }

    public int getLevel() {
        return level;
    }

    /**
     * The elixir type the upgrade costs, e.g. "Elixir" or "Dark Elixir".
     */
    public String getType() {
        return elixirType;
    }

    public int getCost() {
        return cost;
    }

    /**
     * Drawable resource id, resolved by the parser from the unit's name.
     */
    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        // Set after construction, unlike the other text fields; until then getBuildTime returns
        // null.
        this.buildTime = buildTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(level);
        dest.writeInt(itemLevel);
        dest.writeString(elixirType);
        dest.writeInt(cost);
        dest.writeInt(image);
        dest.writeString(buildTime);
    }

    public static final Creator<Unit> CREATOR = new Creator<Unit>() {
        @Override
        public Unit createFromParcel(Parcel in) {
            return new Unit(in);
        }

        @Override
        public Unit[] newArray(int size) {
            return new Unit[size];
        }
    };
}
