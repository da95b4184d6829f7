/*
 * Decides whether the app should show its Samsung battery screens. Each public check needs a
 * remote config flag, with a resource boolean as its default, and a device test that passes only
 * on a Samsung manufacturer string while the app is not yet exempt from battery optimization.
 */
package com.talvario.drivewell.util

import android.app.Activity
import android.os.Build
import com.talvario.drivewell.R
import com.talvario.sdk.util.BatteryOptimizationUtils

class SamsungBatteryUtils {
    companion object {
        @JvmStatic
        fun shouldShowBatteryLockoutScreen(activity: Activity): Boolean =
            ConfigUtils.isConfigEnabled(activity,
                activity.resources.getString(R.string.mobile_config_key_samsung_battery_lockout_enabled),
                R.bool.defaultBatteryOptimizationLockoutEnabled) && isBatteryOptimizationCheckEnabled(activity)

        @JvmStatic
        fun shouldShowBatteryOptimizationScreen(activity: Activity): Boolean =
            ConfigUtils.isConfigEnabled(activity,
                activity.resources.getString(R.string.mobile_config_key_samsung_battery_restriction),
                R.bool.shouldCheckForBatteryOptimization) && isBatteryOptimizationCheckEnabled(activity)

        private fun isBatteryOptimizationCheckEnabled(activity: Activity) =
            Build.MANUFACTURER.equals("SAMSUNG", true) && !isAppBatteryOptimizationDisabled(activity)

        @JvmStatic
        fun isAppBatteryOptimizationDisabled(activity: Activity) =
            BatteryOptimizationUtils.getIsIgnoringBatteryOptimizations(activity) == true
    }
}
