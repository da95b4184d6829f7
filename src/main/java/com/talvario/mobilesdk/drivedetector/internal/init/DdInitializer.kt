/*
 * Builds the drive detector's dependency graph once per process and hands out its parts. kickoff
 * makes the component from the Context, sets the shared logging age formatter, starts the
 * bootstrapper's run on a global coroutine and pre-initializes CmtDriveDetector with this object.
 * initialize, deinitialize and every getter read the lateinit component, so kickoff must come
 * first or they throw UninitializedPropertyAccessException.
 */
package com.talvario.mobilesdk.drivedetector.internal.init

import android.content.Context
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSource
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSource
import com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth.BluetoothReceiver
import com.talvario.mobilesdk.drivedetector.internal.datasources.boot.BootReceiver
import com.talvario.mobilesdk.drivedetector.internal.datasources.datacleared.DataClearedReceiver
import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceReceiver
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.UatReceiver
import com.talvario.mobilesdk.drivedetector.internal.di.DaggerDriveDetectorComponent
import com.talvario.mobilesdk.drivedetector.internal.di.DriveDetectorComponent
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatterImpl
import com.talvario.mobilesdk.drivedetector.internal.util.logging.loggingAgeFormatter
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetector
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProviderImpl
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object DdInitializer {
    private lateinit var component: DriveDetectorComponent

    @OptIn(DelicateCoroutinesApi::class)
    fun kickoff(context: Context) {
        // Once the component is set, later kickoff calls do nothing, so the graph, formatter and
        // bootstrap run are made only on the first call.
        if (!::component.isInitialized) {
            val timeProvider = TimeProviderImpl(context.contentResolver)
            // The shared age formatter takes a time provider built on the context's content
            // resolver; it is assigned before the graph is built.
            loggingAgeFormatter = AgeFormatterImpl(timeProvider)
            component = DaggerDriveDetectorComponent.builder()
                .bindContext(context)
                .build()
            // Launch bootstrapper only once on process start.
            GlobalScope.launch {
                // This runs asynchronously, so kickoff returns without waiting for the bootstrap
                // run to finish.
                component.bootstrapper().run()
            }
            // The component is already assigned here, so any getter that CmtDriveDetector calls on
            // this object finds it ready.
            CmtDriveDetector.preInitialize(this)
        }
    }

    suspend fun initialize(configuration: CmtDriveDetectorConfiguration) {
        // Suspends until the bootstrapper finishes applying the configuration.
        component.bootstrapper().initialize(configuration)
    }

    suspend fun deinitialize() {
        component.bootstrapper().deinitialize()
    }

    fun getDriveDetector(): DriveDetector = component.driveDetector()

    fun getDiagnosticEventSource(): DiagnosticEventSource = component.diagnosticEventSource()
    fun getDebugInfo(): DebugInfoSource = component.debugInfo()
    fun getGeofenceReceiver(): GeofenceReceiver = component.geofenceReceiver()
    fun getUatReceiver(): UatReceiver = component.uatReceiver()
    fun getBootReceiver(): BootReceiver = component.bootReceiver()
    fun getBluetoothReceiver(): BluetoothReceiver = component.bluetoothReceiver()
    fun getDataClearedReceiver(): DataClearedReceiver = component.dataClearedReceiver()
}
