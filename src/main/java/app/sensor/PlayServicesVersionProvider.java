/*
 * Looks up the installed com.google.android.gms package and reports its versionCode. When the
 * package is absent, it logs a warning and returns null.
 */
package app.sensor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;

/**
 * Provides the version code of the Google Play services package, or null when it is missing.
 */
public final class PlayServicesVersionProvider implements VersionProvider {
    public final PackageManager packageManager;

    public PlayServicesVersionProvider(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public final Integer getVersion() {
        try {
            // Flags 0 requests no extra package data; only versionCode is read from the result.
            PackageInfo packageInfo = this.packageManager.getPackageInfo("com.google.android.gms", 0);
            int versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Map metadata = kotlin.collections.MapsKt.emptyMap();
            SharedLogger logger = SharedLogger.INSTANCE;

            String tag = PlayServicesVersionProvider.class.getSimpleName();
            String message = "Play services missing from device.";
            // The exception is passed along so its stack trace is logged with the warning.
            logger.loggers.warn(tag, message, metadata, e);
            return null;
        }
    }
}
