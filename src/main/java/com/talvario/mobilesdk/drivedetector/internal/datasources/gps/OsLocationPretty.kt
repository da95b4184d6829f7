/*
 * Formats an OsLocation as a one-line log string, taking its age from the DdTime conversion and
 * printing missing accuracy or speed as null.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import com.talvario.mobilesdk.drivedetector.internal.util.logging.prettyAgeFromDdTime

// Pretty utility logging functions.

internal fun OsLocation.getPretty(): String {
    return "OsLocation(age=${prettyAgeFromDdTime(this.getDdTime())}, " +
        "provider=$provider, " +
        "accuracy=${getAccuracyOrNull()}, " +
        "speed=${getSpeedOrNull()},speedAccuracy=${getSpeedAccuracyOrNull()})"
}
