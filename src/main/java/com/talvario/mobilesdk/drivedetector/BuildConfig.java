package com.talvario.mobilesdk.drivedetector;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String GIT_HASH = "0b5888e3";
  public static final String LIBRARY_PACKAGE_NAME = "com.talvario.mobilesdk.drivedetector";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "4.1.2-2270-0b5888e3";
}
