/*
 * Keeps the latest Wi-Fi connection state in a StateFlow, starting disconnected with a default
 * BSSID(), and replaces it on each update call.
 */
package com.talvario.sdk.internal.wifi

import com.talvario.sdk.internal.phoneonly.BSSID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class WiFiConnectionFlowImpl: WiFiConnectionFlow {

    private val mutableState = MutableStateFlow(WiFiConnectionState(false, BSSID()))

    private val stateFlow = mutableState.asStateFlow()

    override val state: StateFlow<WiFiConnectionState>
        get() = stateFlow

    override fun update(newState: WiFiConnectionState) {
        // Equal data-class states emit nothing, because a StateFlow skips a value equal to its
        // current one.
        mutableState.update { newState }
    }

}
