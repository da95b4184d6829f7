/*
 * Carries a drive-end activity belief and its timestamp as an Event, so the time-based event flow
 * filters apply to it.
 */
package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity.DriveEndActivityBelief
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

data class DriveEndActivityBeliefEvent(
    override val time: DdTime,
    val belief: DriveEndActivityBelief,
): Event()
