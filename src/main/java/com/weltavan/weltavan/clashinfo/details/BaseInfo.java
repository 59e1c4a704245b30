package com.weltavan.weltavan.clashinfo.details;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Natural order compares names only, so two items with the same name compare as equal.
 */
public abstract class BaseInfo implements Comparable<BaseInfo> {
    String name;
    String title;
    String description;
    int image;

    /**
     * These non-null defaults let subclasses call into stats directly. The Parcel constructors
     * overwrite them.
     */
    public ExtraStats stats = new ExtraStats();
    public ArrayList<ExtraStats> levelStats = new ArrayList<>();

    public BaseInfo() {
    }

    public BaseInfo(String name, String title, String description) {
        this.name = name;
        this.title = title;
        this.description = description;
    }

    public int compareByName(BaseInfo item) {
        // Both names must be non-null.
        return this.name.compareTo(item.getName());
    }

    /**
     * Here level is 1-based: level 1 reads levelStats index 0. Zero or a negative level returns 0
     * without a lookup.
     */
    public int getStatValue(String key, int level) {
        if (level <= 0) {
            return 0;
        } else {
            return levelStats.get(level - 1).getInt(key);
        }
    }

    /**
     * Gets the Display Map of the Unit. This would include all the stats shown in
     * a list view for each unit
     *
     * @return the map of attributes and their values
     */
    public abstract LinkedHashMap<String, String> toDisplayMap();

    /**
     * Gets the Level Map for the selected level of the unit. This would include all
     * the stats shown when a level is selected for each unit
     *
     * @return the map of attributes and their values for a particular level
     */
    public abstract LinkedHashMap<String, String> toLevelMap(int level);

    public void setLevelStats(ArrayList<ExtraStats> data) {
        levelStats = data;
    }

    public String getName() {
        return name;
    }

    public void setImage(int value) {
        image = value;
    }


    public String getTitle() {
        return title;
    }

    /**
     * Time is in seconds, so 125 gives "2 Min 5 Sec", 120 gives "2 Min " and 0 or negative values
     * give "None".
     */
    public String formatMinutesSeconds(int time) {
        String minutes = "";
        String seconds = "";

        int resMinutes = time / 60;
        int resSeconds = time % 60;
        resSeconds %= 60;

        if (resMinutes > 0) {
            minutes = resMinutes + " Min";
        }

        if (resSeconds > 0) {
            seconds = resSeconds + " Sec";
        }

        if (minutes.isEmpty() && seconds.isEmpty()) {
            return "None";
        } else {
            return minutes + " " + seconds;
        }
    }

    @Override
    public int compareTo(BaseInfo item) {
        return compareByName(item);
    }

    public String getDescription() {
        return description;
    }

    /**
     * Converts a duration in seconds to a formatted string
     * of days, hours, minutes and seconds
     *
     * @param time the time in seconds
     * @return the formatted string
     */
    public String formatDuration(int time) {
        String days = "";
        String hours = "";
        String minutes = "";
        String seconds = "";

        // Time is in seconds. 90061 splits into 1 day, 1 hour, 1 minute and 1 second. Empty parts
        // keep their separator spaces, so 3600 gives " 1 Hrs  ".
        int resDays = time / 86400;

        int remainder = time % 86400;
        int resHours = remainder / 3600;

        remainder %= 3600;
        int resMinutes = remainder / 60;

        int resSeconds = remainder % 60;


        if (resMinutes > 0) {
            minutes = resMinutes + " Min";
        }

        if (resSeconds > 0) {
            seconds = resSeconds + " Sec";
        }

        if (resDays > 0) {
            days = resDays + " Days";
        }

        if (resHours > 0) {
            hours = resHours + " Hrs";
        }

        if (days.isEmpty() && hours.isEmpty() && minutes.isEmpty() && seconds.isEmpty()) {
            return "None";
        } else {
            return days + " " + hours + " " + minutes + " " + seconds;
        }
    }

    /**
     * Drawable resource id, resolved by the parser from the item's name.
     */
    public int getImage() {
        return image;
    }

    /**
     * Duration is in hours, so 50 gives "2 Days 2 Hrs" and 24 gives "1 Days ".
     */
    public String formatDaysHours(int duration) {
        String days = "";
        String hours = "";

        int resultDays = duration / 24;
        int resultHours = duration % 24;
        resultHours %= 24;

        if (resultDays > 0) {
            days = resultDays + " Days";
        }

        if (resultHours > 0) {
            hours = resultHours + " Hrs";
        }

        if (days.isEmpty() && hours.isEmpty()) {
            return "None";
        } else {
            return days + " " + hours;
        }
    }
}
