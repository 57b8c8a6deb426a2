/*
 * Null-tolerant readers for JSON objects and arrays that return null or zero instead of throwing.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtil {

    // キーがない場合は null
    public static String getString(JSONObject json, String key) {
        // isNull covers both a missing key and an explicit JSON null, so neither comes back as the
        // text "null".
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static String[] getStringArray(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) {
            // optString turns numbers and other element values into their text form.
            strings[i] = array.optString(i);
        }
        return strings;
    }

    public static int getArrayLength(JSONArray array) {
        return array == null ? 0 : array.length();
    }

    public static JSONObject getArrayElement(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }
}
