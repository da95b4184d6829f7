/*
 * Reports the device's network type in one of two modes, chosen by the constructor and recorded in
 * kind. In mode 0 it asks ConnectivityManager for the active network's capabilities and, only on
 * cellular, maps TelephonyManager's radio type to a generation. In mode 1 it wraps another
 * provider and returns that provider's answer only when the READ_PHONE_STATE check passes;
 * otherwise it returns UNKNOWN.
 */
package app.sensor

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.dratetec.mobilesdk.sensorengine.internal.NetworkType

/**
 * Provides the current [NetworkType] of the device.
 *
 * Where the READ_PHONE_STATE permission is not granted, the permission-checking variant provides [NetworkType.UNKNOWN].
 */
internal class NetworkTypeProvider : NetworkTypeSource {
    /**
     * These two fields have no fixed type: with kind 0 they hold the two system managers, and with
     * kind 1 they hold the wrapped provider and the permission predicate, and state() casts them
     * to match.
     */
    private val connectivity: Any
    private val telephony: Any
    private val kind: Int

    constructor(connectivityManager: ConnectivityManager, telephonyManager: TelephonyManager) {
        kind = 0
        connectivity = connectivityManager
        telephony = telephonyManager
    }

    constructor(networkTypeProvider: NetworkTypeProvider, permissionChecker: StringPredicate) {
        kind = 1
        connectivity = networkTypeProvider
        telephony = permissionChecker
    }
    override fun state(): NetworkType {
        when (kind) {
            0 -> {
                val connectivityManager = connectivity as ConnectivityManager
                val telephonyManager = telephony

                // A missing active network or missing capabilities both give NONE, and this is
                // checked before any transport test.
                val activeNetwork = connectivityManager.activeNetwork ?: return NetworkType.NONE
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return NetworkType.NONE

                // every transport other than cellular is reported as WIFI
                if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return NetworkType.WIFI
                }

                // The telephony network type is read only after a cellular transport is confirmed.
                val networkType = (telephonyManager as TelephonyManager).networkType

                return when (networkType) {
                    // For example, NETWORK_TYPE_LTE gives CELL_4G; any code not listed here,
                    // including an unknown type, falls through to UNKNOWN.
                    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.CELL_2G
                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> NetworkType.CELL_3G
                    TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.CELL_4G
                    TelephonyManager.NETWORK_TYPE_NR -> NetworkType.CELL_5G
                    else -> NetworkType.UNKNOWN
                }
            }

            else -> {
                // Any kind other than 0 takes this branch, so these casts depend on the second
                // constructor having set the fields.
                val networkTypeProvider = connectivity as NetworkTypeProvider
                val permissionChecker = telephony as StringPredicate

                // The network type can only be read with the READ_PHONE_STATE permission.
                return if (permissionChecker.test(Manifest.permission.READ_PHONE_STATE)) {
                    networkTypeProvider.state()
                } else {
                    NetworkType.UNKNOWN
                }
            }
        }
    }
}
