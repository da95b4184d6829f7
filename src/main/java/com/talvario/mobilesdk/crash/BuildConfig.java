package com.talvario.mobilesdk.crash;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String GIT_HASH = "98e8a9d612a9f15db4a63c9cdc1d0326416956eb";
    public static final String LIBRARY_PACKAGE_NAME = "com.talvario.mobilesdk.crash";
    public static final String VERSION_NAME = "8.5.0";
}
