/*
 * Hands out Android system services, Play services location clients, the app's own package
 * information and the WorkManager instance, each built from a Context the caller supplies. All
 * providers live on the companion object, so they are called statically and keep no state between
 * calls. Each call asks the Context or the library again. Most are internal and carry an explicit
 * JvmName, which fixes the exact name of the JVM method. The package-info and WorkManager
 * providers are public and keep their plain names.
 */
package com.talvario.mobilesdk.drivedetector.internal.di

import android.app.ActivityManager
import android.app.UiModeManager
import android.app.usage.UsageStatsManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.PowerManager

import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl

import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices

/**
 * The class is abstract and has no members of its own, so it is never instantiated and only the
 * companion's functions do any work.
 */
public abstract class AndroidModule {
  public companion object {
    @JvmName("provideActivityManager\$drive_detector_release")
    internal fun provideActivityManager(context: Context): ActivityManager =
        context.getSystemService(ActivityManager::class.java)

    @JvmName("provideActivityRecognitionClient\$drive_detector_release")

    internal fun provideActivityRecognitionClient(context: Context): ActivityRecognitionClient =
        ActivityRecognition.getClient(context)

    public fun provideApplicationPackageInfo(
        context: Context,
        packageManager: PackageManager
    ): PackageInfo {
      // Looks up the application's own package through applicationContext, so an Activity or
      // Service context gives the same result. Flags 0 asks for no extra sections, and
      // getPackageInfo throws NameNotFoundException if the package name is unknown.
      return packageManager.getPackageInfo(context.applicationContext.packageName, 0)
    }

    @JvmName("provideContentResolver\$drive_detector_release")

    internal fun provideContentResolver(context: Context): ContentResolver =
        context.contentResolver

    @JvmName("provideGeofencingClient\$drive_detector_release")

    internal fun provideGeofencingClient(context: Context): GeofencingClient =
        LocationServices.getGeofencingClient(context)

    @JvmName("provideLocationManager\$drive_detector_release")

    internal fun provideLocationManager(context: Context): LocationManager =
        context.getSystemService(LocationManager::class.java)

    @JvmName("providePackageManager\$drive_detector_release")

    internal fun providePackageManager(context: Context): PackageManager =
        context.packageManager

    @JvmName("providePowerManager\$drive_detector_release")

    internal fun providePowerManager(context: Context): PowerManager =
        context.getSystemService(PowerManager::class.java)

    @JvmName("provideSensorManager\$drive_detector_release")

    internal fun provideSensorManager(context: Context): SensorManager =
        context.getSystemService(SensorManager::class.java)

    @JvmName("provideUiModeManager\$drive_detector_release")

    internal fun provideUiModeManager(context: Context): UiModeManager =
        context.getSystemService(UiModeManager::class.java)

    @JvmName("provideUsageStatsManager\$drive_detector_release")

    internal fun provideUsageStatsManager(context: Context): UsageStatsManager =
        context.getSystemService(UsageStatsManager::class.java)

    /**
     * Unlike the other providers, this one calls the implementation class in androidx.work.impl
     * rather than the WorkManager entry point, so it depends on that library-internal class.
     */
    public fun provideWorkManager(context: Context): WorkManager = WorkManagerImpl.getInstance(context)
  }
}
