package com.talvario.mobilesdk.drivedetector.internal.event

/** The detector's event type under the name the monitors use. */
internal typealias DdEvent = Event
