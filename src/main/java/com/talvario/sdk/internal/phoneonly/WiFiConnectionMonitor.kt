package com.talvario.sdk.internal.phoneonly

import kotlinx.coroutines.CoroutineScope

/**
 * Follows the phone's WiFi connection; runs in the given scope.
 */
interface WiFiConnectionMonitor {
    fun runIn(scope: CoroutineScope)
}
