package com.talvario.sdk

import com.talvario.sdk.bluetooth.BtScanVersion

class BtScanRecord (
    /** The MAC address of the BlueTooth device. */
    val tagMacAddress: String,
    /** The raw bytes of BlueTooth payload. */
    val scanRecord: ByteArray,
    /** Received signal strength indicator for the device. */
    val rssi: Int,
    /** Bluetooth scan version */
    val btScanVersion: BtScanVersion
)  {
    companion object {
        private const val TAG = "BtScanRecord"
    }

    init {

        // Logging only: init never rejects a record, whatever its scan version.
        when (btScanVersion) {
            BtScanVersion.BT4,
            BtScanVersion.BT5,
            BtScanVersion.BT8 -> {
                CLog.d(TAG, "New record created from $btScanVersion" + "scan version")
            }
            BtScanVersion.TEST,
            BtScanVersion.MOCK -> {
                CLog.d(TAG, "New record created from a test source")
            }
            else -> {
                CLog.e(TAG, "New record created from unknown source")
            }
        }
    }
}
