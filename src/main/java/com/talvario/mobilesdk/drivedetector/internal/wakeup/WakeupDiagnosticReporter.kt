package com.talvario.mobilesdk.drivedetector.internal.wakeup

import com.talvario.mobilesdk.drivedetector.internal.event.Event

/** Reports the events that woke the detector as wakeup diagnostics. */
internal interface WakeupDiagnosticReporter {
    fun handleEvent(event: Event)

    suspend fun run()
}
