package com.jalnelix.flutter.plugin.incomeplugin;

public final class R {
  private R() {}

  public static final class style {

    public static final int FlutterHybridTranslucentTheme = 0x470a0000;

    public static final int zxing_CaptureTheme = 0x470a0005;

    private style() {}
  }

  public static final class anim {

    public static final int flutter_hybrid_enter_bottom = 0x47010004;

    public static final int flutter_hybrid_enter_left = 0x47010005;

    public static final int flutter_hybrid_enter_right = 0x47010006;

    public static final int flutter_hybrid_exit_bottom = 0x47010007;

    public static final int flutter_hybrid_exit_left = 0x47010008;

    public static final int flutter_hybrid_exit_right = 0x47010009;

    public static final int flutter_hybrid_fake_anim = 0x4701000a;

    public static final int flutter_hybrid_top_in = 0x4701000b;

    public static final int flutter_hybrid_top_out = 0x4701000c;

    private anim() {}
  }

  public static final class id {

    public static final int centerCrop = 0x47060000;

    public static final int fitCenter = 0x47060001;

    public static final int fitXY = 0x47060002;

    public static final int zxing_back_button = 0x47060006;

    public static final int zxing_barcode_scanner = 0x47060007;

    public static final int zxing_barcode_surface = 0x47060008;

    public static final int zxing_camera_closed = 0x47060009;

    public static final int zxing_camera_error = 0x4706000a;

    public static final int zxing_decode = 0x4706000b;

    public static final int zxing_decode_failed = 0x4706000c;

    public static final int zxing_decode_succeeded = 0x4706000d;

    public static final int zxing_possible_result_points = 0x4706000e;

    public static final int zxing_preview_failed = 0x4706000f;

    public static final int zxing_prewiew_size_ready = 0x47060010;

    public static final int zxing_status_view = 0x47060011;

    public static final int zxing_viewfinder_view = 0x47060012;

    private id() {}
  }

  public static final class layout {

    public static final int zxing_barcode_scanner = 0x47070002;

    public static final int zxing_capture = 0x47070003;

    private layout() {}
  }

  public static final class drawable {

    public static final int wdb_app_logo = 0x4705002c;

    private drawable() {}
  }

  public static final class string {

    public static final int app_version = 0x47090075;

    public static final int define_zxingandroidembedded = 0x4709007c;

    public static final int library_zxingandroidembedded_author = 0x470900b7;

    public static final int library_zxingandroidembedded_authorWebsite = 0x470900b8;

    public static final int library_zxingandroidembedded_isOpenSource = 0x470900b9;

    public static final int library_zxingandroidembedded_libraryDescription = 0x470900ba;

    public static final int library_zxingandroidembedded_libraryName = 0x470900bb;

    public static final int library_zxingandroidembedded_libraryVersion = 0x470900bc;

    public static final int library_zxingandroidembedded_libraryWebsite = 0x470900bd;

    public static final int library_zxingandroidembedded_licenseId = 0x470900be;

    public static final int library_zxingandroidembedded_repositoryLink = 0x470900bf;

    public static final int zxing_app_name = 0x470900c6;

    public static final int zxing_button_ok = 0x470900c7;

    public static final int zxing_msg_camera_framework_bug = 0x470900c8;

    public static final int zxing_msg_default_status = 0x470900c9;

    private string() {}
    public static final int app_name = 0x47070074;
  }

  public static final class raw {

    public static final int zxing_beep = 0x47080000;

    private raw() {}
  }

  public static final class color {

    public static final int zxing_custom_possible_result_points = 0x47030046;

    public static final int zxing_custom_result_view = 0x47030047;

    public static final int zxing_custom_viewfinder_laser = 0x47030048;

    public static final int zxing_custom_viewfinder_mask = 0x47030049;

    public static final int zxing_possible_result_points = 0x4703004a;

    public static final int zxing_result_view = 0x4703004b;

    public static final int zxing_status_text = 0x4703004c;

    public static final int zxing_transparent = 0x4703004d;

    public static final int zxing_viewfinder_laser = 0x4703004e;

    public static final int zxing_viewfinder_mask = 0x4703004f;

    private color() {}
  }

  public static final class attr {

    public static final int zxing_framing_rect_height = 0x47020000;

    public static final int zxing_framing_rect_width = 0x47020001;

    public static final int zxing_possible_result_points = 0x47020002;

    public static final int zxing_preview_scaling_strategy = 0x47020003;

    public static final int zxing_result_view = 0x47020004;

    public static final int zxing_scanner_layout = 0x47020005;

    public static final int zxing_use_texture_view = 0x47020006;

    public static final int zxing_viewfinder_laser = 0x47020007;

    public static final int zxing_viewfinder_laser_visibility = 0x47020008;

    public static final int zxing_viewfinder_mask = 0x47020009;

    private attr() {}
  }
  public static final class styleable {

    public static final int[] zxing_camera_preview = {
      0x47020000, 0x47020001, 0x47020003, 0x47020006
    };

    public static final int zxing_camera_preview_zxing_framing_rect_height = 0;

    public static final int zxing_camera_preview_zxing_framing_rect_width = 1;

    public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;

    public static final int zxing_camera_preview_zxing_use_texture_view = 3;

    public static final int[] zxing_finder = {
      0x47020002, 0x47020004, 0x47020007, 0x47020008, 0x47020009
    };

    public static final int zxing_finder_zxing_possible_result_points = 0;

    public static final int zxing_finder_zxing_result_view = 1;

    public static final int zxing_finder_zxing_viewfinder_laser = 2;

    public static final int zxing_finder_zxing_viewfinder_laser_visibility = 3;

    public static final int zxing_finder_zxing_viewfinder_mask = 4;

    public static final int[] zxing_view = {
      0x47020005
    };

    public static final int zxing_view_zxing_scanner_layout = 0;

    private styleable() {}
  }
}
