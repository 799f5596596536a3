/*
 * Lets a caller pick images with the Piston picker and returns their file paths as an "images"
 * string list. Options come from intent extras; avatar mode limits the pick to one image and can
 * send it through a crop page before returning. A temp file URI is reserved up front as the crop
 * destination and kept across recreation through the saved state. Results go back through
 * setSupportCallbackResult with code 1100, and a cancel finishes with no result.
 */
package com.fenvolin.jalbelor.flutter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.qualator.lib.piston.Piston;

import java.io.File;
import java.util.ArrayList;

public class FlutterImagesWrapActivity extends BaseCompatActivity {
    /**
     * Request codes for the crop page and the picker; onActivityResult switches on them.
     */
    private static final int REQUEST_IMAGE_PICK_CROP = 1356;
    private static final int REQUEST_IMAGE_PICK = 1357;
    private static final String STATE_DST_IMAGE_URI = "dstImageUri";
    private Boolean avatarMode;
    private Boolean isCrop;
    private Boolean isCropOrigin;
    /**
     * Crop destination; stays null if no temp file could be created.
     */
    private Uri mImageTempDstImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // The extras are reread from the intent even when the activity is recreated, before the
        // early return below, so onActivityResult can unbox these fields.
        avatarMode = intent.getBooleanExtra("avatarMode", false);
        boolean countMode = intent.getBooleanExtra("countMode", true);
        int imageMaxLimit = intent.getIntExtra("imageMaxLimit", 1);
        boolean isOpenCamera = intent.getBooleanExtra("camera", true);
        isCrop = intent.getBooleanExtra("crop", true);
        isCropOrigin = intent.getBooleanExtra("isCropOrigin", false);

        int maxSelectable;
        // Example: avatarMode true with imageMaxLimit 9 still gives maxSelectable 1; with
        // avatarMode false the limit is used as is, and it defaults to 1.
        if (avatarMode) {
            maxSelectable = 1;
        } else {
            maxSelectable = imageMaxLimit;
        }

        // Recreated while the picker or the crop page shows: their result comes back to this
        // instance, so nothing is launched again and the crop destination stays the same.
        if (savedInstanceState != null) {
            mImageTempDstImageUri = savedInstanceState.getParcelable(STATE_DST_IMAGE_URI);
            return;
        }

        // The picker is launched before the temp file is made; the file is used only if a crop
        // page opens later.
        Piston.from(this)
                .choose()
                .avatarMode(avatarMode)
                .withCamera(isOpenCamera)
                .withEditOptions(7)
                .maxSelectable(maxSelectable)
                .forResult(REQUEST_IMAGE_PICK);
        File tempFile = WDBusinessUtils.createTempFile();
        if (tempFile != null) {
            mImageTempDstImageUri = Uri.fromFile(tempFile);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_DST_IMAGE_URI, mImageTempDstImageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result finishes with no result set, so the caller sees a cancel;
        // so does avatar mode when the picker gives no path.
        if ((resultCode != RESULT_OK) || (data == null)) {
            // 这里，咱们以用户取消操作的处理作为最简处理
            finish();
            return;
        }

        switch (requestCode) {
            case REQUEST_IMAGE_PICK:
                ArrayList<String> images = Piston.forChoosePath(data);
                Intent intentResult = new Intent();
                intentResult.putStringArrayListExtra("images", images);
                // Outside avatar mode every picked path is returned uncropped.
                if (avatarMode) {
                    if (images == null || images.isEmpty()) {
                        finish();
                        return;
                    }
                    String url = images.get(0);
                    // Cropping needs both a ready SD card and the crop extra (default true);
                    // otherwise the first path goes back uncropped in the same list.
                    if (WDDeviceUtils.isSdcardReady() && isCrop) {
                        Uri sourceImageUri = Uri.fromFile(new File(url));
                        // Reuses the destination reserved in onCreate; if that one is null, one
                        // more temp file is tried, and if that also fails the uncropped path is
                        // returned.
                        if (mImageTempDstImageUri != null) {
                            // 250 and 250 are passed as equal aspect values; gotoCropImagePage
                            // ignores them when isCropOrigin is set.
                            gotoCropImagePage(sourceImageUri, 250, 250, mImageTempDstImageUri,
                                    REQUEST_IMAGE_PICK_CROP);
                        } else {
                            File tempFile = WDBusinessUtils.createTempFile();
                            if (tempFile != null) {
                                mImageTempDstImageUri = Uri.fromFile(tempFile);
                                gotoCropImagePage(sourceImageUri, 250, 250,
                                        mImageTempDstImageUri, REQUEST_IMAGE_PICK_CROP);
                            } else {
                                setSupportCallbackResult(1100, intentResult);
                                finish();
                            }
                        }
                    } else {
                        setSupportCallbackResult(1100, intentResult);
                        finish();
                    }
                } else {
                    setSupportCallbackResult(1100, intentResult);
                    finish();
                }
                break;
            case REQUEST_IMAGE_PICK_CROP:
                // The result list holds one entry, the path of the destination URI given to the
                // crop page; the returned data intent is not read.
                ArrayList<String> imagesCrop = new ArrayList<>();
                String dstImagePath = mImageTempDstImageUri.getPath();
                imagesCrop.add(dstImagePath);
                Intent intentCropResult = new Intent();
                intentCropResult.putStringArrayListExtra("images", imagesCrop);
                setSupportCallbackResult(1100, intentCropResult);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到图片编辑界面
     */
    public void gotoCropImagePage(Uri sourceImageUri, int outputX, int outputY,
                                  Uri dstImageUri, int requestCode) {
        // isCropOrigin selects asSquare; otherwise outputX and outputY are passed to withAspect as
        // the aspect ratio.
        if (isCropOrigin) {
            Crop.of(sourceImageUri, dstImageUri).asSquare().start(this, requestCode);
        } else {
            Crop.of(sourceImageUri, dstImageUri).withAspect(outputX, outputY)
                    .start(this, requestCode);
        }
    }
}
