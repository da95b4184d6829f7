package com.talvario.mobilesdk.crash.api.crashmanagement.model

import java.time.ZonedDateTime

/**
 * A crash detected for this driver, as the crash-assist service reports it.
 *
 * @property confirmed the driver's answer so far.
 * @property confirmationEndTime until when the driver can still answer, when the service gives one.
 */
data class Crash(
    val crashId: String,
    val confirmed: CrashConfirmation,
    val latLng: LatLng?,
    val time: ZonedDateTime,
    val escalationState: EscalationState,
    val confirmationEndTime: ZonedDateTime?,
    val extraFields: Map<String, Any>,
)
