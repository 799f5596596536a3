// Stand-in for the bundle framework's image picker (Piston): asks the system for images with a picker
// intent (one, or several up to maxSelectable) and gives the chosen ones as file paths (content is
// copied into the app's cache).
package com.qualator.lib.piston;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.qualator.framework.Framework;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Piston {
    private final Activity activity;

    private Piston(Activity activity) {
        this.activity = activity;
    }

    public static Piston from(Activity activity) {
        return new Piston(activity);
    }

    public Chooser choose() {
        return new Chooser(activity);
    }

    public static class Chooser {
        private final Activity activity;
        private boolean camera;
        private int maxSelectable = 1;

        Chooser(Activity activity) {
            this.activity = activity;
        }

        public Chooser avatarMode(boolean avatarMode) {
            return this;
        }

        public Chooser withCamera(boolean camera) {
            this.camera = camera;
            return this;
        }

        public Chooser withEditOptions(int editOptions) {
            return this;
        }

        public Chooser maxSelectable(int maxSelectable) {
            this.maxSelectable = maxSelectable;
            return this;
        }

        public void forResult(int requestCode) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            Intent intent = camera
                    ? Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {new Intent(MediaStore.ACTION_IMAGE_CAPTURE)})
                    : pick;
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The chosen images of a picker result as file paths. */
    public static ArrayList<String> forChoosePath(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = path(Framework.appContext(), uri);
            if (path != null) paths.add(path);
        }
        return paths;
    }

    private static String path(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            File file = File.createTempFile("picked_", ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
