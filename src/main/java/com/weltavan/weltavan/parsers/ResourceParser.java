/*
 * Builds a BuildingInfo from one resources.json entry, filling in title, description, board size,
 * currency type and build-cost type, plus an image id found from the entry's name. Special
 * attributes are optional, but level attributes must be present. getJsonFile names resources.json.
 */
package com.weltavan.weltavan.parsers;

import android.content.Context;

import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.details.BuildingInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceParser extends ClashInfoParser {

    @Override
    public BaseInfo parseObject(JSONObject jsonObject, Context context) throws JSONException {
        BuildingInfo resourceInfo = new BuildingInfo(jsonObject.getString("name"), jsonObject.getString("title"),
                jsonObject.getString("description"));
        resourceInfo.setSizeOnBoard(jsonObject.getString("size_on_board"));
        resourceInfo.setCurrencyType(jsonObject.getString("currency_type"));
        resourceInfo.setBuildCostType(jsonObject.getString("build_cost_type"));
        resourceInfo.setImage(getDrawableId(context, jsonObject.getString("name")));
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // skips special attributes.
        if (!jsonObject.isNull("special_attributes")) {
            parseAttributes(resourceInfo, jsonObject.getJSONObject("special_attributes"));
        }
        // level_attributes is mandatory: getJSONArray throws JSONException if the key is missing
        // or is not an array, and no partial object is returned.
        parseLevelAttributes(resourceInfo, jsonObject.getJSONArray("level_attributes"));
        return resourceInfo;
    }

    @Override
    public String getJsonFile() {
        return "resources.json";
    }
}
