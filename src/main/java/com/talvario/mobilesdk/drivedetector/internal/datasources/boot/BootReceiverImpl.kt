/*
 * Turns a boot notification into a BootEvent stamped with the current time from the time provider.
 * It pushes the event into the event sink marked with the Bootstrapper qualifier.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.boot

import android.content.Intent

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.BootstrapperModule
import com.talvario.mobilesdk.drivedetector.internal.event.BootEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

internal class BootReceiverImpl(
    private val timeProvider: TimeProvider,
    @BootstrapperModule.Bootstrapper private val eventSink: EventSink
) : BootReceiver {
    /**
     * The intent is never read, so any intent, including null, yields the same event.
     */
    override fun onReceive(intent: Intent?) {
        eventSink.push(BootEvent(timeProvider.now()))
    }
}
