package com.jalbelor.flutter.plugin.customer.customer_plugin;

public final class R {
    public static final class anim {
        public static final int flutter_hybrid_enter_bottom = 0x47010004;
        public static final int flutter_hybrid_enter_left = 0x47010005;
        public static final int flutter_hybrid_enter_right = 0x47010006;
        public static final int flutter_hybrid_exit_bottom = 0x47010007;
        public static final int flutter_hybrid_exit_left = 0x47010008;
        public static final int flutter_hybrid_exit_right = 0x47010009;
        private anim() {}
    }
    public static final class string {
        public static final int app_name = 0x47070074;
        private string() {}
    }
    public static final class style {
        public static final int FlutterHybridTranslucentTheme = 0x47080000;
        private style() {}
    }
}
