package com.talvario.sdk.internal.phoneonly

import kotlinx.coroutines.CoroutineScope

/**
 * Suppresses phone-only trips recorded while connected to a vehicle's Wi-Fi, judged from the
 * trip's speeds and geofence exits.
 */
interface PhoneOnlyWiFiSuppressor {
    fun geofenceExit()

    fun isEnabled(): Boolean

    fun clear()

    fun stopTrip()

    fun startTrip()

    fun shouldSuppress(): Boolean

    fun addSpeed(speed: Float)

    fun runIn(scope: CoroutineScope)
}
