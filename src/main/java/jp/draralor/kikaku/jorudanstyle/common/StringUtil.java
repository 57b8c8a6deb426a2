/*
 * Null-tolerant string tests: two nulls are equal, and a null string or prefix never matches.
 */
package jp.draralor.kikaku.jorudanstyle.common;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEqual(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    public static boolean isEqualIgnoreCase(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    public static boolean hasPrefix(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean hasPrefixIgnoreCase(String str, String prefix) {
        // Compares the prefix's length from index 0 ignoring case, and gives false if the string
        // is shorter than the prefix.
        return str != null && prefix != null && str.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
