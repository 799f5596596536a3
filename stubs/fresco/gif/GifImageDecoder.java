// Stand-in for Fresco's animated-gif decoder, whose native library is built for Android only and cannot
// load on a Linux JVM: the host gives it to Fresco (ImageDecoderConfig.overrideDecoder for GIF). It
// hands the decoding on to Glide's gifdecoder (served) and gives Fresco an animated image with every
// frame decoded, as setDecodeAllFrames asks.
package fresco.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifImageDecoder implements ImageDecoder {
    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
        byte[] bytes;
        try (InputStream in = encodedImage.getInputStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable GIF", e);
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new Bitmaps());
        if (decoder.read(bytes) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new IllegalArgumentException("Not a GIF");
        }
        List<Bitmap> frames = new ArrayList<>();
        int[] durations = frameDelays(bytes, decoder.getFrameCount());
        for (int i = 0; i < durations.length; i++) {
            decoder.advance();
            frames.add(decoder.getNextFrame().copy(Bitmap.Config.ARGB_8888, false));
        }
        GifImage image = new GifImage(decoder.getWidth(), decoder.getHeight(), durations, decoder.getNetscapeLoopCount(), frames);
        List<CloseableReference<Bitmap>> decoded = new ArrayList<>();
        for (Bitmap frame : frames) {
            decoded.add(CloseableReference.of(frame.copy(Bitmap.Config.ARGB_8888, false), Bitmap::recycle));
        }
        AnimatedImageResult result = AnimatedImageResult.newBuilder(image).setDecodedFrames(decoded)
                .setPreviewBitmap(decoded.get(0)).build();
        CloseableReference.closeSafely(decoded);
        return new CloseableAnimatedImage(result);
    }

    /**
     * Each frame's delay in ms as the file gives it (Glide's decoder raises small delays to 100 ms,
     * as browsers do; Fresco's own decoder does not): the graphic control extension before each image.
     */
    static int[] frameDelays(byte[] gif, int frameCount) {
        int[] delays = new int[frameCount];
        int pos = 13 + ((gif[10] & 0x80) != 0 ? 3 << ((gif[10] & 7) + 1) : 0);
        int frame = 0;
        int delay = 0;
        while (pos < gif.length && frame < frameCount) {
            int block = gif[pos++] & 0xff;
            if (block == 0x21) {
                int label = gif[pos++] & 0xff;
                if (label == 0xF9) delay = ((gif[pos + 2] & 0xff) | (gif[pos + 3] & 0xff) << 8) * 10;
                pos = skipSubBlocks(gif, pos);
            } else if (block == 0x2C) {
                int flags = gif[pos + 8] & 0xff;
                pos += 9 + ((flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0) + 1;
                pos = skipSubBlocks(gif, pos);
                delays[frame++] = delay;
                delay = 0;
            } else {
                break;
            }
        }
        return delays;
    }

    private static int skipSubBlocks(byte[] gif, int pos) {
        while (pos < gif.length && gif[pos] != 0) pos += (gif[pos] & 0xff) + 1;
        return pos + 1;
    }

    /** The decoder's working bitmaps and arrays, new each time. */
    private static class Bitmaps implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
            bitmap.recycle();
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }

    /** The decoded GIF: its size, frames and their delays. */
    private static class GifImage implements AnimatedImage {
        private final int width;
        private final int height;
        private final int[] durations;
        private final int loopCount;
        private final List<Bitmap> frames;

        GifImage(int width, int height, int[] durations, int loopCount, List<Bitmap> frames) {
            this.width = width;
            this.height = height;
            this.durations = durations;
            this.loopCount = loopCount;
            this.frames = frames;
        }

        @Override
        public void dispose() {
            frames.clear();
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getFrameCount() {
            return durations.length;
        }

        @Override
        public int getDuration() {
            int total = 0;
            for (int duration : durations) total += duration;
            return total;
        }

        @Override
        public int[] getFrameDurations() {
            return durations.clone();
        }

        @Override
        public int getLoopCount() {
            return loopCount;
        }

        @Override
        public AnimatedImageFrame getFrame(int index) {
            Bitmap frame = frames.get(index);
            return new AnimatedImageFrame() {
                @Override
                public void dispose() {
                }

                @Override
                public void renderFrame(int w, int h, Bitmap bitmap) {
                    new Canvas(bitmap).drawBitmap(frame, null, new Rect(0, 0, w, h), null);
                }

                @Override
                public int getDurationMs() {
                    return durations[index];
                }

                @Override
                public int getWidth() {
                    return width;
                }

                @Override
                public int getHeight() {
                    return height;
                }

                @Override
                public int getXOffset() {
                    return 0;
                }

                @Override
                public int getYOffset() {
                    return 0;
                }
            };
        }

        @Override
        public boolean doesRenderSupportScaling() {
            return true;
        }

        @Override
        public int getSizeInBytes() {
            return width * height * 4 * durations.length;
        }

        @Override
        public AnimatedDrawableFrameInfo getFrameInfo(int index) {
            // Every frame is reported as a full-canvas frame at 0,0 that blends over the one
            // before and is never disposed, because Glide's decoder has already composited each
            // frame onto the whole canvas. Fresco's own GIF image instead reports each frame's own
            // rectangle and disposal method.
            return new AnimatedDrawableFrameInfo(index, 0, 0, width, height,
                    AnimatedDrawableFrameInfo.BlendOperation.BLEND_WITH_PREVIOUS, AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_DO_NOT);
        }

        @Override
        public Bitmap.Config getAnimatedBitmapConfig() {
            return Bitmap.Config.ARGB_8888;
        }
    }
}
