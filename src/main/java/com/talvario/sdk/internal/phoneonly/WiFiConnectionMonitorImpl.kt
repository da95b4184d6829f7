/*
 * Tracks which Wi-Fi access point the phone is on while the user is logged in, and publishes
 * connect and disconnect states to the shared WiFiConnectionFlow. runIn reduces the authentication
 * state to a logged-in flag and registers the network callback on log-in; on log-out it
 * unregisters the callback and forgets the tracked network. The callback reads the BSSID and
 * signal strength from WifiManager on each event and keeps them in currentNetwork. A different
 * BSSID is published, hashed, only when its signal is above the configured threshold. A weak
 * signal, or onLost for the tracked handle, publishes a disconnect.
 */
package com.talvario.sdk.internal.phoneonly

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.CLog
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow
import com.talvario.sdk.internal.wifi.WiFiConnectionState
import com.talvario.sdk.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class WiFiConnectionMonitorImpl (
    private val authenticationManager: AuthenticationManager,
    private val wiFiConnectionFlow: WiFiConnectionFlow,
    private val connectivityManager: ConnectivityManager,
    private val wifiManager: WifiManager,
    private val internalConfig: InternalConfiguration,
) : WiFiConnectionMonitor {

    companion object {
        private const val TAG = "WiFiMon"
        /**
         * Signal value shown in the loss log when the loss comes from onLost rather than from a
         * weak-signal reading.
         */
        private const val lostRssi = -1000
        /**
         * Means no network is tracked; handleNetworkLost compares against its handle of -1 to tell
         * "never connected" from "connected elsewhere".
         */
        private val emptyNetwork = NetworkBssid(-1, "", lostRssi)
    }

    /**
     * The handle matches later loss events to this network, the raw BSSID detects access point
     * changes, and rssi is the reading taken when the network was recorded.
     */
    data class NetworkBssid(val handle: Long, val bssid: String, val rssi: Int)

    /**
     * Lets register and unregister be called repeatedly: the callback is added at most once and
     * removed only if it was added.
     */
    private var isRegistered = false
    private var currentNetwork = emptyNetwork

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            CLog.d(TAG, "onAvailable")
            updateConnection(network)
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            CLog.d(TAG, "onCapabilitiesChanged")
            updateConnection(network)
        }

        private fun updateConnection(network: Network) {
            // connectionInfo may report a null BSSID; that event is only logged, and nothing
            // changes or is published.
            wifiManager.connectionInfo.bssid?.let { bssid ->
                val net = NetworkBssid(network.networkHandle, bssid, wifiManager.connectionInfo.rssi)
                // With a threshold of -80, a reading of -70 is recorded, while -85 goes to
                // handleNetworkLost as if the network had dropped.
                if (net.rssi > internalConfig.rssiThresholdForWifiConnectionHealth) {
                    // Only consider a change if it occurs with a non-marginal rssi value
                    if (currentNetwork.bssid != net.bssid) {
                        CLog.d(TAG, "onNetworkChange: changed: $currentNetwork -> $net")
                        currentNetwork = net
                        wiFiConnectionFlow.update(
                            WiFiConnectionState(
                                isConnected = true,
                                bssid = BSSID(value = StringUtils.hash(net.bssid))
                            )
                        )
                    } else {
                        CLog.d(TAG, "onNetworkChange: unchanged: $net")
                    }
                } else {
                    // A weak signal clears state only if this network's handle is the tracked one.
                    handleNetworkLost(network, net.rssi)
                }
            } ?: CLog.d(TAG, "onNetworkChange: null BSSID")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            CLog.d(TAG, "onLost")
            handleNetworkLost(network, lostRssi)
        }

        private fun handleNetworkLost(network: Network, rssi: Int) {
            // Matching by handle stops a loss on some other network from clearing the tracked one.
            if (currentNetwork.handle == network.networkHandle) {
                CLog.d(TAG, "onNetworkLost ${currentNetwork.copy(rssi = rssi)}")
                currentNetwork = emptyNetwork
                wiFiConnectionFlow.update(
                    WiFiConnectionState(
                        isConnected = false,
                        bssid = BSSID()
                    )
                )
            } else if (currentNetwork.handle == emptyNetwork.handle) {
                CLog.d(TAG, "onNetworkLost: was not connected any network")
            } else {
                CLog.d(TAG, "onNetworkLost: was not connected to this network, connected to $currentNetwork")
            }
        }
    }

    private fun register() {
        CLog.d(TAG, "start: isRegistered=$isRegistered")
        if (!isRegistered) {
            // Only Wi-Fi networks with internet and validated capabilities reach the callback.
            val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            isRegistered = true
        }
    }

    private fun unregister() {
        CLog.d(TAG, "stop: isRegistered=$isRegistered")
        if (isRegistered) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            isRegistered =false
        }
    }

    /**
     * distinctUntilChanged runs the block once per log-in or log-out change, not on each repeated
     * state emission.
     */
    override fun runIn(scope: CoroutineScope) {
        // register the network observer when we are logged in
        authenticationManager.state
            .map { it is AuthenticationState.LoggedIn }
            .distinctUntilChanged()
            .onEach {
                if (it) {
                    register()
                } else {
                    unregister()
                    // Clearing the tracked network publishes no disconnect, but after the next
                    // log-in the first access point counts as a change even if its BSSID is
                    // unchanged.
                    currentNetwork = emptyNetwork
                }
            }
            .launchIn(scope)
    }
}
