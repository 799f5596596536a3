/*
 * Runs a render worker on its own HandlerThread, drawing into Flutter's SurfaceTexture through an
 * EGL window surface. Message 0 sizes the SurfaceTexture, makes the EGL surface current and starts
 * the worker. A still image is then drawn once, while an animated one draws and reschedules itself
 * through message 99. Message 1 removes pending messages and disposes the worker and EGL surface
 * on that thread. It then asks the main handler to release the texture entry and quits the thread,
 * so all GL work stays on the thread where the context was made current.
 */
package com.jalnelix.flutter.vd_texture.opengl;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.jalnelix.flutter.vd_texture.AbstractRenderer;
import com.jalnelix.flutter.vd_texture.surface.AbstractResDraw;

import io.flutter.view.TextureRegistry;

public class OpenGlRenderer extends AbstractRenderer {
    private Handler workHandler;
    private HandlerThread handlerThread;
    private Handler mainHandler;

    private BaseRenderWorker rendererWorker;

    private EglWindowSurface eglWindowSurface;

    @Override
    public void onDraw(AbstractResDraw draw, String fit) {
    }

    @Override
    public void release() {
        // Teardown runs on the render thread; once it quits, later messages are not handled.
        workHandler.sendEmptyMessage(1);
    }

    @Override
    public void onDraws(BaseRenderWorker draw, String fit) {
        // fit is set before the start message so createProgram sees it.
        super.onDraws(draw, fit);
        this.rendererWorker = draw;
        this.rendererWorker.setFit(fit);
        workHandler.sendEmptyMessage(0);
    }

    public OpenGlRenderer(TextureRegistry.SurfaceTextureEntry entry, BaseRenderWorker draw) {
        super(entry);
        this.rendererWorker = draw;
        this.handlerThread = new HandlerThread(rendererWorker.getTextureId() + "");
        this.handlerThread.start();
        initWorkHandler();
        initMainHandler();
        // This constructor starts at once; the other waits for onDraws to supply a worker.
        workHandler.sendEmptyMessage(0);
    }

    public OpenGlRenderer(TextureRegistry.SurfaceTextureEntry entry) {
        super(entry);
        this.handlerThread = new HandlerThread(entry.id() + "");
        this.handlerThread.start();
        initWorkHandler();
        initMainHandler();
    }

    private void initWorkHandler() {
        this.workHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        startRender();
                        break;
                    case 1:
                        stopRender();
                        // The Flutter texture entry is released on the main thread only after the
                        // GL objects and EGL surface are gone.
                        mainHandler.sendEmptyMessage(0);
                        handlerThread.quitSafely();
                        break;
                    case 99:
                        loopDrawEvent();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initMainHandler() {
        // The no-argument Handler binds to the looper of the constructing thread, so the renderer
        // must be created on a thread with a Looper.
        this.mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (surfaceTextureEntry != null) {
                            surfaceTextureEntry.release();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void startRender() {
        SurfaceTexture surfaceTexture = surfaceTextureEntry.surfaceTexture();
        // The surface buffer matches the image's pixel size.
        surfaceTexture.setDefaultBufferSize(rendererWorker.getWidth(), rendererWorker.getHeight());

        // 将 SurfaceTexture 和 OpenGL 连接接，使得opengl 可以操作 SurfaceTexture
        eglWindowSurface = new EglWindowSurface(surfaceTexture);
        // The context must be current before the worker's GL calls in start.
        eglWindowSurface.makeCurrent();
        rendererWorker.start();
        if (rendererWorker.isGif()) {
            loopDrawEvent();
        } else {
            rendererWorker.onDraw();
            // Presents the single frame; nothing is scheduled after it.
            eglWindowSurface.swapBuffers();
        }
    }

    private void loopDrawEvent() {
        rendererWorker.onDraw();
        eglWindowSurface.swapBuffers();
        if (workHandler != null) {
            // Re-posts itself after the worker's frame delay, e.g. 100 ms gives about 10 frames a
            // second.
            workHandler.sendEmptyMessageDelayed(99, rendererWorker.getDuration());
        }
    }

    private void stopRender() {
        if (workHandler != null) {
            // Removing message 99 ends the draw loop before the worker is nulled below.
            workHandler.removeMessages(0);
            workHandler.removeMessages(1);
            workHandler.removeMessages(99);
        }
        if (rendererWorker != null) {
            rendererWorker.onDispose();
            rendererWorker = null;
        }
        if (eglWindowSurface != null) {
            // The context is detached before the surface is released.
            eglWindowSurface.makeUnCurrent();
            eglWindowSurface.release();
            eglWindowSurface = null;
        }
    }


    @Override
    public Surface getSurface() {
        // Drawing goes through the SurfaceTexture, so no Surface is exposed.
        return null;
    }
}
