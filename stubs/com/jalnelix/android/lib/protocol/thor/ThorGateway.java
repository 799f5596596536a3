// Stand-in for the Thor gateway server (not rebuilt): a small HTTP service on this machine that runs
// the APIs registered with it. POST /scope/name/version with a JSON request answers
// {status:{code,subCode,message,description,traceId}, data}: code 0 with the API's result, 404 for
// an API it does not have, 500 when the API throws.
package com.jalnelix.android.lib.protocol.thor;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class ThorGateway {
    private final HttpServer server;
    private final Map<String, Function<JSONObject, Object>> apis = new ConcurrentHashMap<>();

    public ThorGateway() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String api = exchange.getRequestURI().getPath().substring(1);
            JSONObject status = new JSONObject();
            JSONObject answer = new JSONObject();
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                status.put("traceId", UUID.randomUUID().toString());
                Function<JSONObject, Object> handler = apis.get(api);
                if (handler == null) {
                    status.put("code", 404).put("subCode", "API_NOT_FOUND").put("message", "no API " + api);
                } else {
                    try {
                        Object data = handler.apply(request);
                        status.put("code", 0).put("message", "success");
                        answer.put("data", data == null ? JSONObject.NULL : data);
                    } catch (RuntimeException e) {
                        status.put("code", 500).put("subCode", "API_ERROR").put("message", String.valueOf(e.getMessage()));
                    }
                }
                answer.put("status", status);
            } catch (Exception e) {
                throw new IOException(e);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Serves scope/name/version with api, which gets the request and gives the data (null for none). */
    public ThorGateway api(String scope, String name, String version, Function<JSONObject, Object> api) {
        apis.put(scope + "/" + name + "/" + version, api);
        return this;
    }

    /** The address to give the setting "thor.gateway". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
