/*
 * A spell factory with a level, a name, board info and a map of spell name to count, which can be
 * passed through a Parcel. writeToParcel and the Parcel constructor handle the fields in one fixed
 * order, with the map written as a size followed by key and value pairs. In this class, active,
 * spellCount and brewTime are assigned only when read from a Parcel. getCapacity needs setInfo to
 * have been called.
 */
package com.weltavan.weltavan.calculator.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltavan.weltavan.clashinfo.details.BoardUnitInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpellBrew implements Parcelable {

    private int level;
    private String name;
    private boolean active;
    private int spellCount;
    private int brewTime;
    private BoardUnitInfo info;
    private LinkedHashMap<String, Integer> spellCounts;

    public SpellBrew(String name,int level) {
        this.name = name;
        this.level = level;
        this.spellCounts = new LinkedHashMap<>();
    }

    public int getCapacity() {
        return info.getStatValue("Spell Capacity",level);
    }

    public void setInfo(BoardUnitInfo info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeString(name);
        // Parcel has no boolean write here, so the flag travels as byte 1 or 0 and is read back as
        // true for any nonzero byte.
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(spellCount);
        dest.writeInt(brewTime);
        dest.writeParcelable(info, flags);

        // The size goes first so that the reader knows how many pairs follow. For example, two
        // entries write 2, then key, count, key, count.
        dest.writeInt(spellCounts.size());
        for (Map.Entry<String,Integer> entry : spellCounts.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(entry.getValue());
        }
    }

    public static final Creator<SpellBrew> CREATOR = new Creator<SpellBrew>() {
        @Override
        public SpellBrew createFromParcel(Parcel in) {
            return new SpellBrew(in);
        }

        @Override
        public SpellBrew[] newArray(int size) {
            return new SpellBrew[size];
        }
    };

    /**
     * Each read must match writeToParcel's order exactly: level, name, active, spellCount,
     * brewTime, info, then the map. Reordering one side alone corrupts every later field.
     */
    protected SpellBrew(Parcel in) {
        level = in.readInt();
        name = in.readString();
        active = in.readByte() != 0;
        spellCount = in.readInt();
        brewTime = in.readInt();
        info = in.readParcelable(BoardUnitInfo.class.getClassLoader());

        // A LinkedHashMap keeps the pairs in the order they were written, which is the original
        // map's iteration order.
        spellCounts = new LinkedHashMap<>();

        int keyMapSize = in.readInt();

        for(int i = 0; i < keyMapSize; i++) {
            String key = in.readString();
            Integer value = in.readInt();
            spellCounts.put(key, value);
        }
    }
}
