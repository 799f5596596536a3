// Stand-in for the IM settings server (not rebuilt): a small HTTP service on this machine that keeps
// each shop's settings (shop from the X-Shop-Id header). GET /config?keys=a,b answers {a,b} (0 when
// never set); POST /config with {k: v} stores them; GET /groups?limit=N lists the groups the shop made,
// POST /groups with {"name"} makes one. A shop without IM permission gets code 19 for everything.
package com.fenvolin.lib.im.request;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IMSettingsServer {
    private final HttpServer server;
    private final Map<String, JSONObject> settings = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> groups = new ConcurrentHashMap<>();
    private final Set<String> withoutPermission = ConcurrentHashMap.newKeySet();

    public IMSettingsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The shop loses IM permission (a sub-account the owner has not opened IM to). */
    public void denyPermission(String shopId) {
        withoutPermission.add(shopId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String shop = String.valueOf(exchange.getRequestHeaders().getFirst("X-Shop-Id"));
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = "POST".equals(exchange.getRequestMethod())
                    ? new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
            if (withoutPermission.contains(shop)) {
                answer.put("code", 19).put("message", "No IM permission for this account");
            } else if (path.equals("/config")) {
                JSONObject stored = settings.computeIfAbsent(shop, s -> new JSONObject());
                JSONObject data = new JSONObject();
                synchronized (stored) {
                    if (body != null) {
                        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            stored.put(key, body.get(key));
                        }
                    } else if (query != null && query.startsWith("keys=")) {
                        for (String key : query.substring(5).split(",")) {
                            data.put(key, stored.opt(key) == null ? 0 : stored.get(key));
                        }
                    }
                }
                answer.put("code", 0).put("data", data);
            } else if (path.equals("/groups")) {
                JSONArray made = groups.computeIfAbsent(shop, s -> new JSONArray());
                JSONArray data = new JSONArray();
                synchronized (made) {
                    if (body != null) made.put(body.getString("name"));
                    int limit = query != null && query.startsWith("limit=") ? Integer.parseInt(query.substring(6)) : made.length();
                    for (int i = 0; i < Math.min(limit, made.length()); i++) data.put(made.get(i));
                }
                answer.put("code", 0).put("data", data);
            } else {
                answer.put("code", 404).put("message", "No such API " + path);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The address to give the setting "im.server". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
