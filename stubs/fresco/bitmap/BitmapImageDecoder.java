// Stand-in for Fresco's static image decoder (DefaultDecoder), which decodes into a pooled bitmap given
// as inBitmap; Robolectric's legacy graphics, under which this module runs here, does not honour
// inBitmap, so that decoder fails. The host gives this one to Fresco for the static formats
// (ImageDecoderConfig.overrideDecoder for PNG and JPEG): it decodes with BitmapFactory into a new
// bitmap of the asked config and sample size and gives Fresco a static bitmap image.
package fresco.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import java.io.IOException;
import java.io.InputStream;

public class BitmapImageDecoder implements ImageDecoder {
    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = options.bitmapConfig;
        decodeOptions.inSampleSize = encodedImage.getSampleSize();
        Bitmap bitmap;
        try (InputStream in = encodedImage.getInputStream()) {
            bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable image", e);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image");
        }
        return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo,
                encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
    }
}
