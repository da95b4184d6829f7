package com.talvario.sdk.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.talvario.sdk.core";
  public static final String BUILD_TYPE = "release";
  public static final int MIN_SDK_VERSION = 29;
  public static final String BT_MODE = "REAL";
}
