package com.talvario.sdk.btpersistentscan

import com.talvario.sdk.BtScanType

/**
 * Starts and stops listening for the events that re-plant a Bluetooth scan of a type.
 */
interface BtReactivePlanter {
    fun startListening(btScanType: BtScanType)
    fun stopListening(btScanType: BtScanType)
}
