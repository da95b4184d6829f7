/*
 * Logs, at info level, every effective SDK configuration that differs from the one before it, with
 * each value converted to a string.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration
import kotlinx.coroutines.flow.distinctUntilChanged

internal class EffectiveConfigurationLogger(
    private val sdkConfiguration: SdkConfiguration,
    private val log: SdkLogger
) : SuspendAction {
    companion object { private const val TAG = "EffectiveConfigurationLogger" }

    /**
     * Suspends for as long as effectiveConfig keeps emitting, so callers should run it in a
     * coroutine they can cancel.
     */
    override suspend fun runSuspend() {
        // distinctUntilChanged drops only consecutive equal maps; a value that returns after a
        // different one is logged again.
        sdkConfiguration.effectiveConfig.distinctUntilChanged().collect { config ->
            log.i(
                TAG,
                "Effective configuration changed",
                config.map { (key, value) -> key to value.toString() }.toMap(),
                null
            )
        }
    }
}
