/*
 * Draws the frames of an animated image onto a Surface. A single-frame image is drawn once, on the
 * caller's thread, and released there too. A multi-frame image gets its own HandlerThread whose
 * handler runs a loop: message 0 starts it, and message 99 draws the current frame and queues
 * itself again after `duration` ms. Message 1 clears the queue and passes the freeing of the
 * surface and image reference to a handler on the constructing thread. `fit`, `nowFrame` and
 * `surface` are shared by these steps.
 */
package com.jalnelix.flutter.vd_texture.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;

public class GifResDraw extends AbstractResDraw {

  private Handler workHandler;// 非UI线程的handler
  private Handler mainHandler;// UI线程的handler
  private int nowFrame = 0; // 当前播放的帧
  private HandlerThread handlerThread;// 线程
  private AnimatedImageResult animatedImageResult;
  private AnimatedImage gifImage;
  private Bitmap lastBitmap;
  private String fit;
  private int frameCount;
  private int duration;

  public GifResDraw(CloseableReference<CloseableImage> closeableReference, Surface surface) {
    super(closeableReference, surface);
    animatedImageResult = ((CloseableAnimatedImage) closeableReference.get()).getImageResult();
    gifImage = animatedImageResult.getImage();
    width = gifImage.getWidth();
    height = gifImage.getHeight();
    frameCount = gifImage.getFrameCount();
    // Integer division gives the average time per frame, e.g. 1000 ms over 10 frames gives 100 ms.
    duration = gifImage.getDuration() / frameCount;
    // A zero delay would re-queue message 99 at once, so a fixed frame time is used instead.
    if (duration == 0) {
      duration = 83;//1帧/12
    }
    // 多帧才初始化
    if (frameCount > 1) {
      handlerThread = new HandlerThread(surface.toString());
      handlerThread.start();
      initWorkHandler();
      initMainHandler();
    }
  }

  /**
   * Same setup as the constructor above, but the decoded result is passed in directly instead of
   * being read from a cached image reference.
   */
  public GifResDraw(Surface surface, AnimatedImageResult animatedImageResult) {
    super(surface);
    this.animatedImageResult = animatedImageResult;
    gifImage = animatedImageResult.getImage();
    width = gifImage.getWidth();
    height = gifImage.getHeight();
    frameCount = gifImage.getFrameCount();
    duration = gifImage.getDuration() / frameCount;
    if (frameCount > 1) {
      handlerThread = new HandlerThread(surface.toString());
      handlerThread.start();
      initWorkHandler();
      initMainHandler();
    }
  }


  @Override
  protected void release() {
    // For animations, teardown is queued on the worker thread, so it runs after any frame draw
    // already in progress there.
    if (frameCount > 1) {
      workHandler.sendEmptyMessage(1);
    } else {
      releaseTexture();
    }
  }

  @Override
  protected void renderer(String fit) {
    // Kept for drawBitmapRes, which reads it on every frame, including frames drawn later on the
    // worker thread.
    this.fit = fit;
    if (frameCount > 1) {
      workHandler.sendEmptyMessage(0);
    } else {
      drawBitmapRes(0);
    }
  }


  private void initWorkHandler() {
    // Runs on the handler thread's looper; each message type is handled in turn on that one
    // thread.
    workHandler = new Handler(handlerThread.getLooper()) {

      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 0:
            initBitmapRes();
            break;
          case 1:
            // 停止渲染
            stopRender();
            // Pending draws are removed first, so no frame is drawn after the release is handed
            // off; quitSafely then ends the thread once its queue is empty.
            mainHandler.sendEmptyMessage(0);
            handlerThread.quitSafely();
            break;
          case 99:
            loopDrawEvent();
            break;
        }
      }
    };
  }

  private void initMainHandler() {
    // The no-argument Handler binds to the looper of the thread running the constructor, so that
    // thread must have a Looper.
    mainHandler = new Handler() {

      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 0:
            releaseTexture();
            break;
        }
      }
    };
  }


  /**
   * The null checks let this run more than once without releasing anything twice.
   */
  private void releaseTexture() {
    if (surface != null) {
      surface.release();
      surface = null;
    }
    if (closeableReference != null) {
      CloseableReference.closeSafely(closeableReference);
      closeableReference = null;
    }
    // The image and its result belong to the reference closed above, which other holders (the
    // image cache, another texture) may share: they are let go of here, not disposed.
    gifImage = null;
    animatedImageResult = null;
  }

  /**
   * 准备开始播放
   */
  private void initBitmapRes() {
    // Starts the loop by queuing the first draw; later draws are queued by loopDrawEvent itself.
    workHandler.sendEmptyMessage(99);
  }

  /**
   * 循环绘制
   */
  private void loopDrawEvent() {
    // nowFrame wraps around, e.g. with 3 frames it draws 0, 1, 2, 0, and so on, until stopRender
    // removes the queued message.
    if (frameCount > 0 && frameCount > nowFrame) {
      drawBitmapRes(nowFrame);
      nowFrame++;
      if (nowFrame > frameCount - 1) {
        nowFrame = 0;
      }
      if (workHandler != null) {
        workHandler.sendEmptyMessageDelayed(99, duration);
      }
    }
  }

  /**
   * 绘制动效
   */
  private void drawBitmapRes(int index) {
    // An invalid or released surface skips only this frame; the loop keeps being scheduled.
    if (surface != null && surface.isValid()) {
      try {
        CloseableReference<Bitmap> frameReference = animatedImageResult.getDecodedFrame(index);
        if (frameReference == null || !frameReference.isValid()) {
          return;
        }
        lastBitmap = frameReference.get();
        if (lastBitmap == null) {
          CloseableReference.closeSafely(frameReference);
          return;
        }
        // The target is the image's own size, which matches the buffer size SurfaceRenderer sets
        // before rendering.
        Rect dest = new Rect(0, 0, width, height);// 原始Buffer大小
        Canvas canvas = surface.lockCanvas(null);
        // In cover mode with a usable requested size, the rect from centerCutRect is the source
        // region, stretched over the whole buffer; otherwise the frame is drawn unscaled at the
        // origin.
        if (TextUtils.equals(fit, "BoxFit.cover") && requestSizeEffective()) {
          Rect edgeRect = centerCutRect(width, height, requestWidth, requestHeight);
          canvas.drawBitmap(lastBitmap, edgeRect, dest, null);
        } else {
          canvas.drawBitmap(lastBitmap, 0f, 0f, null);
        }
        surface.unlockCanvasAndPost(canvas);
        // The frame reference is this draw's own copy: closing it frees the frame once drawn.
        CloseableReference.closeSafely(frameReference);
      } catch (Exception e) {
        // Failures are only logged, so one bad frame does not stop the loop.
        e.printStackTrace();
        Log.i("PlatformException", "drawBitmapRes: " + e.getMessage());
      }
    }
  }

  /**
   * 停止帧刷新
   */
  private void stopRender() {
    if (workHandler != null) {
      workHandler.removeMessages(0);
      workHandler.removeMessages(1);
      workHandler.removeMessages(99);
    }
  }

  /**
   * 图片合并
   */
  private Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap, int originalWidth, int originalHeight) {
    // Returns a mutable ARGB_8888 copy of the back bitmap with the front bitmap stretched over its
    // full area, or null if either input is missing or recycled.
    if (backBitmap == null || backBitmap.isRecycled()
      || frontBitmap == null || frontBitmap.isRecycled()) {
      return null;
    }
    Bitmap bitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
    Canvas canvas = new Canvas(bitmap);
    Rect rect1 = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());//位置

    Rect rect2 = new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());//进行伸缩大小
    canvas.drawBitmap(frontBitmap, rect2, rect1, null);
    return bitmap;
  }
}
