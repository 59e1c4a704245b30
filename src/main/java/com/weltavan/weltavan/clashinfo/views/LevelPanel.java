/*
 * Shows an item's stats one level at a time. setLevels stores the LevelMap and builds a row for
 * each level-1 entry, keeping each value TextView by entry name. setLevel then rewrites those
 * views with another level's values and returns the level actually shown.
 */
package com.weltavan.weltavan.clashinfo.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.details.ItemInfo;
import com.weltavan.weltavan.clashinfo.details.LevelMap;

import java.util.HashMap;
import java.util.Map;

public class LevelPanel {
    private static final String TAG = LevelPanel.class.getSimpleName();
    private View container;
    private Map<String, TextView> valueViews;
    private LayoutInflater inflater;
    private LevelMap levels;
    private boolean loaded;

    public LevelPanel(View container, LayoutInflater inflater) {
        this.container = container;
        this.inflater = inflater;

        valueViews = new HashMap<>();
    }

    private void addLevelRows() {
        // Level 1 decides which rows exist, so every other level's entry names must be among level
        // 1's for setLevel to find a view to update.
        for (ItemInfo entry : levels.getEntries(1)) {
            View levelItem = inflater.inflate(R.layout.list_level_item, null);

            TextView title = (TextView) levelItem.findViewById(R.id.title);
            TextView value = (TextView) levelItem.findViewById(R.id.value);

            title.setText(entry.getName());
            value.setText(entry.getValue());

            ((ViewGroup) container).addView(levelItem);
            valueViews.put(entry.getName(), value);
        }
    }

    /**
     * Levels run from 1 to levels.size(). With 10 levels, setLevel(11) shows level 1 and
     * setLevel(0) shows level 10, so callers can step past either end.
     */
    public int setLevel(int levelNumber) {
        int level = levelNumber;

        // wrap around at both ends
        if (level > levels.size()) {
            level = 1;
        } else if (level < 1) {
            level = levels.size();
        }

        for (ItemInfo entry : levels.getEntries(level)) {
            valueViews.get(entry.getName()).setText(entry.getValue());
        }

        return level;
    }

    /**
     * setLevels must run before setLevel, which reads levels. Calling it again appends another
     * full set of rows.
     */
    public void setLevels(LevelMap levels) {
        this.levels = levels;
        addLevelRows();
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
