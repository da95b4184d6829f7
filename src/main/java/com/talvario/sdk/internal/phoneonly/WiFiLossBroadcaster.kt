package com.talvario.sdk.internal.phoneonly

import kotlinx.coroutines.CoroutineScope

/**
 * Broadcasts when the phone loses the vehicle's WiFi; runs in the given scope.
 */
interface WiFiLossBroadcaster {
    fun runIn(scope: CoroutineScope)
}
