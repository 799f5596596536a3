package com.jalnelix.flutter.vd_texture;

public final class R {
  private R() {}

  public static final class drawable {

    public static final int wdb_app_logo = 0x4705002c;

    private drawable() {}
  }
}
