package com.jalnelix.flutter.vd_texture.bean;

import com.jalnelix.flutter.vd_texture.AbstractRenderer;

/**
 * One texture of the plugin: the size of the image drawn into it (0 until drawn) and the renderer
 * that draws it.
 */
public class TextureInfoBean {
    private int width;
    private int height;
    private AbstractRenderer abstractRenderer;

    public TextureInfoBean(int width, int height) {
        this.width = width;
        this.height = height;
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

    public AbstractRenderer getAbstractRenderer() {
        return abstractRenderer;
    }

    public void setAbstractRenderer(AbstractRenderer abstractRenderer) {
        this.abstractRenderer = abstractRenderer;
    }
}
