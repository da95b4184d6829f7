package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Lenients

/** Reads a raw config value leniently as a duration. */
internal val TripFreshLocationInterval = { it: Any -> Lenients.lenientDuration(it) }
