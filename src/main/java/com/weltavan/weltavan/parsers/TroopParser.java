/*
 * Converts one troops.json entry into a TroopInfo2, using the inherited getDrawableId,
 * parseAttributes and parseLevelAttributes helpers. The steps run in order: scalar fields, then
 * the image, then optional special attributes, then required level attributes. The object is
 * returned only at the end, so any JSONException along the way drops the half-built object.
 */
package com.weltavan.weltavan.parsers;

import android.content.Context;

import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.details.TroopInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a TroopInfo2 from one entry of troops.json. housing_space, training_time,
 * movement_speed and barracks_required go through getInt, which throws JSONException when a value
 * is missing or not numeric.
 */
public class TroopParser extends ClashInfoParser {

    @Override
    public BaseInfo parseObject(JSONObject jsonObject, Context context) throws JSONException {
        TroopInfo2 troopInfo = new TroopInfo2(jsonObject.getString("name"), jsonObject.getString("title"),
                jsonObject.getString("description"));
        troopInfo.setElixirType(jsonObject.getString("elixir_type"));
        troopInfo.setTargets(jsonObject.getString("targets"));
        troopInfo.setHousingSpace(jsonObject.getInt("housing_space"));
        troopInfo.setTrainingTime(jsonObject.getInt("training_time"));
        troopInfo.setMovementSpeed(jsonObject.getInt("movement_speed"));
        troopInfo.setBarracksRequired(jsonObject.getInt("barracks_required"));
        // The image is looked up by the entry's name string, not its title.
        troopInfo.setImage(getDrawableId(context, jsonObject.getString("name")));
        // Skipped when special_attributes is missing or explicitly null.
        if (!jsonObject.isNull("special_attributes")) {
            parseAttributes(troopInfo, jsonObject.getJSONObject("special_attributes"));
        }
        // Required: a missing or non-array level_attributes throws.
        parseLevelAttributes(troopInfo, jsonObject.getJSONArray("level_attributes"));
        return troopInfo;

    }

    @Override
    public String getJsonFile() {
        return "troops.json";
    }
}
