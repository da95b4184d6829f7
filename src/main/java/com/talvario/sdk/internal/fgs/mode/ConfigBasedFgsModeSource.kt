/*
 * Derives an FgsMode from two boolean inputs: whether the effective SDK configuration enables UDD
 * and whether the UAA repository reports enabled. combine emits only after both inputs have
 * produced a value, then recomputes the mode on each change, and repeated modes are dropped before
 * logging. The result is shared with a replay of one, so late collectors get the latest mode at
 * once.
 */
package com.talvario.sdk.internal.fgs.mode

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.isUddEnabled
import com.talvario.sdk.internal.uaa.UaaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

/**
 * SharingStarted.Eagerly starts collecting in the given scope as soon as an instance is built.
 */
internal class ConfigBasedFgsModeSource(
    sdkConfiguration: SdkConfiguration,
    uaaRepository: UaaRepository,
    coroutineScope: CoroutineScope
) : FgsModeSource {

    // UAA takes precedence over UDD, which takes precedence over the legacy mode
    override val fgsMode: Flow<FgsMode> =
        combine(
            sdkConfiguration.effectiveConfig
                .map { it.isUddEnabled() }
                .distinctUntilChanged(),
            uaaRepository.isEnabled()
        ) { uddEnabled, uaaEnabled ->
            when {
                uaaEnabled -> FgsMode.Uaa
                uddEnabled -> FgsMode.Udd
                else -> FgsMode.Legacy
            }
        }
        .distinctUntilChanged()
        .onEach { mode -> LogIt.i(TAG, "Fgs mode changed", mapOf("mode" to mode.name)) }
        .shareIn(coroutineScope, SharingStarted.Eagerly, replay = 1)

    companion object {
        const val TAG = "FgsMode"
    }
}
