/*
 * Hands out the fused location client only when Google Play services pass the availability check
 * for the required version. Otherwise it returns null, and callers must cope without a fused
 * client.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import android.content.Context

import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

internal class FusedLocationClientProviderImpl(private val context: Context) :
    FusedLocationClientProvider {

    override fun getFusedLocationClient(): FusedLocationProviderClient? {
        // 0 means Google Play services are available on the device
        return if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) LocationServices.getFusedLocationProviderClient(context) else null
    }
}
