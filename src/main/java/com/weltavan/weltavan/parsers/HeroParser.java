/*
 * Builds a HeroInfo from each heroes.json entry. It reads fixed fields (ability name, damage type,
 * movement speed, targets, elixir type) and looks up an image id from the name. Stats for each
 * hero level come from the base parseLevelAttributes. Stats for each ability level come from
 * parseAbilityLevels, which runs the same key loop and stores its list through setAbilityLevels.
 */
package com.weltavan.weltavan.parsers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.details.ExtraStats;
import com.weltavan.weltavan.clashinfo.details.HeroInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeroParser extends ClashInfoParser {

    /**
     * Works like parseLevelAttributes, except the result goes to setAbilityLevels. The "level"
     * key is dropped, so the list index stands for the ability level. Non-string values must be
     * numeric for getInt.
     */
    private void parseAbilityLevels(HeroInfo heroInfo, JSONArray jsonArray) throws JSONException {
        ArrayList<ExtraStats> levelAbilities = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ExtraStats levelAttributes = new ExtraStats();

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();

                if (key.equals("level")) {
                    continue;
                }
                // Keys are converted to title case for display, so "damage_per_second" becomes
                // "Damage Per Second"; string values are stored as strings and everything else
                // goes through getInt.
                if (jsonObject.get(key) instanceof  String) {
                    levelAttributes.putString(toTitleCase(key), jsonObject.getString(key));
                } else {
                    levelAttributes.putInt(toTitleCase(key), jsonObject.getInt(key));
                }
            }

            levelAbilities.add(levelAttributes);
        }
        // The list is stored in array order, one ExtraStats per element, so position 0 holds the
        // first ability level in the file.
        heroInfo.setAbilityLevels(levelAbilities);
    }

    @Override
    public BaseInfo parseObject(JSONObject jsonObject, Context context) throws JSONException {
        HeroInfo heroInfo = new HeroInfo(jsonObject.getString("name"),
                jsonObject.getString("title"),
                jsonObject.getString("description"));
        heroInfo.setAbilityName(jsonObject.getString("ability_name"));
        heroInfo.setDamageType(jsonObject.getString("damage_type"));
        // movement_speed is the only field here read with getInt; a non-numeric value throws
        // JSONException.
        heroInfo.setMovementSpeed(jsonObject.getInt("movement_speed"));
        heroInfo.setTargets(jsonObject.getString("targets"));
        heroInfo.setElixirType(jsonObject.getString("elixir_type"));
        heroInfo.setImage(getDrawableId(context, jsonObject.getString("name")));
        if (!jsonObject.isNull("special_attributes"))
            parseAttributes(heroInfo, jsonObject.getJSONObject("special_attributes"));
        parseLevelAttributes(heroInfo, jsonObject.getJSONArray("level_attributes"));
        // ability_levels is required: if it is missing, getJSONArray throws, and the hero is not
        // returned.
        parseAbilityLevels(heroInfo, jsonObject.getJSONArray("ability_levels"));

        return heroInfo;
    }

    @Override
        public String getJsonFile() {
            // The base class's readJsonAsset opens this file from the app's assets.
            return "heroes.json";
    }
}
