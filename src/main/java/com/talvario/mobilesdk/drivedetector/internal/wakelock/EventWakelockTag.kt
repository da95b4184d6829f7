/*
 * Picks a wakelock tag from an event's concrete type, so that wakelocks held while handling events
 * can be told apart by their source.
 */
package com.talvario.mobilesdk.drivedetector.internal.wakelock

import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.BootEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.UatEvent

internal fun Event.getWakelockTag(): String {
    // Both geofence break and geofence error events share one tag. Any event type not listed here
    // falls back to the "Other" tag.
    return when (this) {
        is GeofenceBreakEvent, is GeofenceErrorEvent -> "Cmt.DriveDetector:Geofence"
        is LocationEvent -> "Cmt.DriveDetector:Location"
        is ActivityEvent -> "Cmt.DriveDetector:Activity"
        is UatEvent -> "Cmt.DriveDetector:Uat"
        is BootEvent -> "Cmt.DriveDetector:Boot"
        else -> "Cmt.DriveDetector:Other"
    }
}
