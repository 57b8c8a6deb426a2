/*
 * Small helpers for the device language, current time, app version and null-tolerant list size.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Locale;

public class CommonUtil {

    public static final String LANGID_JP = "ja";

    // 端末の言語からリクエストの言語IDを取得する
    public static String getRequestLanguageId() {
        // Returns the default locale's language code, for example "ja" on a Japanese device, which
        // equals LANGID_JP.
        return Locale.getDefault().getLanguage();
    }

    public static long UnixTime() {
        // Seconds since the epoch, truncated by integer division.
        return System.currentTimeMillis() / 1000;
    }

    public static String getVersionName(Context context) {
        try {
            // Looks up this app's own package; on failure the version is an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getListSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isListEmpty(List<?> list) {
        return getListSize(list) == 0;
    }
}
