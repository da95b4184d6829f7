/*
 * Renders a GeofenceId for logs as its type and its age since plantTime, using the given
 * AgeFormatter.
 */
@file:JvmName("GeofenceIdKt")

package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import com.talvario.mobilesdk.drivedetector.internal.geofence.pretty
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter

internal fun GeofenceId.pretty(ageFormatter: AgeFormatter): String {
    return "GeofenceId(type=${type.pretty},age=${ageFormatter.prettyAgeFromDdTime(plantTime)})"
}
