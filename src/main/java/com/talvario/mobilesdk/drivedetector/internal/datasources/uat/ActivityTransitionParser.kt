package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import com.google.android.gms.location.ActivityTransition

/** Parses the configured transitions list (e.g. "vehicle, walking") into activity transitions. */
internal interface ActivityTransitionParser {
    fun parse(serialized: String): Set<ActivityTransition>
}
