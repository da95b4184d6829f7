/*
 * Turns the foreground service manager's running flag into device events. `run` collects
 * `isRunning`, maps each Boolean to a start or stop event and records it through the device events
 * manager.
 */
package com.talvario.sdk.internal.fgs.diag

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.tuple.DeviceEvent
import kotlinx.coroutines.flow.map

class ForegroundServiceDeviceEventReporter(
    private val deviceEventManager: DeviceEventsManagerInterface,
    private val cmtFgsManager: CmtFgsManager,
) {

    interface Factory {
        fun create(cmtFgsManager: CmtFgsManager): ForegroundServiceDeviceEventReporter
    }

    /**
     * Suspends for as long as `isRunning` keeps emitting. Every emission is recorded, including
     * one that repeats the previous value, because nothing here filters duplicates.
     */
    suspend fun run() {
        cmtFgsManager
            .isRunning
            .map { isRunning -> isRunning.toDeviceEvent() }
            .collect { event -> deviceEventManager.record(event) }
    }

    private fun Boolean.toDeviceEvent(): DeviceEvent {
        return when (this) {
            true -> DeviceEvent.FOREGROUND_SERVICE_START
            else -> DeviceEvent.FOREGROUND_SERVICE_STOP
        }
    }
}
