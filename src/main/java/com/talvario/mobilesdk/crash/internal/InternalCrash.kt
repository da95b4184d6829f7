package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import java.time.ZonedDateTime

/**
 * An internal model of a crash, holding the extra data that is needed inside the SDK.
 */
internal data class InternalCrash(
    val crashId: String,
    val confirmed: CrashConfirmation,
    val latLng: LatLng?,
    val time: ZonedDateTime,
    val accidentStateUpdatedAt: ZonedDateTime,
    val confirmationEndTime: ZonedDateTime?,
    val correlationId: String?,
    val extraFields: Map<String, Any>,
)
