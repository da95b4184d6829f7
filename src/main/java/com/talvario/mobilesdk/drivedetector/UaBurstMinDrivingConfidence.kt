package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Lenients

/** Reads a raw config value leniently as an int. */
internal val UaBurstMinDrivingConfidence = { it: Any -> Lenients.lenientInt(it) }
