/*
 * Converts a step count sample into a diagnostic record with the event's age and the age of the
 * sensor reading.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.StepCountDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.event.StepCountEvent
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter

/**
 * The event age comes from the event's time object and the payload age from raw nanoseconds, so
 * the two can differ when a reading arrives late.
 */
internal fun StepCountEvent.toDiagnosticEvent(
    ageFormatter: AgeFormatter
) = StepCountDiagnosticEvent(
    eventMillis = time.systemMillis,
    eventAge = ageFormatter.prettyAgeFromDdTime(time),
    payloadAge = ageFormatter.prettyAgeFromNanos(payload.timestampNanos),
    stepCount = payload.stepCount,
)
