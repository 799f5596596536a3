// Stand-in for the maker's IM library: its requests to the IM settings server at the setting
// "im.server" (its stand-in is IMSettingsServer), for the logged-in shop. An answer is
// {code, message, data}; code 0 is success, any other code (or no answer, -1) an error.
package com.fenvolin.lib.im.request;

import com.fenvolin.jalbelor.framework.SharedStorage;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class IMHttp {
    public interface Answer {
        void on(Object data) throws Exception;
    }

    public interface Failure {
        void on(int code, String message);
    }

    /** GET (body null) or POST (body given) path; the answer's data or its error, on a background thread. */
    public static void request(String path, JSONObject body, Answer answer, Failure failure) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("im.server") + path).openConnection();
                connection.setRequestProperty("X-Shop-Id",
                        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", ""));
                if (body != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                JSONObject response;
                try (InputStream in = connection.getInputStream()) {
                    response = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                if (response.optInt("code") != 0) {
                    failure.on(response.optInt("code"), response.optString("message"));
                } else {
                    answer.on(response.opt("data"));
                }
            } catch (Exception e) {
                failure.on(-1, String.valueOf(e));
            }
        }, "im-request").start();
    }

    /** The bean with each of its int fields taken from data (0 when absent). */
    public static <T> T fill(T bean, JSONObject data) throws IllegalAccessException {
        for (Field field : bean.getClass().getFields()) {
            if (field.getType() == int.class) field.setInt(bean, data.optInt(field.getName()));
        }
        return bean;
    }
}
