// Stand-in for the image upload server (not rebuilt): a small HTTP service on this machine.
// POST /upload with the image's bytes keeps them and answers {url, smallUrl}; GET of either url gives
// the bytes back; an empty body is refused with 400.
package com.fenvolin.jalbelor.base.util;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageUploadServer {
    private final HttpServer server;
    private final List<byte[]> images = new CopyOnWriteArrayList<>();

    public ImageUploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upload", exchange -> {
            byte[] image = exchange.getRequestBody().readAllBytes();
            if (image.length == 0) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
            images.add(image);
            String url = url() + "/images/" + (images.size() - 1);
            byte[] body;
            try {
                body = new JSONObject().put("url", url).put("smallUrl", url + "?size=small").toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
            send(exchange, body);
        });
        server.createContext("/images/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/images/".length());
            int index = id.matches("\\d+") ? Integer.parseInt(id) : -1;
            if (index < 0 || index >= images.size()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            send(exchange, images.get(index));
        });
        server.start();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The address to give the setting "upload.server". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
