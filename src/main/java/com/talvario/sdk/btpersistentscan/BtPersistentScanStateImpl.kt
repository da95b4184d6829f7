/*
 * Reports whether persistent Bluetooth scanning is enabled by re-reading the configuration on each
 * access.
 */
package com.talvario.sdk.btpersistentscan

import com.talvario.sdk.InternalConfiguration

internal class BtPersistentScanStateImpl(private val config: InternalConfiguration) : BtPersistentScanState {
    override val isBtPersistentScanEnabled
        get() = config.isBtPersistentScanEnabled
}
