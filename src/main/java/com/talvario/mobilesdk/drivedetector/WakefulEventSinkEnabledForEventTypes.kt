package com.talvario.mobilesdk.drivedetector

/** Reads a raw config value as its string form. */
internal val WakefulEventSinkEnabledForEventTypes = { it: Any -> it.toString() }
