package com.talvario.sdk.btpersistentscan

import com.talvario.sdk.SdkComponentImpl

/**
 * Whether the persistent Bluetooth scan is turned on.
 */
interface BtPersistentScanState {
    val isBtPersistentScanEnabled: Boolean

    companion object {
        @JvmStatic
        fun get(): BtPersistentScanState = SdkComponentImpl.instance.btPersistentScanState
    }
}
