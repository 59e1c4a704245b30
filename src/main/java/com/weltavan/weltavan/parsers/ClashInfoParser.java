package com.weltavan.weltavan.parsers;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.details.ExtraStats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the JSON asset parsers. A subclass names its file and turns each top-level object into
 * a BaseInfo.
 */
public abstract class ClashInfoParser {

    private static String TAG = ClashInfoParser.class.getSimpleName();

    /**
     * Search for a {@link BaseInfo BaseInfo} by its name, the search is performed only in the scope
     * of the json mapped to the parser
     * @param context Context to access JSON resources and extract the data
     * @param name Name of {@link BaseInfo BaseInfo} to find
     * @return {@link BaseInfo BaseInfo} that is found or null if we can't find it
     */
    public BaseInfo findByName(Context context, String name) {
        // Stays null when no top-level key equals name, when that value isn't a JSONObject, or
        // when parsing throws. The whole asset is read again on every call.
        BaseInfo baseInfo = null;

        try {
            JSONObject jsonObject = readJsonAsset(context);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();

                if (key.equals(name)
                        && jsonObject.get(key) instanceof JSONObject) {
                    baseInfo = parseObject((JSONObject) jsonObject.get(key), context);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return baseInfo;
    }

    /**
     * Parse a {@link JSONObject JSONObject} into a {@link BaseInfo BaseInfo}
     * @param jsonObject JSONObject to parse
     * @param context Context to access the resources and extract data
     * @return the BaseInfo extracted from the JSONObject
     * @throws JSONException
     */
    public abstract BaseInfo parseObject(JSONObject jsonObject, Context context) throws JSONException;

    /**
     * Returns the JSON file name associated with the parser
     * @return JSON file name
     */
    public abstract  String getJsonFile();

    /**
     * Parse a UNDERSCORE notated string and transform it into TitleCase string
     * @param input Underscore notated string
     * @return String thats TitleCased
     */
    public String toTitleCase(String input) {
        // Underscores become spaces. A letter is capitalised only at the start or right after
        // whitespace, and other letters keep their case. For example, "size_on_board" becomes
        // "Size On Board" and "2x_speed" becomes "2x Speed".
        char[] charInput = input.replace("_", " ").toCharArray();
        boolean nextTitleCase = true;

        for (int i =0; i < charInput.length; i++) {
            if (Character.isLetter(charInput[i])) {
                if (nextTitleCase) {
                    charInput[i] = Character.toUpperCase(charInput[i]);
                }
                nextTitleCase = false;
            } else {
                nextTitleCase =  Character.isWhitespace(charInput[i]);
            }
        }

        return new String(charInput);
    }

    /**
     * Loads all the {@link BaseInfo BaseInfo} associated with the Parser and returns them in an
     * ArrayList
     * @param context Context to access the resources and extract the data
     * @return ArrayList of BaseInfo
     */
    public ArrayList<BaseInfo> loadAll(Context context) {
        // Top-level values that aren't objects are skipped. If parseObject throws, the loop ends
        // and only the items parsed before it are returned.
        ArrayList<BaseInfo> baseInfoList = new ArrayList<>();

        try {
            JSONObject jsonObject = readJsonAsset(context);
            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();

                if (jsonObject.get(key) instanceof JSONObject) {
                    baseInfoList.add(parseObject((JSONObject) jsonObject.get(key), context));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return baseInfoList;
    }

    /**
     * Parse a JSON with all the different level related information of the
     * {@link BaseInfo BaseInfo}
     * @param baseInfo BaseInfo that we will associate the level information
     * @param jsonArray JSONArray with the level information
     * @throws JSONException
     */
    public void parseLevelAttributes(BaseInfo baseInfo, JSONArray jsonArray) throws JSONException {
        // The list index stands for the level, since each entry's "level" key is dropped.
        // Non-string values go through getInt, so numbers are truncated and other types throw.
        ArrayList<ExtraStats> levels = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ExtraStats levelAttributes = new ExtraStats();

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();

                if (key.equals("level")) {
                    continue;
                }
                if (jsonObject.get(key) instanceof  String) {
                    levelAttributes.putString(toTitleCase(key), jsonObject.getString(key));
                } else {
                    levelAttributes.putInt(toTitleCase(key), jsonObject.getInt(key));
                }
            }

            levels.add(levelAttributes);
        }
        baseInfo.setLevelStats(levels);
    }

    /**
     * Parse a JSONObject with all the different information regarding the attributes of the
     * {@link BaseInfo BaseInfo}
     * @param baseInfo BaseInfo that we will associate the attributes information
     * @param jsonObject JSONObject with the attributes information
     * @throws JSONException
     */
    public void parseAttributes(BaseInfo baseInfo, JSONObject jsonObject) throws JSONException {
        // Keys are title-cased before they are stored, e.g. "hit_points" becomes "Hit Points".
        // Non-string values must be numeric.
        Iterator<String> iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            if (jsonObject.get(key) instanceof String) {
                baseInfo.stats.putString(toTitleCase(key), jsonObject.getString(key));
            } else {
                baseInfo.stats.putInt(toTitleCase(key), jsonObject.getInt(key));
            }
        }
    }

    /**
     * Returns the resources id of the drawable
     * @param context Context to access Resources
     * @param name Name of the resource
     * @return Resource Id in int
     */
    public int getDrawableId(Context context, String name){
        return context.getResources().getIdentifier(name , "drawable", "com.weltavan.weltavan");
    }

    /**
     * Read a JSON file associated to the parser
     * @param context Context to access the resource and read the file
     * @return JSONObject that represents the JSON in memory
     */
    public JSONObject readJsonAsset(Context context) {
        // Returns null when the asset can't be opened or isn't valid JSON. The whole file is read
        // in one call, with its size taken from available().
        JSONObject jsonObject = null;

        try {
            InputStream is = context.getAssets().open(getJsonFile());
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            jsonObject = new JSONObject(json);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

}
