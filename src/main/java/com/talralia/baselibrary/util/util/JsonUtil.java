/*
 * Converts between JSON text and Java maps and lists of strings using org.json. The serializers
 * wrap the collection in a JSONObject or JSONArray and call toString. The two parsers build fresh
 * collections and catch JSONException, printing its stack trace instead of rethrowing.
 */
package com.talralia.baselibrary.util.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * map ---> json
     */
    public static String MapToJsonString(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();
        return jsonString;
    }

    /**
     * map ---> json
     */
    public static String MapToJsonString2(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();
        return jsonString;
    }

    /**
     * list ---> json
     */
    public static String ListToJsonString(List<String> list) {
        JSONArray jsonArray = new JSONArray(list);
        String jsonString = jsonArray.toString();
        return jsonString;
    }

    /**
     * json ---> list
     */
    public static List<String> JsonToListString(String s) {
        // If parsing fails, the stack trace is printed and whatever was added so far is returned,
        // which is an empty list when the text is not a JSON array; for example ["a","b"] yields
        // [a, b].
        JSONArray jsonArray = null;
        List<String> list = new ArrayList<>();
        try {
            jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                String element = (String) jsonArray.get(i);
                list.add(element);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * json ---> map
     */
    public static Map<String, String> StringToMap(String result) {
        JSONObject jsonObject = null;
        Map<String, String> map = new HashMap<>();
        try {
            // A null argument skips parsing and falls through to return null, as does malformed
            // JSON; {"a":"1"} returns {a=1} and an empty object returns an empty map.
            if (result != null) {
                jsonObject = new JSONObject(result);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    map.put(key, value);
                }
                return map;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
