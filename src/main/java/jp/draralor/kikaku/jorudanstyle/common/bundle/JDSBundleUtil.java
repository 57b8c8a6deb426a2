/*
 * Type-checked Bundle reads: a null bundle, a missing key or a value of another type all give
 * null.
 */
package jp.draralor.kikaku.jorudanstyle.common.bundle;

import android.os.Bundle;

public class JDSBundleUtil {

    public static String getString(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        return value instanceof String ? (String) value : null;
    }

    public static Integer getInteger(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        return value instanceof Integer ? (Integer) value : null;
    }
}
