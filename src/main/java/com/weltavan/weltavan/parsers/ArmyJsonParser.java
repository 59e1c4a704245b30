/*
 * Turns entries of army.json into info objects, choosing the object type from each entry's "name"
 * field. The town hall becomes a SpellGroup carrying the spells it unlocks, the laboratory becomes
 * a UnitGroup carrying its units, and any other entry becomes a plain BoardUnitInfo. All three
 * share the same steps for board size, cost type, image, optional special attributes and per-level
 * stats, using helpers from ClashInfoParser. A missing required key throws JSONException up to the
 * base class's loadAll or findByName, which catch it.
 */
package com.weltavan.weltavan.parsers;

import android.content.Context;

import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.details.BoardUnitInfo;
import com.weltavan.weltavan.clashinfo.details.Spell;
import com.weltavan.weltavan.clashinfo.details.SpellGroup;
import com.weltavan.weltavan.clashinfo.details.Unit;
import com.weltavan.weltavan.clashinfo.details.UnitGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses army.json
 */
public class ArmyJsonParser extends ClashInfoParser {
    private static final String TAG = ArmyJsonParser.class.getSimpleName();

    private void parseUnits(UnitGroup unitGroup, JSONArray jsonArray, Context context) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Each key read here is required: getString or getInt throws JSONException when the
            // key is absent, which abandons parsing of the enclosing laboratory entry.
            Unit unit = new Unit(jsonObject.getString("name"),
                                 jsonObject.getInt("level"),
                                 jsonObject.getInt("item_level"),
                                 jsonObject.getString("elixir_type"),
                                 jsonObject.getInt("cost"));
            // The image is looked up by the bare name, with no "1" suffix, and is 0 when no
            // drawable matches.
            unit.setImage(getDrawableId(context, jsonObject.getString("name")));
            unit.setBuildTime(jsonObject.getString("build_time"));
            // Units are stored by level minus one, so a level-1 unit goes to slot 0 and a level-3
            // unit to slot 2.
            unitGroup.addUnit(unit, (unit.getLevel()-1));
        }
    }

    private void parseItems(SpellGroup spellGroup, JSONArray jsonArray, Context context) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Spell spell = new Spell(jsonObject.getString("name"),
                                    jsonObject.getString("title"),
                                    jsonObject.getString("quantity"),
                                    jsonObject.getInt("level"));
            spell.setImage(getDrawableId(context, jsonObject.getString("name")));
            // Spells use the same level-minus-one slot as units, so level 1 maps to index 0.
            spellGroup.addSpell(spell, (spell.getLevel()-1));
        }
    }

    private BoardUnitInfo parseBuilding(JSONObject jsonObject, Context context) throws JSONException {

        BoardUnitInfo buildingInfo = new BoardUnitInfo(jsonObject.getString("name"),
                jsonObject.getString("title"),
                jsonObject.getString("description"));
        buildingInfo.setSizeOnBoard(jsonObject.getString("size_on_board"));
        buildingInfo.setCostType(jsonObject.getString("cost_type"));
        buildingInfo.setImage(getDrawableId(context, jsonObject.getString("name")));
        // special_attributes is optional: isNull is true both when the key is absent and when it
        // holds JSON null, and in either case the attributes are skipped.
        if (!jsonObject.isNull("special_attributes")) {
            this.parseAttributes(buildingInfo, jsonObject.getJSONObject("special_attributes"));
        }
        // Unlike special_attributes, level_attributes is required; if it is absent, getJSONArray
        // throws.
        this.parseLevelAttributes(buildingInfo, jsonObject.getJSONArray("level_attributes"));
        return buildingInfo;
    }

    private BaseInfo parseTownHall(JSONObject jsonObject, Context context) throws JSONException {

        SpellGroup townHallInfo = new SpellGroup(jsonObject.getString("name"),
                jsonObject.getString("title"),
                jsonObject.getString("description"));
        townHallInfo.setSizeOnBoard(jsonObject.getString("size_on_board"));
        townHallInfo.setCostType(jsonObject.getString("cost_type"));
        townHallInfo.setImage(this.getDrawableId(context, jsonObject.getString("name")));
        if (!jsonObject.isNull("special_attributes")) {
            this.parseAttributes(townHallInfo, jsonObject.getJSONObject("special_attributes"));
        }

        this.parseLevelAttributes(townHallInfo, jsonObject.getJSONArray("level_attributes"));
        // The town hall's unlocks are read as spells, which supply the image, title and quantity
        // that TownHallLevelAdapter displays.
        this.parseItems(townHallInfo, jsonObject.getJSONArray("new_level_items"), context);
        return townHallInfo;
    }

    private BaseInfo parseLaboratory(JSONObject jsonObject, Context context) throws JSONException {

        UnitGroup laboratoryInfo = new UnitGroup(jsonObject.getString("name"),
                jsonObject.getString("title"),
                jsonObject.getString("description"));
        laboratoryInfo.setSizeOnBoard(jsonObject.getString("size_on_board"));
        laboratoryInfo.setCostType(jsonObject.getString("cost_type"));
        laboratoryInfo.setImage(this.getDrawableId(context, jsonObject.getString("name")));
        if (!jsonObject.isNull("special_attributes")) {
            this.parseAttributes(laboratoryInfo, jsonObject.getJSONObject("special_attributes"));
        }
        this.parseLevelAttributes(laboratoryInfo, jsonObject.getJSONArray("level_attributes"));
        // The laboratory's new_level_items array is parsed as units (with cost and build time),
        // not as spells.
        this.parseUnits(laboratoryInfo, jsonObject.getJSONArray("new_level_items"), context);
        return laboratoryInfo;
    }

    @Override
    public BaseInfo parseObject(JSONObject jsonObject, Context context) throws JSONException {
        // Dispatches on name: "townhall" yields a SpellGroup and "laboratory" a UnitGroup, while
        // any other name, such as "elixirbarracks", falls through to parseBuilding. A missing name
        // throws before any branch is chosen.
        return jsonObject.getString("name").equals("townhall") ?
                this.parseTownHall(jsonObject, context) : jsonObject.getString("name").equals("laboratory") ?
                this.parseLaboratory(jsonObject, context) : this.parseBuilding(jsonObject, context);
    }

    @Override
    public String getJsonFile() {
        // The base class's readJsonAsset opens this file from the app's assets.
        return "army.json";
    }
}
