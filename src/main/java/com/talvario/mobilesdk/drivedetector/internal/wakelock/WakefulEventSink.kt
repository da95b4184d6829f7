package com.talvario.mobilesdk.drivedetector.internal.wakelock

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.udd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * Passes every event on to [eventSink]. When `udd.wakefulEventSink.enabled` is on and the event's
 * type (e.g. "location" for a LocationEvent) is listed in `enabledForEventTypes`, it first holds a
 * wakelock for `udd.wakefulEventSink.duration`, so the device stays awake while the event is
 * handled. The configuration is followed in [globalScope]; until it arrives the defaults apply.
 */
internal class WakefulEventSink(
    private val eventSink: EventSink,
    private val timedWakelocks: TimedWakelocks,
    sdkConfiguration: CmtDriveDetectorSdkConfiguration,
    globalScope: CoroutineScope,
) : EventSink {
    private val config = sdkConfiguration.effectiveConfig
        .stateIn(globalScope, SharingStarted.Eagerly, emptyMap())

    override fun push(event: Event) {
        val settings = config.value.udd.wakefulEventSink
        if (settings.enabled.value && event.typeName() in settings.enabledForEventTypes.value.split(',').map { it.trim() }) {
            timedWakelocks.addRequest(settings.duration.value, event.getWakelockTag())
        }
        eventSink.push(event)
    }

    private fun Event.typeName(): String =
        javaClass.simpleName.removeSuffix("Event").replaceFirstChar { it.lowercase() }
}
