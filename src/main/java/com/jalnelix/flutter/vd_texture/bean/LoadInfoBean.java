/*
 * Holds one image load request (source url, target width and height, fit mode and an identifier)
 * together with its decoded result, which may be a Bitmap, Fresco animated image data, or both.
 * Width and height stay -1 when only the url constructor is used; the setters let results be
 * attached after construction.
 */
package com.jalnelix.flutter.vd_texture.bean;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;

public class LoadInfoBean {
    private String url;
    /**
     * Stays -1 unless the five-argument constructor or setWidth assigns a value; height follows
     * the same rule.
     */
    private int width = -1;
    private int height = -1;
    private String fit;
    /**
     * Has no access modifier, so code in the same package can read or write it directly as well as
     * through the accessors.
     */
    String uniqueId;//唯一标识

    /**
     * Null until setBitmap is called.
     */
    private Bitmap bitmap;


    /**
     * Both animated fields stay null until their setters run; nothing here keeps them in step with
     * bitmap or with each other.
     */
    private AnimatedImage animatedImage;
    private AnimatedImageResult animatedImageResult;

    public LoadInfoBean(String url) {
        this.url = url;
    }

    public LoadInfoBean(String url, int width, int height, String fit, String uniqueId) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.fit = fit;
        this.uniqueId = uniqueId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public AnimatedImage getAnimatedImage() {
        return animatedImage;
    }

    public void setAnimatedImage(AnimatedImage animatedImage) {
        this.animatedImage = animatedImage;
    }

    public AnimatedImageResult getAnimatedImageResult() {
        return animatedImageResult;
    }

    public void setAnimatedImageResult(AnimatedImageResult animatedImageResult) {
        this.animatedImageResult = animatedImageResult;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFit() {
        return fit;
    }

    public void setFit(String fit) {
        this.fit = fit;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
