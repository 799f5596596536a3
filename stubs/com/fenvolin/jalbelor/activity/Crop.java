// Stand-in for the maker's crop library (Crop): crops an image to an aspect ratio into a destination
// file, in its own page (CropActivity), for result.
package com.fenvolin.jalbelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Crop {
    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_ASPECT_X = "crop_aspect_x";
    static final String EXTRA_ASPECT_Y = "crop_aspect_y";

    private final Uri source;
    private final Uri destination;
    private int aspectX = 1;
    private int aspectY = 1;

    private Crop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop asSquare() {
        return withAspect(1, 1);
    }

    public Crop withAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CropActivity.class)
                .putExtra(EXTRA_SOURCE, source).putExtra(android.provider.MediaStore.EXTRA_OUTPUT, destination)
                .putExtra(EXTRA_ASPECT_X, aspectX).putExtra(EXTRA_ASPECT_Y, aspectY), requestCode);
    }
}
