package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Lenients

/** Reads a raw config value leniently as a boolean. */
internal val UaBurstHoldsWakelock = { it: Any -> Lenients.lenientBoolean(it) }
