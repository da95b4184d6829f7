package com.talvario.sdk.tuple

import android.net.TrafficStats

/**
 * The bytes the phone has received and sent since boot, in total and over mobile data, as
 * TrafficStats counts them. Recorded after each tick upload.
 */
data class NetworkActivityTuple(
    val totalRxBytes: Long,
    val totalTxBytes: Long,
    val mobileRxBytes: Long,
    val mobileTxBytes: Long
) : WritableTuple("network_activity") {

    companion object {
        /** The current counters, or null when the device does not support TrafficStats. */
        @JvmStatic
        fun getTuple(): NetworkActivityTuple? {
            val totalRx = TrafficStats.getTotalRxBytes()
            val totalTx = TrafficStats.getTotalTxBytes()
            if (totalRx == TrafficStats.UNSUPPORTED.toLong() || totalTx == TrafficStats.UNSUPPORTED.toLong()) {
                return null
            }
            return NetworkActivityTuple(totalRx, totalTx, TrafficStats.getMobileRxBytes(), TrafficStats.getMobileTxBytes())
        }
    }
}
