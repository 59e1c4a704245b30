/*
 * Builds a DefenseInfo from one traps.json entry: trigger radius, targeted unit, board size, cost
 * type and an image id from the name. Special attributes are parsed when present, and level
 * attributes must exist.
 */
package com.weltavan.weltavan.parsers;

import android.content.Context;

import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.details.DefenseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TrapParser extends ClashInfoParser {

    @Override
    public BaseInfo parseObject(JSONObject jsonObject, Context context) throws JSONException {
        DefenseInfo trapInfo = new DefenseInfo(jsonObject.getString("name"), jsonObject.getString("title"),
                jsonObject.getString("description"));
        // trigger_radius goes through getString, which coerces a numeric JSON value to its text
        // form instead of rejecting it; only a missing key throws.
        trapInfo.setTriggerRadius(jsonObject.getString("trigger_radius"));
        trapInfo.setUnitTargeted(jsonObject.getString("unit_targeted"));
        trapInfo.setSizeOnBoard(jsonObject.getString("size_on_board"));
        trapInfo.setCostType(jsonObject.getString("cost_type"));
        trapInfo.setImage(getDrawableId(context, jsonObject.getString("name")));
        // isNull covers both an absent key and an explicit null.
        if (!jsonObject.isNull("special_attributes")) {
            parseAttributes(trapInfo, jsonObject.getJSONObject("special_attributes"));
        }
        // Throws JSONException if level_attributes is absent or not an array.
        parseLevelAttributes(trapInfo, jsonObject.getJSONArray("level_attributes"));
        return trapInfo;
    }

    @Override
    public String getJsonFile() {
        return "traps.json";
    }
}
