/*
 * Describes a troop with board size, range, damage type, targeted unit type and cost type, and
 * turns its data into ordered label-to-text maps. toDisplayMap lists these five fields, then the
 * shared int stats as plain numbers and the string stats. toLevelMap formats one levelStats entry,
 * treating Build Time as seconds split into days, hours, minutes and seconds. Parcel reading and
 * writing share one field order: the five troop strings, then the base fields.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class TroopInfo extends BaseInfo implements Parcelable {
    private String sizeOnBoard;
    private String range;
    private String damageType;
    private String unitTypeTargeted;
    private String costType;

    public TroopInfo(String name, String title, String description) {
        super(name, title, description);
    }

    /**
     * Must read in the order writeToParcel writes; any mismatch assigns every following field the
     * wrong value.
     */
    protected TroopInfo(Parcel in) {
        sizeOnBoard = in.readString();
        range = in.readString();
        damageType = in.readString();
        unitTypeTargeted = in.readString();
        costType = in.readString();
        name = in.readString();
        title = in.readString();
        description = in.readString();
        image = in.readInt();
        stats = in.readParcelable(ExtraStats.class.getClassLoader());
        levelStats = in.createTypedArrayList(ExtraStats.CREATOR);
    }

    @Override
    public LinkedHashMap<String, String> toDisplayMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("Size on Board", sizeOnBoard);
        map.put("Range", range);
        map.put("Damage Type", damageType);
        map.put("Unit Type Targeted", unitTypeTargeted);
        map.put("Cost Type", costType);

        // Fixed rows come first because LinkedHashMap keeps insertion order; the null and empty
        // checks skip absent stats maps.
        if (stats.getIntStats() != null && !stats.getIntStats().isEmpty()) {
            for (Map.Entry<String, Integer> values : stats.getIntStats().entrySet()) {
                map.put(values.getKey(), values.getValue().toString());
            }
        }

        if (stats.getStringStats() != null && !stats.getStringStats().isEmpty()) {
            for (Map.Entry<String, String> values : stats.getStringStats().entrySet()) {
                map.put(values.getKey(), values.getValue());
            }
        }

        return map;
    }

    @Override
    public LinkedHashMap<String, String> toLevelMap(int level) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // The index is 0-based here, so level 0 reads the first entry; it must be below the size
        // of levelStats.
        for (Map.Entry<String, Integer> values : levelStats.get(level).getIntStats().entrySet()) {
            if (values.getKey().equals("Build Time")) {
                // Seconds are split by formatDuration: 90061 gives "1 Days 1 Hrs 1 Min 1 Sec", and
                // 0 gives "None".
                map.put(values.getKey(), formatDuration(values.getValue()));
            } else {
                // All other ints use US grouping, for example 4500 becomes 4,500.
                map.put(values.getKey(), NumberFormat.getIntegerInstance(Locale.US).format(values.getValue()));
            }
        }

        // String stats are added after the ints, so a repeated key takes the string value.
        for (Map.Entry<String, String> values : levelStats.get(level).getStringStats().entrySet()) {
            map.put(values.getKey(), values.getValue());
        }

        return map;
    }

    public void setSizeOnBoard(String data) {
        sizeOnBoard = data;
    }

    public void setRange(String data) {
        range = data;
    }

    public void setDamageType(String data) {
        damageType = data;
    }

    public void setUnitTypeTargeted(String data) {
        unitTypeTargeted = data;
    }

    public void setCostType(String data) {
        costType = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sizeOnBoard);
        dest.writeString(range);
        dest.writeString(damageType);
        dest.writeString(unitTypeTargeted);
        dest.writeString(costType);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(image);
        dest.writeParcelable(stats, 0);
        dest.writeTypedList(levelStats);
    }

    /**
     * Used by Android to recreate a TroopInfo from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<TroopInfo> CREATOR = new Parcelable.Creator<TroopInfo>() {
        @Override
        public TroopInfo createFromParcel(Parcel in) {
            return new TroopInfo(in);
        }

        @Override
        public TroopInfo[] newArray(int size) {
            return new TroopInfo[size];
        }
    };
}
