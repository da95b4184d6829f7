/*
 * Maps the device's location state to a Sample in two stages. It first checks whether system
 * location and the GPS provider are both switched on, then picks the strongest grant that the
 * injected permission checker reports.
 */
package app.sensor

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.LocationManager
import com.dratetec.mobilesdk.sensorengine.internal.Sample

/**
 * Provides information about the location authorization status
 * on the Android platform.
 *
 * @param permissionChecker checks whether a permission is granted on the device
 */
class LocationAuthorizationProvider(
    private val permissionChecker: StringPredicate,
    private val locationManager: LocationManager,
) : SensorConfigProvider {
    override fun getSample(): Sample {
        // Both the location master switch and the GPS provider must be on, and if either is off
        // the permissions are never checked.
        val isSystemEnabled =
            locationManager.isLocationEnabled &&
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (!isSystemEnabled) {
            return Sample.LOCATION_DISABLED_FOR_SYSTEM
        }

        return when {
            // A background grant alone is not enough, because without fine location it falls
            // through to the denied branch.
            permissionChecker.test(ACCESS_BACKGROUND_LOCATION) &&
                permissionChecker.test(ACCESS_FINE_LOCATION) -> {
                Sample.LOCATION_AUTHORIZED_ALWAYS
            }

            permissionChecker.test(ACCESS_FINE_LOCATION) -> {
                Sample.LOCATION_AUTHORIZED_WHEN_IN_USE
            }

            else -> {
                Sample.LOCATION_PERMISSION_DENIED
            }
        }
    }
}
