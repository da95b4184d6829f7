package com.talvario.mobilesdk.crash.api.crashmanagement.model

import java.time.ZonedDateTime

/**
 * A crash detected for this driver, as the crash-assist service reports it.
 *
 * @property confirmation the driver's answer so far.
 * @property pushExpiresAt until when the driver can still answer, when the service gives one.
 */
data class Crash(
    val crashId: String,
    val confirmation: CrashConfirmation,
    val latLng: LatLng?,
    val time: ZonedDateTime,
    val escalationState: EscalationState,
    val pushExpiresAt: ZonedDateTime?,
    val extras: Map<String, Any>,
) {
    val confirmed get() = confirmation
    val confirmationEndTime get() = pushExpiresAt
    val extraFields get() = extras
}
