/*
 * Formats an EventLocation for logs as the ages of its event and payload times plus its accuracy,
 * leaving out the coordinates; the property form uses the shared logging formatter.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter
import com.talvario.mobilesdk.drivedetector.internal.util.logging.loggingAgeFormatter

val EventLocation.pretty: String
    get() = pretty(loggingAgeFormatter)

fun EventLocation.pretty(ageFormatter: AgeFormatter): String = "EventLocation(" +
        "eventAge=${ageFormatter.prettyAgeFromDdTime(time)}, " +
        "payloadAge=${ageFormatter.prettyAgeFromDdTime(payloadTime)}, " +
        "accuracy=$accuracy" +
        ")"
