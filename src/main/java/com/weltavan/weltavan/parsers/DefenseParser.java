/*
 * Builds a TroopInfo from each defense.json entry. It reads board size, range, damage type,
 * targeted unit type and cost type as strings, and looks up an image id from the entry's name.
 * Optional special_attributes and required level_attributes are handed to the ClashInfoParser
 * helpers.
 */
package com.weltavan.weltavan.parsers;

import android.content.Context;

import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.details.TroopInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses defense.json
 */
public class DefenseParser extends ClashInfoParser {
    private static final String TAG = DefenseParser.class.getSimpleName();

    @Override
    public BaseInfo parseObject(JSONObject jsonObject, Context context) throws JSONException {

        // name, title and description are required; a missing one throws JSONException, and
        // ClashInfoParser catches it.
        TroopInfo info = new TroopInfo(jsonObject.getString("name"),
                jsonObject.getString("title"),
                jsonObject.getString("description"));
        info.setSizeOnBoard(jsonObject.getString("size_on_board"));
        info.setRange(jsonObject.getString("range"));
        info.setDamageType(jsonObject.getString("damage_type"));
        info.setUnitTypeTargeted(jsonObject.getString("unit_type_targeted"));
        info.setCostType(jsonObject.getString("cost_type"));
        info.setImage(getDrawableId(context, jsonObject.getString("name")));
        // Skipped both when the key is absent and when it is JSON null.
        if (!jsonObject.isNull("special_attributes"))
            parseAttributes(info, jsonObject.getJSONObject("special_attributes"));
        // Each element becomes one ExtraStats entry in array order, with its "level" key dropped.
        parseLevelAttributes(info, jsonObject.getJSONArray("level_attributes"));

        return info;
    }

    @Override
    public String getJsonFile() {
        return "defense.json";
    }
}
