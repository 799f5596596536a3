// Stand-in for the maker's Thor protocol client (ThorManager): posts each API call as JSON to the Thor
// gateway at the setting "thor.gateway" (a URL; the gateway's stand-in is ThorGateway) and gives its
// answer {status:{code,subCode,message,description,traceId}, data} to the callback.
package com.jalnelix.android.lib.protocol.thor;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThorManager {
    private static final ThorManager INSTANCE = new ThorManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThorManager getInstance() {
        return INSTANCE;
    }

    public void executeAPIAsync(ThorBuilder builder, ThorCallback<String> callback) {
        executor.execute(() -> {
            Runnable answer;
            try {
                JSONObject response = post(builder);
                JSONObject status = response.optJSONObject("status");
                ThorStatus thorStatus = new ThorStatus(status.optInt("code"), status.optString("subCode"),
                        status.optString("message"), status.optString("description"), status.optString("traceId"));
                String data = response.isNull("data") ? null : response.opt("data").toString();
                answer = thorStatus.getCode() == 0
                        ? () -> callback.onSuccess(thorStatus, data)
                        : () -> callback.onFailure(new ThorException(thorStatus, data));
            } catch (Exception e) {
                ThorStatus failed = new ThorStatus(-1, "", e.toString(), "network error", "");
                answer = () -> callback.onFailure(new ThorException(failed, null));
            }
            if (builder.callbackOnUI) {
                new Handler(Looper.getMainLooper()).post(answer);
            } else {
                answer.run();
            }
        });
    }

    private static JSONObject post(ThorBuilder builder) throws Exception {
        String gateway = System.getProperty("thor.gateway");
        if (gateway == null) throw new IllegalStateException("thor.gateway is not set");
        URL url = new URL(gateway + "/" + builder.scope + "/" + builder.name + "/" + builder.version);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("X-Thor-Auth", String.valueOf(builder.auth));
        byte[] body = new JSONObject(builder.request == null ? new java.util.HashMap<>() : builder.request).toString()
                .getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new JSONObject(bytes.toString(StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
