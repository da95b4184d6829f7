/*
 * Builds a one-line debug string for a Geofence, passing the AgeFormatter on to the pretty
 * functions of the id and the location; a null initial trigger prints as null.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.pretty
import com.talvario.mobilesdk.drivedetector.internal.util.pretty
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter

internal fun Geofence.pretty(ageFormatter: AgeFormatter): String {
    return "Geofence(" +
            "id=${id.pretty(ageFormatter)}," +
            "transition=${transition.pretty}," +
            "initialTrigger=${initialTrigger?.pretty}," +
            "location=${location.pretty(ageFormatter)}," +
            "radius=$radius)"
}
