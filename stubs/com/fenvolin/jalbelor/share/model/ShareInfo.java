// Stand-in for the maker's share model (ShareInfo): what one share carries and where it goes.
package com.fenvolin.jalbelor.share.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ShareInfo {
    public final String shareKey;
    String title;
    String jumpUrl;
    String imageUrl;
    Bitmap image;
    String subType;
    String target;
    String mode;
    List<String> images = new ArrayList<>();

    private ShareInfo(String shareKey) {
        this.shareKey = shareKey;
    }

    public static Builder newBuilder(String shareKey) {
        return new Builder(new ShareInfo(shareKey));
    }

    @Override
    public String toString() {
        return "shareKey=" + shareKey + " target=" + target + " mode=" + mode + " subType=" + subType + " title=" + title
                + " jumpUrl=" + jumpUrl + " imageUrl=" + imageUrl
                + " image=" + (image == null ? null : image.getWidth() + "x" + image.getHeight()) + " images=" + images;
    }

    public static class Builder {
        final ShareInfo info;

        Builder(ShareInfo info) {
            this.info = info;
        }

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder setJumpUrl(String jumpUrl) {
            info.jumpUrl = jumpUrl;
            return this;
        }

        public Builder setImage(String imageUrl) {
            info.imageUrl = imageUrl;
            return this;
        }

        public Builder setImage(Bitmap image) {
            info.image = image;
            return this;
        }

        public Builder setSubType(String subType) {
            info.subType = subType;
            return this;
        }

        public Expand expand() {
            return new Expand(info);
        }
    }

    /** Where the share goes and how it shows. */
    public static class Expand {
        private final ShareInfo info;

        Expand(ShareInfo info) {
            this.info = info;
        }

        public Expand download() {
            info.target = "download";
            return this;
        }

        public Expand wechat() {
            info.target = "wechat";
            return this;
        }

        public Expand moment() {
            info.target = "moment";
            return this;
        }

        public Expand toBigImageMode() {
            info.mode = "bigImage";
            return this;
        }

        public Expand toMultiImageMode() {
            info.mode = "multiImage";
            return this;
        }

        public Expand setImages(List<String> images) {
            info.images = new ArrayList<>(images);
            return this;
        }

        public ShareInfo build() {
            return info;
        }
    }
}
