package com.fenvolin.lib.im.flutter.im_plugin;

public final class R {
    private R() {
    }
}
