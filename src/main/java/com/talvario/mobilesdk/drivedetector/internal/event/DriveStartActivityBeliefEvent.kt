/*
 * Carries a drive-start activity belief and its timestamp as an Event, so the time-based event
 * flow filters apply to it.
 */
package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityBelief
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

data class DriveStartActivityBeliefEvent(
    override val time: DdTime,
    val belief: DriveStartActivityBelief,
): Event()
