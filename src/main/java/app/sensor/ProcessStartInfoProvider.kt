/*
 * Reports why and how the process was started, taking the first entry of the historical start
 * reasons from ActivityManager and turning its numeric reason and start type into readable labels
 * for an ApplicationStartInfo record.
 */
package app.sensor

import android.app.ActivityManager
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils

internal class ProcessStartInfoProvider(private val activityManager: ActivityManager) : SessionSource {

    override fun session(): ApplicationStartInfo? {
        val historicalProcessStartReasons = ProcessReasons.getHistoricalProcessStartReasons(activityManager)
        // Only the first entry is used; an empty history makes session() return null.
        var startinfo = historicalProcessStartReasons.firstOrNull() as android.app.ApplicationStartInfo?
        return startinfo?.let {
            // Codes 0 to 11 map to fixed names; any other value goes with the "UNKNOWN: " prefix
            // to GeneralUtils.concatInt.
            val reason = when (it.reason) {
                0 -> "ALARM"
                1 -> "BACKUP"
                2 -> "BOOT_COMPLETE"
                3 -> "BROADCAST"
                4 -> "CONTENT_PROVIDER"
                5 -> "JOB"
                6 -> "LAUNCHER"
                7 -> "LAUNCHER_RECENTS"
                8 -> "OTHER"
                9 -> "PUSH"
                10 -> "SERVICE"
                11 -> "START_ACTIVITY"
                else -> GeneralUtils.concatInt(it.reason, "UNKNOWN: ")
            }

            // Start types 0 to 3 get fixed names; other values take the same UNKNOWN path as the
            // reason.
            val startType = when (it.startType) {
                0 -> "UNSET"
                1 -> "COLD"
                2 -> "WARM"
                3 -> "HOT"
                else -> GeneralUtils.concatInt(it.startType,"UNKNOWN: ")
            }

            // intentAction is null when the start carried no intent.
            ApplicationStartInfo(
                reason = reason,
                type = startType,
                intentAction = it.intent?.action,
                wasForceStopped = it.wasForceStopped()
            )
        }
    }
}
