/*
 * Keeps the Bluetooth connectivity receiver in step with the effective SDK configuration and the
 * recording manager's WakeupBluetoothConnectivityManager flow, merged by BooleanAndCombiner.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingStarter
import app.sensor.TransformingFlow3
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.j_2

internal suspend fun RecordingStarter.bluetoothConnectivityJob() {
    // combine emits only once both flows have emitted, and collectLatest cancels an unfinished
    // receiver update when a newer value arrives.
    j_2.u(
        combine(
            TransformingFlow3(this@bluetoothConnectivityJob.sdkConfiguration.effectiveConfig, 14),
            TransformingFlow3(
                this.recordingManager
                    .createFlow("WakeupBluetoothConnectivityManager"),
                17
            ),
            BooleanAndCombiner()
        )
    ).collectLatest(this::enableBluetoothConnectivityReceiver)
}
