/*
 * Snapshots SIM state, cell data and Wi-Fi switches and each network's capabilities as a net_env
 * tuple. The secondary constructor reads the system managers and uses the companion helpers to
 * fill the fields. ts is a body property, so it is left out of equals, hashCode and copy, and
 * copy() stamps a fresh Clock.now().
 */
package com.talvario.sdk.internal.types

import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.talvario.sdk.Clock
import com.talvario.sdk.tuple.WritableTuple

/** Snapshot of relevant aspects of the network environment */
internal data class NetworkEnvironment(
    val simPresent: Boolean,
    val cellDataEnabled: Boolean?, // null: could not determine due to permission error
    val wifiEnabled: Boolean,
    val networks: List<NetworkDescription>?
) : WritableTuple("net_env") {

    val ts: Long = Clock.now()

    internal enum class NetworkTransport { CELLULAR, WIFI, OTHER }

    internal enum class NetworkCapability { MMS }

    internal data class NetworkDescription(
        val capability: List<NetworkCapability>?,
        val transport: NetworkTransport?,
        val up: Int, // in kbps, -1: unknown
        val down: Int, // in kbps, -1: unknown
        val isCongested: Boolean? // true when the network lacks the not-congested capability
    )

    companion object {
        /**
         * A SecurityException yields null, so an unreadable setting stays apart from a disabled
         * one.
         */
        private fun readCellDataEnabled(telMan: TelephonyManager): Boolean? {
            try {
                return telMan.isDataEnabled
            } catch (e : SecurityException) { return null}
        }

        private fun buildNetworkDescriptions(networkCapMap: Map<Network, NetworkCapabilities>?): List<NetworkDescription>? {
            val networks = ArrayList<NetworkDescription>()
            networkCapMap?.values?.forEach {
                val networkCap = ArrayList<NetworkCapability>()
                if (it.hasCapability(0)) {
                    networkCap.add(NetworkCapability.MMS)
                }
                // Transport 1 is tested before transport 0, so a network that reports both is
                // recorded as WIFI, and every other network becomes OTHER.
                val transport = when {
                    it.hasTransport(1) -> NetworkTransport.WIFI
                    it.hasTransport(0) -> NetworkTransport.CELLULAR
                    else -> NetworkTransport.OTHER
                }
                // Here capability is always a list, which is empty when capability 0 is absent,
                // and bandwidths are passed through as reported.
                val netDescr = NetworkDescription(
                    capability = networkCap,
                    transport = transport,
                    up = it.linkUpstreamBandwidthKbps,
                    down = it.linkDownstreamBandwidthKbps,
                    isCongested = !it.hasCapability(20)
                )
                networks.add(netDescr)
            }
            // A null map and an empty map both give null, so this helper never returns an empty
            // list.
            return if (networks.isNotEmpty()) networks else null
        }
    }

    /**
     * SIM presence is true only for the ready state, so any other SIM state reads false.
     */
    @Suppress("DEPRECATION")
    constructor(
        telephonyManager : TelephonyManager,
        wifiManager: WifiManager,
        networkCapMap: Map<Network, NetworkCapabilities>?
    ) :
        this (
        simPresent = telephonyManager.simState == TelephonyManager.SIM_STATE_READY,
        cellDataEnabled = readCellDataEnabled(telephonyManager),
        wifiEnabled = wifiManager.isWifiEnabled,
        networks = buildNetworkDescriptions(networkCapMap)
    )

    /**
     * Prints every constructor field but not ts, and a null networks prints as null.
     */
    override fun toString(): String {
        return StringBuilder(
            "NetworkEnvironment(simPresent=$simPresent, cellDataEnabled=$cellDataEnabled, wifiEnabled=$wifiEnabled, networks="
        ).append(networks).append(')').toString()
    }
}
