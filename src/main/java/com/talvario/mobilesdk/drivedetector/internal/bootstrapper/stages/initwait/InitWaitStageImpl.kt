/*
 * Manages the SDK's Android components around init and teardown. initialize and deinitialize
 * switch the drive detector package's components on or off in bulk, notify the dirty geofence
 * tracker, and push a timestamped diagnostic event naming the action. run then keeps the Bluetooth
 * receiver's enabled state in step with each effective configuration. The receiver is left out of
 * the bulk enable so that only the configuration decides whether it runs, while deinitialize turns
 * it off along with everything else.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.initwait

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth.BluetoothBroadcastReceiver
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.InitActionDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.drivedetector.internal.util.globalAggregateCarConnectionMonitorConfig
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import com.talvario.mobilesdk.drivedetector.util.tminternal.componentenabler.ComponentEnabler
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import javax.inject.Inject

internal class InitWaitStageImpl @Inject constructor(
    private val diagnosticEventSink: DiagnosticEventSink,
    private val componentEnabler: ComponentEnabler,
    private val timeProvider: TimeProvider,
    private val dirtyGeofenceTracker: DirtyGeofenceTracker,
) : InitWaitStage {

    private val log = logger("DD.InitWaitStage")

    override suspend fun initialize(configuration: CmtDriveDetectorConfiguration) {
        log.i("initialize", mapOf("configuration" to configuration.toString()))
        val sdkConfig = configuration.sdkConfiguration
        dirtyGeofenceTracker.onInitialized(sdkConfig)
        // The Bluetooth receiver is excluded here so initialize never switches it on regardless of
        // its config flag. run sets its state instead.
        componentEnabler.enableComponents(
            className = "com.talvario.mobilesdk.drivedetector",
            enable = true,
            exceptions = listOf(
                BluetoothBroadcastReceiver::class.java
            )
        )

        pushDiagnosticEvent("initialize")
    }

    override suspend fun deinitialize() {
        log.i("deinitialize")
        dirtyGeofenceTracker.onDeinitialized()
        // The exception list is empty, so this disables every matched component, the Bluetooth
        // receiver included.
        componentEnabler.enableComponents(
            className = "com.talvario.mobilesdk.drivedetector",
            enable = false,
            exceptions = emptyList()
        )

        pushDiagnosticEvent("deinitialize")
    }

    /**
     * Collects the effectiveConfig flow, so this suspends until that flow completes or the caller
     * cancels the coroutine.
     */
    override suspend fun run(configuration: CmtDriveDetectorConfiguration) {
        enableDynamicComponents(configuration)
    }

    private suspend fun enableDynamicComponents(configuration: CmtDriveDetectorConfiguration) {
        // Re-applies the flag on every emission, even when it has not changed. For example,
        // emissions of false then true disable the receiver and then enable it again.
        configuration.sdkConfiguration.effectiveConfig.collect { effectiveConfig ->
            val enabled =
                effectiveConfig.globalAggregateCarConnectionMonitorConfig.bluetoothMonitorConfig.enabled
            log.d("Enabling dynamic components", mapOf("bluetooth" to enabled.toString()))
            componentEnabler.enableComponent(
                BluetoothBroadcastReceiver::class.java.name,
                enabled
            )
        }
    }

    /**
     * Stamps the event with the current system millis and records which action, "initialize" or
     * "deinitialize", produced it.
     */
    private suspend fun pushDiagnosticEvent(source: String) {
        val event = InitActionDiagnosticEvent(
            eventMillis = timeProvider.systemMillis(),
            action = source,
        )
        diagnosticEventSink.pushEvent(event)
    }
}
