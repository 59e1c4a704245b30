/*
 * Describes a hero with ability, damage, speed, target and elixir fields, and turns its data into
 * ordered label-to-text maps. toDisplayMap joins these fields with the shared stats. toLevelMap
 * formats one entry of levelStats, reading Training Time as hours for formatDaysHours and Regen
 * Time as minutes. toAbilityLevelMap formats one entry of the separate abilityLevels list. The
 * Parcel constructor and writeToParcel must keep the same field order, including the abilityLevels
 * list in the middle.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class HeroInfo extends BaseInfo implements Parcelable {
    private String abilityName;
    private String damageType;
    private int movementSpeed;
    private String targets;
    private String elixirType;

    /**
     * This list is separate from levelStats. Only toAbilityLevelMap reads it; toLevelMap uses
     * levelStats.
     */
    public ArrayList<ExtraStats> abilityLevels = new ArrayList<>();

    public HeroInfo(String name, String title, String description) {
        super(name, title, description);
    }

    /**
     * Only appends a unit, so 0 becomes "0 Min" rather than the "None" that the inherited
     * formatters give.
     */
    private String formatMinutes(int duration) {
        return duration + " Min";
    }

    @Override
    public LinkedHashMap<String, String> toDisplayMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("Ability Name", abilityName);
        map.put("Damage Type", damageType);
        // Speed is an int, so it is converted here; if it was never set it shows as 0.
        map.put("Movement Speed", String.valueOf(movementSpeed));
        map.put("Targets", targets);
        map.put("Elixir Type", elixirType);

        // Fixed rows come first in insertion order; a stat whose key equals one of those labels
        // overwrites its value in place.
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

        // level is a 0-based index into levelStats and must be within its size, and the entry's
        // int and string maps must be non-null.
        for (Map.Entry<String, Integer> values : levelStats.get(level).getIntStats().entrySet()) {
            if (values.getKey().equals("Training Time")) {
                // The value is taken as hours: 50 gives "2 Days 2 Hrs", and 0 gives "None".
                map.put(values.getKey(), formatDaysHours(values.getValue()));
            } else if (values.getKey().equals("Regen Time")) {
                // Regen values are minutes shown as they are, for example 12 becomes "12 Min".
                map.put(values.getKey(), formatMinutes(values.getValue()));
            } else {
                // Any other int gets US grouping, for example 1250000 becomes 1,250,000.
                map.put(values.getKey(), NumberFormat.getIntegerInstance(Locale.US).format(values.getValue()));
            }
        }

        // String stats follow the int stats, so with a shared key the string value wins while
        // keeping the int's position.
        for (Map.Entry<String, String> values : levelStats.get(level).getStringStats().entrySet()) {
            map.put(values.getKey(), values.getValue());
        }

        return map;
    }

    public void setAbilityName(String data) {
        abilityName = data;
    }

    public void setDamageType(String data) {
        damageType = data;
    }

    /**
     * Replaces the list reference; toAbilityLevelMap reads whatever list was set last.
     */
    public void setAbilityLevels(ArrayList<ExtraStats> data) {
        abilityLevels = data;
    }

    public void setTargets(String data) {
        targets = data;
    }

    public void setElixirType(String data) {
        elixirType = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the separate abilityLevels list with a 0-based index. Every int is shown with US
     * grouping, with no time formatting.
     */
    public LinkedHashMap<String, String> toAbilityLevelMap(int level) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        for (Map.Entry<String, Integer> values : abilityLevels.get(level).getIntStats().entrySet()) {
            map.put(values.getKey(), NumberFormat.getIntegerInstance(Locale.US).format(values.getValue()));
        }

        for (Map.Entry<String, String> values : abilityLevels.get(level).getStringStats().entrySet()) {
            map.put(values.getKey(), values.getValue());
        }

        return map;
    }

    public void setMovementSpeed(int data) {
        movementSpeed = data;
    }


    /**
     * The order must match writeToParcel: hero fields, then the abilityLevels list, then the base
     * fields.
     */
    protected HeroInfo(Parcel in) {
        abilityName = in.readString();
        damageType = in.readString();
        movementSpeed = in.readInt();
        targets = in.readString();
        elixirType = in.readString();
        // createTypedArrayList rebuilds the list with ExtraStats.CREATOR, matching writeTypedList
        // on the write side.
        abilityLevels = in.createTypedArrayList(ExtraStats.CREATOR);
        name = in.readString();
        title = in.readString();
        description = in.readString();
        image = in.readInt();
        stats = in.readParcelable(ExtraStats.class.getClassLoader());
        levelStats = in.createTypedArrayList(ExtraStats.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(abilityName);
        dest.writeString(damageType);
        dest.writeInt(movementSpeed);
        dest.writeString(targets);
        dest.writeString(elixirType);
        // The abilityLevels list sits between the hero fields and the base fields, and the
        // constructor reads it at the same point.
        dest.writeTypedList(abilityLevels);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(image);
        dest.writeParcelable(stats, 0);
        dest.writeTypedList(levelStats);
    }

    /**
     * Lets Android rebuild a HeroInfo from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<HeroInfo> CREATOR = new Parcelable.Creator<HeroInfo>() {
        @Override
        public HeroInfo createFromParcel(Parcel in) {
            return new HeroInfo(in);
        }

        @Override
        public HeroInfo[] newArray(int size) {
            return new HeroInfo[size];
        }
    };
}
