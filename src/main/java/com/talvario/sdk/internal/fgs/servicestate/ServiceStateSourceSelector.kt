/*
 * Picks one of three service state sources according to the current FGS mode and republishes that
 * source's states as a single shared flow. Each mode is mapped to a source, and a repeated pick of
 * the same source is dropped. flatMapLatest cancels collection of the previous source before
 * following the new one. Every switch and every state is logged.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.internal.fgs.FgsModule
import com.talvario.sdk.internal.fgs.mode.FgsMode
import com.talvario.sdk.internal.fgs.mode.FgsModeSource
import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

class ServiceStateSourceSelector(
    fgsModeSource: FgsModeSource,
    @FgsModule.LegacyOnly private val legacyOnlySource: ServiceStateSource,
    @FgsModule.UddOnly private val uddOnlySource: ServiceStateSource,
    @FgsModule.Uaa private val uaaSource: ServiceStateSource,
    scope: CoroutineScope,
) : ServiceStateSource {
    /**
     * Sharing starts eagerly in scope at construction and replays one value, so late collectors
     * get the latest state; nothing is replayed until the chosen source first emits.
     */
    override val serviceState: Flow<ServiceState> = fgsModeSource
        .fgsMode
        .map { selectServiceStateSource(it) }
        .distinctUntilChanged()
        .onEach { logChange(it) }
        .flatMapLatest { source ->
            source.serviceState.onEach { logStateChange(it) }
        }
        .shareIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            replay = 1,
        )

    /**
     * The when has no else branch, so it compiles only while every FgsMode is mapped here.
     */
    private fun selectServiceStateSource(mode: FgsMode): ServiceStateSource = when (mode) {
        FgsMode.Legacy -> legacyOnlySource

        FgsMode.Udd -> uddOnlySource

        FgsMode.Uaa -> uaaSource
    }

    private fun logChange(source: ServiceStateSource) {
        LogIt.i(
            TAG,
            "Switching service state source.",
            mapOf(
                "source" to source.describe(),
            ),
        )
    }

    /**
     * Names the known source classes for the log; any other implementation falls back to its class
     * simple name.
     */
    private fun ServiceStateSource.describe(): String = when (this) {
        is LegacyOnlyServiceStateSource -> "LegacyOnly"

        is UddOnlyServiceStateSource -> "UddOnly"

        is UaaServiceStateSource -> "Uaa"

        else -> this::class.simpleName.toString()
    }

    private fun logStateChange(state: ServiceState) {
        LogIt.i(
            TAG,
            "Service state changed.",
            mapOf("state" to state.toString()),
        )
    }

    companion object {
        const val TAG = "ServiceStateSourceSelector"
    }
}
