package com.fenvolin.jalbelor.flutter.wd_jalbelor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.fenvolin.jalbelor.flutter.wd_jalbelor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.fenvolin.jalbelor.flutter.wd_jalbelor";
  // Fields from default config.
  public static final String FLUTTER_REVISION_URL = "https://console.cloud.google.com/storage/browser/flutter_infra/flutter/2f0af3715217a0c2ada72c717d4ed9178d68f6ed";
  public static final String FLUTTER_REVISION = "2f0af3715217a0c2ada72c717d4ed9178d68f6ed";
}
