// Stand-in for the sub-account server (not rebuilt): a small HTTP service on this machine keeping the
// sub-accounts of each shop. GET /subAccounts?shopId=S lists them as [{id,name}]; POST
// /subAccounts?shopId=S with {"name"} adds one; a request without shopId is refused with 400.
package com.fenvolin.jalbelor.subaccount;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubAccountServer {
    private final HttpServer server;
    private final Map<String, JSONArray> shops = new ConcurrentHashMap<>();

    public SubAccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/subAccounts", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String shopId = query == null || !query.startsWith("shopId=") ? "" : URLDecoder.decode(query.substring(7), StandardCharsets.UTF_8);
        if (shopId.isEmpty()) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        JSONArray accounts = shops.computeIfAbsent(shopId, id -> new JSONArray());
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                JSONObject account = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (accounts) {
                    accounts.put(new JSONObject().put("id", shopId + "-" + (accounts.length() + 1)).put("name", account.getString("name")));
                }
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] body = accounts.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The address to give the setting "subaccount.server". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
