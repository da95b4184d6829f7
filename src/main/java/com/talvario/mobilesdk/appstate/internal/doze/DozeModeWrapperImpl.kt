package com.talvario.mobilesdk.appstate.internal.doze

import android.os.PowerManager

import com.talvario.mobilesdk.appstate.tminternal.doze.DozeModeWrapper
import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Implementation of [DozeModeWrapper] providing observable information about the device's
 * Doze mode state.
 *
 * Doze mode is a power-saving feature that defers background CPU and network activity
 * for apps when a device is unused for long periods of time. This wrapper allows observation
 * of when the device enters or exits this mode.
 *
 * @param powerManager The system service for managing power-related features, used to query
 *   Doze mode status.
 * @param broadcastFlow A utility to observe a flow of broadcasted system intents.
 */
class DozeModeWrapperImpl(
    private val broadcastFlow: BroadcastFlow,
    private val powerManager: PowerManager,
) : DozeModeWrapper {

    /**
     * Observes changes to the device's Doze mode status.
     *
     * The flow will emit the current Doze mode status immediately upon subscription and then
     * re-emit whenever the Doze mode status changes. The emitted boolean value is `true` if the
     * device is currently in Doze mode (idle mode) and `false` otherwise.
     *
     * It listens to the [PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED] broadcast to detect changes.
     *
     * @return A [Flow] emitting Boolean values, where `true` indicates the device is in Doze mode,
     *   and `false` indicates it's not.
     */
    override fun observeDozeMode(): Flow<Boolean> = broadcastFlow
        .broadcasts(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        .map { powerManager.isDeviceIdleMode }
        .onStart { emit(powerManager.isDeviceIdleMode) }
}
