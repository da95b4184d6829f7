/*
 * Exposes the drive detector's object graph through plain accessors: five broadcast receivers, the
 * bootstrapper, the detector itself, timed wakelocks, and the debug and diagnostic sources. A
 * caller gets the graph from Builder by binding the Context and then calling build(), and reads
 * each object through its accessor.
 */
package com.talvario.mobilesdk.drivedetector.internal.di

import android.content.Context
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSource
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSource
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.Bootstrapper
import com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth.BluetoothReceiver
import com.talvario.mobilesdk.drivedetector.internal.datasources.boot.BootReceiver
import com.talvario.mobilesdk.drivedetector.internal.datasources.datacleared.DataClearedReceiver
import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceReceiver
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.UatReceiver
import com.talvario.mobilesdk.drivedetector.internal.wakelock.TimedWakelocks
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector

/** The drive detector's root graph, one per process (see DdInitializer). */
internal interface DriveDetectorComponent {
    fun bluetoothReceiver(): BluetoothReceiver
    fun bootReceiver(): BootReceiver
    fun bootstrapper(): Bootstrapper
    fun dataClearedReceiver(): DataClearedReceiver
    fun debugInfo(): DebugInfoSource
    fun diagnosticEventSource(): DiagnosticEventSource
    fun driveDetector(): DriveDetector
    fun geofenceReceiver(): GeofenceReceiver
    fun timedWakelocks(): TimedWakelocks
    /**
     * Gives the UatReceiver, whose onReceive takes the raw Intent and accepts null.
     */
    fun uatReceiver(): UatReceiver

    /**
     * bindContext returns the same Builder, so binding the Context and build() chain in one
     * expression.
     */
    interface Builder {
        fun bindContext(context: Context): Builder
        fun build(): DriveDetectorComponent
    }
}
