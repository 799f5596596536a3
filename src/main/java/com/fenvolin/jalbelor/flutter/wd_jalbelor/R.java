package com.fenvolin.jalbelor.flutter.wd_jalbelor;

public final class R {
    private R() {}

    public static final class anim {
        public static final int flutter_hybrid_enter_bottom = 1191247876;
        public static final int flutter_hybrid_enter_left = 1191247877;
        public static final int flutter_hybrid_enter_right = 1191247878;
        public static final int flutter_hybrid_exit_bottom = 1191247879;
        public static final int flutter_hybrid_exit_left = 1191247880;
        public static final int flutter_hybrid_exit_right = 1191247881;
        public static final int flutter_hybrid_fake_anim = 1191247882;
        public static final int flutter_hybrid_top_in = 1191247883;
        public static final int flutter_hybrid_top_out = 1191247884;

        private anim() {}
    }

    public static final class attr {
        public static final int zxing_framing_rect_height = 1191313408;
        public static final int zxing_framing_rect_width = 1191313409;
        public static final int zxing_possible_result_points = 1191313410;
        public static final int zxing_preview_scaling_strategy = 1191313411;
        public static final int zxing_result_view = 1191313412;
        public static final int zxing_scanner_layout = 1191313413;
        public static final int zxing_use_texture_view = 1191313414;
        public static final int zxing_viewfinder_laser = 1191313415;
        public static final int zxing_viewfinder_laser_visibility = 1191313416;
        public static final int zxing_viewfinder_mask = 1191313417;

        private attr() {}
    }

    public static final class color {
        public static final int zxing_custom_possible_result_points = 1191379014;
        public static final int zxing_custom_result_view = 1191379015;
        public static final int zxing_custom_viewfinder_laser = 1191379016;
        public static final int zxing_custom_viewfinder_mask = 1191379017;
        public static final int zxing_possible_result_points = 1191379018;
        public static final int zxing_result_view = 1191379019;
        public static final int zxing_status_text = 1191379020;
        public static final int zxing_transparent = 1191379021;
        public static final int zxing_viewfinder_laser = 1191379022;
        public static final int zxing_viewfinder_mask = 1191379023;

        private color() {}
    }

    public static final class drawable {
        public static final int wdb_app_logo = 1191510060;

        private drawable() {}
    }

    public static final class id {
        public static final int centerCrop = 1191575552;
        public static final int fitCenter = 1191575553;
        public static final int fitXY = 1191575554;
        public static final int zxing_back_button = 1191575558;
        public static final int zxing_barcode_scanner = 1191575559;
        public static final int zxing_barcode_surface = 1191575560;
        public static final int zxing_camera_closed = 1191575561;
        public static final int zxing_camera_error = 1191575562;
        public static final int zxing_decode = 1191575563;
        public static final int zxing_decode_failed = 1191575564;
        public static final int zxing_decode_succeeded = 1191575565;
        public static final int zxing_possible_result_points = 1191575566;
        public static final int zxing_preview_failed = 1191575567;
        public static final int zxing_prewiew_size_ready = 1191575568;
        public static final int zxing_status_view = 1191575569;
        public static final int zxing_viewfinder_view = 1191575570;

        private id() {}
    }

    public static final class layout {
        public static final int zxing_barcode_scanner = 1191641090;
        public static final int zxing_capture = 1191641091;

        private layout() {}
    }

    public static final class raw {
        public static final int zxing_beep = 1191706624;

        private raw() {}
    }

    public static final class string {
        public static final int FLUTTER_REVISION = 1191772162;
        public static final int FLUTTER_REVISION_URL = 1191772163;
        public static final int app_version = 1191772277;
        public static final int define_zxingandroidembedded = 1191772284;
        public static final int library_zxingandroidembedded_author = 1191772343;
        public static final int library_zxingandroidembedded_authorWebsite = 1191772344;
        public static final int library_zxingandroidembedded_isOpenSource = 1191772345;
        public static final int library_zxingandroidembedded_libraryDescription = 1191772346;
        public static final int library_zxingandroidembedded_libraryName = 1191772347;
        public static final int library_zxingandroidembedded_libraryVersion = 1191772348;
        public static final int library_zxingandroidembedded_libraryWebsite = 1191772349;
        public static final int library_zxingandroidembedded_licenseId = 1191772350;
        public static final int library_zxingandroidembedded_repositoryLink = 1191772351;
        public static final int zxing_app_name = 1191772358;
        public static final int zxing_button_ok = 1191772359;
        public static final int zxing_msg_camera_framework_bug = 1191772360;
        public static final int zxing_msg_default_status = 1191772361;

        private string() {}
        public static final int app_name = 0x47070074;
    }

    public static final class style {
        public static final int FlutterHybridTranslucentTheme = 1191837696;
        public static final int zxing_CaptureTheme = 1191837701;

        private style() {}
    }

    public static final class styleable {
        public static final int zxing_camera_preview_zxing_framing_rect_height = 0;
        public static final int zxing_camera_preview_zxing_framing_rect_width = 1;
        public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;
        public static final int zxing_camera_preview_zxing_use_texture_view = 3;
        public static final int zxing_finder_zxing_possible_result_points = 0;
        public static final int zxing_finder_zxing_result_view = 1;
        public static final int zxing_finder_zxing_viewfinder_laser = 2;
        public static final int zxing_finder_zxing_viewfinder_laser_visibility = 3;
        public static final int zxing_finder_zxing_viewfinder_mask = 4;
        public static final int zxing_view_zxing_scanner_layout = 0;

        public static final int[] zxing_camera_preview = {1191313408, 1191313409, 1191313411, 1191313414};
        public static final int[] zxing_finder = {1191313410, 1191313412, 1191313415, 1191313416, 1191313417};
        public static final int[] zxing_view = {1191313413};

        private styleable() {}
    }
}
