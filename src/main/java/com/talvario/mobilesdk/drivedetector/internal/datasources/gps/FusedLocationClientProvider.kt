package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import com.google.android.gms.location.FusedLocationProviderClient

/** The fused location client, or null where Play services are not available. */
internal interface FusedLocationClientProvider {
    fun getFusedLocationClient(): FusedLocationProviderClient?
}
