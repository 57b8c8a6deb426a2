/*
 * A JSONObject built from JSON text, throwing JSONException on invalid input.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import org.json.JSONException;
import org.json.JSONObject;

public class JDSJSONObject extends JSONObject {

    public JDSJSONObject(String json) throws JSONException {
        super(json);
    }
}
