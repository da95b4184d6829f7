/*
 * Turns the location providers' states into a stream of the names of missing providers, reporting
 * every raw state to diagnostics along the way.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.locationcheck

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters.toDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.locationprovider.LocationProviderManager
import com.talvario.mobilesdk.drivedetector.internal.locationprovider.missing
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

// `missingProviders`: each emission of the location providers is pushed as a diagnostic event,
// then mapped to the names of the providers that are currently missing
internal class LocationCheckStageImpl(
    private val locationProviderManager: LocationProviderManager,
    private val diagnosticEventSink: DiagnosticEventSink,
    private val timeProvider: TimeProvider,
) : LocationCheckStage {
    /**
     * Because this is a getter, every read builds a new cold chain, and each collector subscribes
     * to the manager on its own.
     */
    override val missingProviders: Flow<List<String>>
        get() = locationProviderManager.getLocationProviders()
            .onEach {
                // Every upstream emission is reported before distinctUntilChanged drops repeats,
                // so two equal lists of missing names in a row reach collectors once but still
                // give two events; the timestamp is read as each emission is processed.
                val event = it.toDiagnosticEvent(timeProvider.systemMillis())
                diagnosticEventSink.pushEvent(event)
            }
            .map { it.filter { provider -> provider.missing }.map { missingProvider -> missingProvider.name } }
            .distinctUntilChanged()
}
