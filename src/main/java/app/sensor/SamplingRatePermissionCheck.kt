/*
 * On Android 12 or later, availability requires the HIGH_SAMPLING_RATE_SENSORS permission. On
 * older versions it is always true.
 */
package app.sensor

import android.Manifest

class SamplingRatePermissionCheck(
    private val buildMaster: BuildInfo,
    private val permissionChecker: StringPredicate,
) : AvailabilityCheck {
    override fun isAvailable(): Boolean {
        if (buildMaster.isAndroid12OrLater()) {
            return permissionChecker.test(Manifest.permission.HIGH_SAMPLING_RATE_SENSORS)
        }

        return true
    }
}
