package com.jalnelix.flutter.plugin.incomeplugin;

public final class R {
    private R() {}

    public static final class style {
        private style() {}

        public static final int FlutterHybridTranslucentTheme = 0x47080000;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x47070074;
    }

    public static final class anim {
        private anim() {}

        public static final int flutter_hybrid_enter_bottom = 0x47010004;

        public static final int flutter_hybrid_enter_left = 0x47010005;

        public static final int flutter_hybrid_enter_right = 0x47010006;

        public static final int flutter_hybrid_exit_bottom = 0x47010007;

        public static final int flutter_hybrid_exit_left = 0x47010008;

        public static final int flutter_hybrid_exit_right = 0x47010009;
    }
}
