/*
 * Converts WiFi auth types to and from text, and compares SSIDs while ignoring the quotes around
 * them.
 */
package jp.draralor.kikaku.jorudanstyle.common.wifi;

import jp.draralor.kikaku.jorudanstyle.common.StringUtil;

public class JDSWiFiCommonUtil {

    public enum AuthType {
        None,
        WEP,
        WPA,
    }

    public static String AuthTypeType2String(AuthType authType) {
        if (authType == AuthType.WEP) return "WEP";
        else if (authType == AuthType.WPA) return "WPA";

        // None and null both map to "NONE".
        return "NONE";
    }

    public static AuthType AuthTypeString2Type(String authType) {
        if (StringUtil.isEqualIgnoreCase(authType, "WEP")) return AuthType.WEP;
        else if (StringUtil.isEqualIgnoreCase(authType, "WPA")) return AuthType.WPA;

        // Matching ignores case; null or any unknown text gives None.
        return AuthType.None;
    }

    // Android が SSID を囲む " を無視して比較する
    public static boolean SSIDIsEqual(String ssid1, String ssid2) {
        return StringUtil.isEqual(removeQuotes(ssid1), removeQuotes(ssid2));
    }

    public static String removeQuotes(String ssid) {
        // Strips one pair only when both ends are quotes: "\"Cafe\"" becomes "Cafe", while a lone
        // "\"" stays as is.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
