/*
 * Derives from raw OS UI mode events a state flow that tells whether the device is in car mode.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.uimode

import android.content.res.Configuration
import com.talvario.mobilesdk.drivedetector.internal.event.UiModeEvent
import com.talvario.mobilesdk.drivedetector.internal.event.UiModeOsEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class UiModeMonitorImpl(scope: CoroutineScope, events: Flow<Event>) :
    UiModeMonitor {
    /**
     * Starts collecting in scope at construction because of the eager sharing, so the latest mode
     * is kept even without subscribers; until the first OS event it holds Unknown stamped with
     * DdTime.ZERO.
     */
    private val _uiMode: StateFlow<UiModeEvent> = events.filterIsInstance<UiModeOsEvent>()
        .map { it.toUiModeEvent() }
        .stateIn(scope, SharingStarted.Eagerly, UiModeEvent(DdTime.ZERO, UiMode.Unknown));

    private fun UiModeOsEvent.toUiModeEvent() = UiModeEvent(
        time = time,
        uiMode = when (uiModeType) {
            // Only the car type maps to Car and every other type maps to Other.
            Configuration.UI_MODE_TYPE_CAR -> UiMode.Car
            else -> UiMode.Other
        })

    override val uiMode: StateFlow<UiModeEvent> = _uiMode
}
