/*
 * Builds an ElixirInfo from one spells.json entry. Housing space, brewing time and required
 * factory are read as ints; elixir type and targets are read as strings; the image id comes from
 * the name. Special attributes are parsed only when present, and level attributes are required.
 */
package com.weltavan.weltavan.parsers;

import android.content.Context;

import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.details.ElixirInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SpellParser extends ClashInfoParser {

    @Override
    public BaseInfo parseObject(JSONObject jsonObject, Context context) throws JSONException {
        ElixirInfo spellInfo = new ElixirInfo(jsonObject.getString("name"), jsonObject.getString("title"),
                jsonObject.getString("description"));
        spellInfo.setElixirType(jsonObject.getString("elixir_type"));
        // getInt accepts a numeric string such as "2" by coercing it. It throws JSONException when
        // the key is missing or the value cannot be read as a number.
        spellInfo.setHousingSpace(jsonObject.getInt("housing_space"));
        spellInfo.setBrewingTime(jsonObject.getInt("brewing_time"));
        spellInfo.setTargets(jsonObject.getString("targets"));
        spellInfo.setFactoryRequired(jsonObject.getInt("factory_required"));
        spellInfo.setImage(getDrawableId(context, jsonObject.getString("name")));
        // A missing key or a JSON null both skip this step.
        if (!jsonObject.isNull("special_attributes")) {
            parseAttributes(spellInfo, jsonObject.getJSONObject("special_attributes"));
        }
        parseLevelAttributes(spellInfo, jsonObject.getJSONArray("level_attributes"));
        return spellInfo;
    }

    @Override
    public String getJsonFile() {
        return "spells.json";
    }
}
