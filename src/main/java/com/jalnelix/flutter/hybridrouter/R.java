package com.jalnelix.flutter.hybridrouter;

/**
 * 内置的动画
 */
public final class R {
    private R() {}

    public static final class style{
        private style(){}
        public final static int FlutterHybridTranslucentTheme = 0x470A0000;
    }

    public static final class anim {
        private anim() {}
        public final static int flutter_hybrid_enter_bottom = 0x47010004;
        public final static int flutter_hybrid_enter_left = 0x47010005;
        public final static int flutter_hybrid_enter_right = 0x47010006;
        public final static int flutter_hybrid_exit_bottom = 0x47010007;
        public final static int flutter_hybrid_exit_left = 0x47010008;
        public final static int flutter_hybrid_exit_right = 0x47010009;
        public final static int flutter_hybrid_fake_anim = 0x4701000A;
        public final static int flutter_hybrid_top_in = 0x4701000B;
        public final static int flutter_hybrid_top_out = 0x4701000C;
    }
}
