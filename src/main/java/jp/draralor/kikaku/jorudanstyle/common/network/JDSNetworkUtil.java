/*
 * URL-encodes text and fetches a page body with a blocking HTTP GET, returning null on failure.
 * Android rejects network calls on the main thread, so getStringFromURL must run on another
 * thread.
 */
package jp.draralor.kikaku.jorudanstyle.common.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import jp.draralor.kikaku.jorudanstyle.common.LogManager;

public class JDSNetworkUtil {

    public static String encodeURL(String str) {
        try {
            // Form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    // GETした本文を返す。失敗時は null
    public static String getStringFromURL(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 seconds each for connecting and for reading, given in milliseconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200, such as 204 or 404, is logged and gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogManager.e("HTTP " + connection.getResponseCode() + " " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogManager.e(e.toString());
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and failure alike to release the connection.
                connection.disconnect();
            }
        }
    }
}
