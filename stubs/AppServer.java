/*
 * Stand-in for the app's server (a stub, not the real service): answers the event list
 * (url_event) and the free-WiFi spot list (url_wifi_spots) on localhost:18080 from the data files
 * beside it, events.tsv and wifi_spots.tsv, applying every parameter the app sends.
 * Start it from the project's root: java stubs/AppServer.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    static final int PORT = 18080;
    static final Path DATA = Path.of("stubs");
    static final List<String> LIST_KEYS = Arrays.asList("landmarks", "area_id");
    static final List<String> EVENT_KEYS = Arrays.asList("item_id", "item_name", "explanation", "date_start", "date_end",
            "holiday_other", "access", "admission", "event_days", "inquiry", "memo", "landmarks", "shop_id", "area_id",
            "shop_name", "spot_position", "image_url");

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/event/list", exchange -> answer(exchange, events(query(exchange))));
        server.createContext("/wifi/spots", exchange -> answer(exchange, spots(query(exchange))));
        server.start();
        System.out.println("stand-in server on http://localhost:" + PORT);
    }

    // The rows of a data file, each a map from the header's names to its cells.
    static List<Map<String, String>> rows(String file) throws IOException {
        List<String> lines = Files.readAllLines(DATA.resolve(file), StandardCharsets.UTF_8);
        String[] names = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < names.length; i++) {
                row.put(names[i], i < cells.length ? cells[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }

    static String events(Map<String, String> q) throws IOException {
        String lang = q.get("language_id");
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> row : rows("events.tsv")) {
            String start = row.get("date_start").replace("/", ""), end = row.get("date_end").replace("/", "");
            if ((q.containsKey("item_id") && !q.get("item_id").equals(row.get("item_id")))
                    || (q.containsKey("category_id") && !q.get("category_id").equals(row.get("category_id")))
                    || (q.containsKey("area_id") && !Arrays.asList(row.get("area_id").split(",")).contains(q.get("area_id")))
                    || (q.containsKey("From") && end.compareTo(q.get("From")) < 0)
                    || (q.containsKey("To") && start.compareTo(q.get("To")) > 0)) {
                continue;
            }
            for (String key : Arrays.asList("item_name", "item_kana", "explanation", "shop_name")) {
                String local = row.get(key + "_" + lang);
                if (local != null && !local.isEmpty()) {
                    row.put(key, local);
                }
            }
            hits.add(row);
        }
        hits.sort("JPSort".equals(q.get("sort"))
                ? Comparator.comparing((Map<String, String> row) -> row.get("item_kana"))
                : Comparator.comparing((Map<String, String> row) -> row.get("update_date")).reversed());
        if (q.containsKey("Limit") && hits.size() > Integer.parseInt(q.get("Limit"))) {
            hits = hits.subList(0, Integer.parseInt(q.get("Limit")));
        }
        StringBuilder json = new StringBuilder("{\"EventItemDataJSONResult\":[");
        for (Map<String, String> row : hits) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(object(row, EVENT_KEYS));
        }
        return json.append("]}").toString();
    }

    static String spots(Map<String, String> q) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> row : rows("wifi_spots.tsv")) {
            if (row.get("appid").equals(q.get("appid"))) {
                json.append(json.length() == 1 ? "" : ",").append(object(row, Arrays.asList("BSSID", "SSID", "PW", "AUTH_TYPE")));
            }
        }
        return json.append("]").toString();
    }

    // A JSON object of the given keys; the list keys' cells, split at ",", become arrays.
    static String object(Map<String, String> row, List<String> keys) {
        StringBuilder json = new StringBuilder("{");
        for (String key : keys) {
            String value = row.get(key);
            json.append(json.length() == 1 ? "" : ",").append(string(key)).append(':');
            if (LIST_KEYS.contains(key)) {
                List<String> items = new ArrayList<>();
                for (String item : value.isEmpty() ? new String[0] : value.split(",")) {
                    items.add(string(item));
                }
                json.append('[').append(String.join(",", items)).append(']');
            } else {
                json.append(string(value));
            }
        }
        return json.append('}').toString();
    }

    static String string(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
