/*
 * Supplies a fused location client only when Google Play services reports itself available for
 * this context.
 */
package app.sensor

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

class PlayServicesLocationProvider(
    private val context: Context,
) : FusedLocationClientSource {

    /**
     * A status of 0 is ConnectionResult.SUCCESS; any other status, such as a missing or outdated
     * installation, yields null, so callers must handle that case.
     */
    override fun getLocationClient(): FusedLocationProviderClient? =
        if (
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                context,
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE,
            ) == 0
        )
            LocationServices.getFusedLocationProviderClient(context)
        else {
            null
        }
}
