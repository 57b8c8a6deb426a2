/*
 * Reads and writes strings in a private preferences file, and keeps a per-install UUID that is
 * created on first request and reused afterwards.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetting {
    private static final String PREF_NAME = "AppSetting";
    private static final String KEY_UUID = "UUID";

    private final SharedPreferences mPref;

    public AppSetting(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void SetString(String key, String value) {
        // apply writes to disk asynchronously, but reads through these preferences see the new
        // value at once.
        mPref.edit().putString(key, value).apply();
    }

    public String GetString(String key) {
        return mPref.getString(key, null);
    }

    // 初回に作成したUUIDを保持して返す
    public String UUID() {
        String uuid = GetString(KEY_UUID);
        // An empty stored value counts as missing and is replaced by a new random UUID.
        if (StringUtil.isEmpty(uuid)) {
            uuid = java.util.UUID.randomUUID().toString();
            SetString(KEY_UUID, uuid);
        }
        return uuid;
    }
}
