/*
 * Describes a unit whose own fields are a board size and a cost type, and turns its data into
 * ordered label-to-text maps for display. toDisplayMap joins the fixed fields with the shared
 * stats. toLevelMap formats one entry of levelStats, showing build time as days, hours, minutes
 * and seconds through the inherited formatDuration. The Parcel constructor reads fields in the
 * order writeToParcel writes them: the two own strings first, then name, title, description,
 * image, stats and levelStats.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class BoardUnitInfo extends BaseInfo implements Parcelable {
    private String sizeOnBoard;
    private String costType;

    public BoardUnitInfo(String name, String title, String description) {
        super(name, title, description);
    }

    /**
     * Reads in the same order as writeToParcel; moving a field on either side shifts every field
     * after it.
     */
    protected BoardUnitInfo(Parcel in) {
        sizeOnBoard = in.readString();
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
        map.put("Cost Type", costType);

        // LinkedHashMap keeps insertion order, so the two fixed rows come first; a stat whose key
        // matches an earlier label replaces that value but keeps the earlier position.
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

        // level is a 0-based index into levelStats and must be below its size, and the entry's int
        // and string maps must be non-null here.
        for (Map.Entry<String, Integer> values : levelStats.get(level).getIntStats().entrySet()) {
            if (values.getKey().equals("Build Time")) {
                map.put(values.getKey(), formatDuration(values.getValue()));
            } else {
                // Other ints get US digit grouping, for example 12500 becomes 12,500.
                map.put(values.getKey(), NumberFormat.getIntegerInstance(Locale.US).format(values.getValue()));
            }
        }

        for (Map.Entry<String, String> values : levelStats.get(level).getStringStats().entrySet()) {
            map.put(values.getKey(), values.getValue());
        }

        return map;
    }

    public void setSizeOnBoard(String data) {
        sizeOnBoard = data;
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
        dest.writeString(costType);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(image);
        dest.writeParcelable(stats, 0);
        dest.writeTypedList(levelStats);
    }

    public static final Parcelable.Creator<BoardUnitInfo> CREATOR = new Parcelable.Creator<BoardUnitInfo>() {
        @Override
        public BoardUnitInfo createFromParcel(Parcel in) {
            return new BoardUnitInfo(in);
        }

        @Override
        public BoardUnitInfo[] newArray(int size) {
            return new BoardUnitInfo[size];
        }
    };
}
