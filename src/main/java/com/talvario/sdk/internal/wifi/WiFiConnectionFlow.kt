package com.talvario.sdk.internal.wifi

import kotlinx.coroutines.flow.StateFlow

/**
 * The latest Wi-Fi connection state, and the way to publish a new one.
 */
interface WiFiConnectionFlow {
    val state: StateFlow<WiFiConnectionState>

    fun update(newState: WiFiConnectionState)
}
