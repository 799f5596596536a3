/*
 * Draws a decoded image as a textured quad with OpenGL ES 3.0 on whichever thread holds a current
 * EGL context. Calling start() fills direct vertex and texture-coordinate buffers, builds the
 * shader program and, for cover fitting, stretches the quad. It then looks up attribute locations,
 * sets up the bound texture and calls the subclass's updateTexture to upload pixels. onDraw clears
 * the surface and draws the quad as a triangle strip from the shared program and buffers.
 * onDispose deletes the texture and program, and subclasses supply the size, the upload and the
 * frame timing.
 */
package com.jalnelix.flutter.vd_texture.opengl;

import android.opengl.GLES30;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.jalnelix.flutter.vd_texture.surface.AbstractResDraw;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class BaseRenderWorker extends AbstractResDraw {
    /**
     * Floats per vertex position; onDraw also reads texture coordinates with this component count.
     */
    static final int COORDS_PER_VERTEX = 3;
    protected String fit;
    protected FloatBuffer vertexBuffer;
    protected FloatBuffer textureBuffer;
    private int program;
    private int avPosition;
    private int afPosition;
    /**
     * Number of vertices drawn, e.g. 12 floats in vertexData give 4 vertices.
     */
    private final int vertexCount = ShaderUtil.vertexData.length / COORDS_PER_VERTEX;
    /**
     * Byte distance between vertices: 3 floats times 4 bytes is 12.
     */
    private final int vertexStride = COORDS_PER_VERTEX * 4;

    private int textureId;
    protected boolean run = false;

    public BaseRenderWorker(CloseableReference<CloseableImage> closeableReference, int textureId) {
        super(closeableReference, null);
        this.textureId = textureId;
    }

    /**
     * Order matters: createTexture needs the program built by createProgram, and updateTexture
     * uploads into the texture it binds. In this document OpenGlRenderer calls start only after
     * making its EGL surface current.
     */
    public void start() {
        createProgram();
        createTexture();
        afterStart();
    }

    /**
     * The base draw reports false; the GIF subclass returns true from its override.
     */
    public boolean onDraw() {
        GLES30.glClearColor(0f, 0f, 0f, 0.5f);
        GLES30.glClear(GLES30.GL_DEPTH_BUFFER_BIT | GLES30.GL_COLOR_BUFFER_BIT);
        GLES30.glUseProgram(program);

        GLES30.glEnableVertexAttribArray(avPosition);
        GLES30.glEnableVertexAttribArray(afPosition);
        // The buffers are passed as client-side arrays, so their position must be 0; createProgram
        // and adjustImageClip both rewind them.
        GLES30.glVertexAttribPointer(avPosition,
                COORDS_PER_VERTEX,
                GLES30.GL_FLOAT, false,
                vertexStride, vertexBuffer);
        GLES30.glVertexAttribPointer(afPosition,
                COORDS_PER_VERTEX,
                GLES30.GL_FLOAT, false,
                vertexStride, textureBuffer);


        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES30.glDisableVertexAttribArray(avPosition);
        GLES30.glDisableVertexAttribArray(afPosition);
        return false;
    }

    public int getTextureId() {
        return textureId;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setFit(String fit) {
        this.fit = fit;
    }

    private void createProgram() {
        // GL reads these floats from native memory, so the buffer must be direct and in native
        // byte order, at 4 bytes per float.
        vertexBuffer = ByteBuffer.allocateDirect(ShaderUtil.vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(ShaderUtil.vertexData);
        vertexBuffer.position(0);

        //准备纹理坐标数据
        textureBuffer = ByteBuffer.allocateDirect(ShaderUtil.textureData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(ShaderUtil.textureData);
        textureBuffer.position(0);

        //创建并链接程序
        program = ShaderUtil.createProgram();

        // fit is read only here, so setFit must be called before start for the cover clipping to
        // apply.
        if (TextUtils.equals(fit, "BoxFit.cover") && requestSizeEffective()) {
            adjustImageClip();
        }
    }

    /**
     * Emulates cover fitting by scaling the quad, not the texture. Example: a 200x100 image with a
     * 100x100 request gives scale max(0.5, 1) = 1, a shown size of 200x100 and clipScaleX 0.5. The
     * x coordinates are therefore doubled, and only the middle half of the image width stays
     * inside the viewport.
     */
    private void adjustImageClip() {
        final float reqWidth = (float) requestWidth;
        final float reqHeight = (float) requestHeight;
        final float heightScale = reqHeight / height;
        final float widthScale = reqWidth / width;
        final float scale = Math.max(widthScale, heightScale);
        final int showWidth = Math.round(width * scale);
        final int showHeight = Math.round(height * scale);
        // clipScale (0 ~ 1)
        float clipScaleX = reqWidth / showWidth;
        float clipScaleY = reqHeight / showHeight;
        // 最终点
        float[] vertex = {
                ShaderUtil.vertexData[0] / clipScaleX, ShaderUtil.vertexData[1] / clipScaleY, 0f,
                ShaderUtil.vertexData[3] / clipScaleX, ShaderUtil.vertexData[4] / clipScaleY, 0f,
                ShaderUtil.vertexData[6] / clipScaleX, ShaderUtil.vertexData[7] / clipScaleY, 0f,
                ShaderUtil.vertexData[9] / clipScaleX, ShaderUtil.vertexData[10] / clipScaleY, 0f,
        };
        // clear resets position and limit so the new coordinates overwrite the buffer from the
        // start.
        vertexBuffer.clear();
        vertexBuffer.put(vertex).position(0);
    }

    private void createTexture() {
        // A program id of 0 skips all of the texture setup and the upload, leaving both attribute
        // locations at 0.
        if (program > 0) {
            //获取图形的顶点着色器的原材料
            avPosition = GLES30.glGetAttribLocation(program, "av_Position");
            //获取片元着色器的原材料
            afPosition = GLES30.glGetAttribLocation(program, "af_Position");
            GLES30.glDisable(GLES30.GL_DEPTH_TEST);
            // The texture must be bound here because the parameters below and the upload in
            // updateTexture act on the bound GL_TEXTURE_2D.
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                    GLES30.GL_TEXTURE_WRAP_S,
                    GLES30.GL_REPEAT);
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                    GLES30.GL_TEXTURE_WRAP_T,
                    GLES30.GL_REPEAT);
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                    GLES30.GL_TEXTURE_MIN_FILTER,
                    GLES30.GL_LINEAR);
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                    GLES30.GL_TEXTURE_MAG_FILTER,
                    GLES30.GL_LINEAR);
            // 关闭剔除操作
            GLES30.glDisable(GLES30.GL_CULL_FACE);

            // The pixels are uploaded only after the sampling parameters are set.
            updateTexture();
        }
    }


    /**
     * Setting program to 0 after deleting it means a repeated call does not delete the program
     * again.
     */
    void onDispose() {
        Log.i("Native Texture", "release textureId: " + textureId);

        // 释放纹理资源 ID
        int[] textureIds = new int[1];
        textureIds[0] = textureId;
        GLES30.glDeleteTextures(1, textureIds, 0);

        if (program > 0) {
            // 释放着色器程序
            GLES30.glDeleteProgram(program);
            program = 0;
        }
    }

    abstract boolean isGif();

    abstract int getDuration();

    abstract void updateTexture();

    /**
     * No-op hook that start calls last, after the first upload.
     */
    void afterStart() {
    }


}
