/*
 * Holds the four collaborators given at construction and passes the same ones to each
 * LegacyBtScanBootstrapper that create builds, so every call returns a new bootstrapper sharing
 * them.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface

/**
 * Creates [LegacyBtScanBootstrapper] instances.
 */
class LegacyBtScanBootstrapperFactory constructor(
    private val coreEnv: CoreEnv,
    private val tagEnv: TagEnv,
    private val btScan8WorkScheduler: BtScan8WorkScheduler,
    private val nonStartManager: NonStartManagerInterface,
) {
    fun create(): LegacyBtScanBootstrapper =
        LegacyBtScanBootstrapper(coreEnv, tagEnv, btScan8WorkScheduler, nonStartManager)
}
