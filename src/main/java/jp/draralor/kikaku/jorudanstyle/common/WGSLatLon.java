/*
 * Parses "lat,lon" text into two doubles, leaving NaN where parsing fails so isValid rejects the
 * point.
 */
package jp.draralor.kikaku.jorudanstyle.common;

// 世界測地系の緯度経度
public class WGSLatLon {
    public double lat = Double.NaN;
    public double lon = Double.NaN;

    // "緯度,経度"
    public WGSLatLon(String latLon) {
        String[] values = latLon == null ? new String[0] : latLon.split(",");
        // Null text, no comma or extra commas keep both values NaN.
        if (values.length != 2) {
            return;
        }
        try {
            lat = Double.parseDouble(values[0].trim());
            lon = Double.parseDouble(values[1].trim());
        } catch (NumberFormatException e) {
            // 数値でなければ NaN のまま（isValid で無効）
        }
    }

    public static boolean isValid(WGSLatLon latLon) {
        // Any comparison with NaN is false, so an unparsed value fails these range checks.
        return latLon != null && Math.abs(latLon.lat) <= 90 && Math.abs(latLon.lon) <= 180;
    }
}
