/*
 * Turns each distinct effective SDK configuration into a diagnostic event. run collects the
 * configuration flow and skips consecutive equal maps. For each remaining map it pushes a
 * ConfigUpdatedEvent stamped with the current system time.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.ConfigUpdatedEvent
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.flow.distinctUntilChanged

class ConfigurationDiagnosticReporterImpl(
    private val cmtDriveDetectorSdkConfiguration: CmtDriveDetectorSdkConfiguration,
    private val diagnosticEventSink: DiagnosticEventSink,
    private val timeProvider: TimeProvider
) : ConfigurationReporter {

    override suspend fun run() {
        // Values are stringified and the map is sorted by key, so the event payload has a stable
        // order. collect suspends until the flow completes or the calling coroutine is cancelled.
        cmtDriveDetectorSdkConfiguration.effectiveConfig.distinctUntilChanged().collect { config ->
            diagnosticEventSink.pushEvent(
                ConfigUpdatedEvent(
                    timeProvider.systemMillis(),
                    config.mapValues { it.value.toString() }.toSortedMap()
                )
            )
        }
    }
}
