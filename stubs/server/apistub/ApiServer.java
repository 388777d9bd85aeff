/*
 * Stand-in for the packages web API, which can't be had here: serves DataService's six routes on a
 * free loopback port from data.json beside this file, each answer computed from that data and the
 * request.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class ApiServer {
    private final JsonObject data;
    private final HttpServer server;

    public ApiServer() throws IOException {
        data = new JsonParser().parse(new FileReader("stubs/server/apistub/data.json")).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/Packages/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring("/Packages/".length());
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String date = query.get("CreatedOnDate");
        String keyword = query.getOrDefault("keyword", "").toLowerCase();
        Predicate<JsonObject> newer = row -> date == null || row.get("createdOnDate").getAsString().compareTo(date) > 0;
        JsonElement body;
        if (route.equals("GetCategories")) {
            body = rows("categories", newer);
        } else if (route.equals("GetPackages")) {
            body = rows("packages", newer);
        } else if (route.startsWith("GetPackagesByCatId/")) {
            body = rows("packages", row -> row.get("categoryId").getAsString().equals(route.substring(19)));
        } else if (route.equals("SearchPackages")) {
            body = rows("packages", row -> (row.get("name").getAsString() + " " + row.get("detail").getAsString()).toLowerCase().contains(keyword));
        } else if (route.equals("GetDeletedCategories") || route.equals("GetDeletedPackages")) {
            JsonObject deleted = new JsonObject();
            deleted.add("ids", data.get(route.substring(3)));
            body = deleted;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonArray rows(String table, Predicate<JsonObject> filter) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row);
            }
        }
        return rows;
    }
}
