// Stand-in for the maker's base utils (ImageUploadUtil): posts an image file to the upload server at
// the setting "upload.server" (its stand-in is ImageUploadServer) and gives the urls it answers.
package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ImageUploadUtil {
    public interface ImageUploadCallback {
        void onSuccess(String localFilePath, String bigImageUrl, String smallImageUrl);

        void onFail(String localFilePath, Throwable throwable);
    }

    public static void uploadImage(Context context, String filePath, ImageUploadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject answer = upload(Files.readAllBytes(Paths.get(filePath)));
                String url = answer.getString("url");
                String smallUrl = answer.getString("smallUrl");
                main.post(() -> callback.onSuccess(filePath, url, smallUrl));
            } catch (Exception e) {
                main.post(() -> callback.onFail(filePath, e));
            }
        }, "image-upload").start();
    }

    private static JSONObject upload(byte[] image) throws Exception {
        String server = System.getProperty("upload.server");
        if (server == null) throw new IllegalStateException("upload.server is not set");
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/upload").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(image);
        }
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("upload failed: HTTP " + connection.getResponseCode());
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
