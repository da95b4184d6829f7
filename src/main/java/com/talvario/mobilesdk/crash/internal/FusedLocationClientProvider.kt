/*
 * Hands out a fused location client only when the Play Services availability check succeeds
 * against the library's version code. Otherwise it returns null, so every caller has to handle a
 * missing client.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

internal class FusedLocationClientProvider(private val context: Context) : LocationClientSource {
    override fun getLocationClient(): FusedLocationProviderClient?
        {
            val checkResult = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
            // Any other result, such as a missing, disabled or outdated service, yields null
            // instead of a client.
            return if (checkResult == ConnectionResult.SUCCESS) {
                LocationServices.getFusedLocationProviderClient(context)
            } else null
        }
}
