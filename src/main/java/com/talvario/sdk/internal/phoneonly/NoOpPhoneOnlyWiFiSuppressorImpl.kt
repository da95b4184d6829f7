/*
 * Implements PhoneOnlyWiFiSuppressor with every method doing nothing: isEnabled and shouldSuppress
 * always return false, and the trip, speed, geofence and scope calls are ignored.
 */
package com.talvario.sdk.internal.phoneonly

import kotlinx.coroutines.CoroutineScope

class NoOpPhoneOnlyWiFiSuppressorImpl : PhoneOnlyWiFiSuppressor {
    override fun geofenceExit() {
    }

    override fun isEnabled(): Boolean = false

    override fun clear() {
    }

    override fun stopTrip() {
    }

    override fun startTrip() {
    }

    override fun shouldSuppress(): Boolean {
        return false
    }

    override fun addSpeed(speed: Float) {
    }

    override fun runIn(scope: CoroutineScope) {
    }
}
