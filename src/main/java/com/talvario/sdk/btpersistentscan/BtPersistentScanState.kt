package com.talvario.sdk.btpersistentscan

/**
 * Whether the persistent Bluetooth scan is turned on.
 */
interface BtPersistentScanState {
    val isBtPersistentScanEnabled: Boolean
}
