/*
 * Collects the UI mode type flow and pushes each value into the event sink as a UiModeOsEvent
 * stamped with the current time.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uimode

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.event.UiModeOsEvent
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.flow.FlowCollector

internal class UiModeRequesterImpl(
    private val timeProvider: TimeProvider,
    private val eventSink: EventSink,
    private val uiModeWrapper: UiModeWrapper
): UiModeRequester {

    @Suppress("NestedBlockDepth")
    override suspend fun run() {
        // run returns only when the flow completes, so it stays suspended while the flow keeps
        // emitting.
        uiModeWrapper.observeUiMode().collect(object : FlowCollector<Int> {
            // The timestamp is taken when the value reaches the collector, not when the broadcast
            // was sent.
            override suspend fun emit(value: Int) {
                eventSink.push(
                    UiModeOsEvent(
                        time = timeProvider.now(),
                        uiModeType = value
                    )
                )
            }

        })
    }
}
