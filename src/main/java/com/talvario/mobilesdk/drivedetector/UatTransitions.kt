package com.talvario.mobilesdk.drivedetector

/** Reads a raw config value as its string form. */
val UatTransitions = { it: Any -> it.toString() }
