package com.jalnelix.flutter.vd_video_player;

public final class R {
    private R() {
    }
}
