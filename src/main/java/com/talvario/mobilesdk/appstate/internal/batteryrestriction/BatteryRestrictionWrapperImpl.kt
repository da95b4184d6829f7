package com.talvario.mobilesdk.appstate.internal.batteryrestriction

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager

import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionState
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionWrapper

/**
 * Implementation of [BatteryRestrictionWrapper] providing information about app battery restrictions.
 *
 * This class leverages system services like [ActivityManager] and [PowerManager] to determine if
 * the application is subject to background execution limits or other battery optimizations imposed
 * by the OS or the user.
 *
 * @param powerManager The system service for managing power-related features like battery
 *   optimization status.
 * @param activityManager The system service for managing application processes and their states.
 * @param context The application context, used to retrieve the package name.
 */
internal class BatteryRestrictionWrapperImpl(
    private val powerManager: PowerManager,
    private val activityManager: ActivityManager,
    private val context: Context,
) : BatteryRestrictionWrapper {

    /**
     * Gets the current battery restriction state for this application.
     *
     * The state is determined by checking:
     * 1. If [ActivityManager.isBackgroundRestricted] returns true, indicating that background work is
     *    restricted for this app.
     * 2. If [PowerManager.isIgnoringBatteryOptimizations] returns true for this app's package,
     *    indicating that it's exempt from standard battery optimizations.
     * 3. If neither of the above is true, it's considered [BatteryRestrictionState.Optimized].
     *
     * @return The current [BatteryRestrictionState] of the application.
     */
    override val state: BatteryRestrictionState
        get() = when {
            // Checked first, so an app that is background restricted and also exempt from battery
            // optimizations reports BackgroundRestricted. Swapping the two branches would hide
            // that restriction behind Unoptimized.
            activityManager.isBackgroundRestricted -> BatteryRestrictionState.BackgroundRestricted
            // Queried for this app's own package name. Only an exemption for it yields
            // Unoptimized; an app with neither condition falls through to Optimized.
            powerManager.isIgnoringBatteryOptimizations(context.packageName) -> BatteryRestrictionState.Unoptimized
            else -> BatteryRestrictionState.Optimized
        }
}
