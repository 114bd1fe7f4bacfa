/*
 * Concatenates, in order, the w value of the first cw candidate of every entry in the result's ws
 * array.
 */
package com.wellebex.common.voice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 听写结果的 Json 解析：ws 数组里每个词取 cw 的第一个 w
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, a missing key or an empty cw, is printed, and
            // the words collected so far are returned.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
