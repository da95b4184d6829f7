package com.talvario.drivewell;

public final class BuildConfig {
    public static final String APPLICATION_ID = "org.dormevel.safetrip";
    public static final String BUILD_TYPE = "prodRelease";
    public static final String FLAVOR = "aarp";
    public static final boolean BETA = false;
    public static final boolean USE_CRASHLYTICS = true;
    public static final boolean IS_CRASH_ASSIST_ENABLED = true;
    public static final boolean USE_STRICTMODE = false;
    public static final int VERSION_CODE = 95522;
    public static final String VERSION_NAME = "aarp-v4.0.0.0-95522-g164d726-prod";
    public static final String PACKAGE_ROOT = "";
    public static final boolean DEBUG = false;
}
