/*
 * Implements TimeProvider with Android clocks: a boot count read once from Settings.Global,
 * elapsed realtime that keeps counting in deep sleep, wall-clock millis, and uptime that pauses in
 * deep sleep.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider

import android.content.ContentResolver
import android.os.SystemClock
import android.provider.Settings

internal class TimeProviderImpl(
    contentResolver: ContentResolver,
) : TimeProvider {
    /**
     * Read once at construction; this getInt overload throws SettingNotFoundException if the
     * setting is absent.
     */
    private val bootCountValue = Settings.Global.getInt(
        contentResolver,
        Settings.Global.BOOT_COUNT,
    )

    override fun bootCount(): Int {
        return bootCountValue
    }

    override fun elapsedRealtimeNanos(): Long {
        return SystemClock.elapsedRealtimeNanos()
    }

    override fun systemMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun uptimeMillis(): Long {
        return SystemClock.uptimeMillis()
    }
}
