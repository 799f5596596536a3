// Stand-in for the maker's crop page: cuts the largest centred piece of the source image with the
// asked aspect ratio, writes it as JPEG to the destination and returns RESULT_OK with its uri; an
// image it cannot read returns RESULT_CANCELED.
package com.fenvolin.jalbelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(Crop.EXTRA_SOURCE);
        Uri destination = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap image = source == null ? null : BitmapFactory.decodeFile(source.getPath());
        if (image == null || destination == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 1);
        int aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 1);
        int width = Math.min(image.getWidth(), image.getHeight() * aspectX / aspectY);
        int height = width * aspectY / aspectX;
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        try (OutputStream out = new FileOutputStream(destination.getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().setData(destination));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
