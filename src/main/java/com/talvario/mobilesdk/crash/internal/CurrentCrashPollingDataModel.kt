package com.talvario.mobilesdk.crash.internal

import java.time.ZonedDateTime

/**
 * A data model representing the crash polling.
 *
 * @property crashId the id of crash
 * @property state represents the status of the crash
 * @property intervalInMillis the amount of time to wait between polling intervals in milliseconds
 * @property maxTimeInMillis the maximum amount of time that polling attempts will last for in milliseconds
 * @property accidentStateUpdatedAt represents the date that the crash state was updated at
 */
internal data class CurrentCrashPollingDataModel(
    val crashId: String,
    val state: String,
    val intervalInMillis: Long,
    val maxTimeInMillis: Long,
    val accidentStateUpdatedAt: ZonedDateTime,
)
