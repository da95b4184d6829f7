/*
 * Adapts a Bootstrapper to the EventSink interface. Each pushed event goes straight to handleEvent
 * in the same call, with no queueing or filtering.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink

internal class BootstrapperEventSink(private val bootstrapper: Bootstrapper) : EventSink {
    override fun push(event: Event) {
        bootstrapper.handleEvent(event)
    }
}
