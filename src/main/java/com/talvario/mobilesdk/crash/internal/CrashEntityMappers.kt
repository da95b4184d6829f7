/*
 * Converts crash data between its network, database and domain forms. A CrashPrediction from the
 * crash-assist API becomes a stored CrashEntity, and a CrashEntity becomes either an InternalCrash
 * for internal use or a public Crash. Times arrive as UTC seconds and are parsed on the way in.
 * Extras are kept as a JSON string in the entity and expanded back into a map on the way out.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.internal.database.model.CrashEntity
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashPrediction
import com.talvario.mobilesdk.util.tminternal.mapper.toMap
import com.talvario.mobilesdk.util.tminternal.util.parseFromUtcSeconds
import org.json.JSONObject

internal fun CrashPrediction.toEntity(): CrashEntity {
    // correlationId always starts as null here. A missing extras object is stored as "{}", so
    // JSONObject(extras) in the two mappers below always gets parseable text.
    return CrashEntity(
        crashId = crashNotificationId,
        confirmed = userVerified.toConfirmationState(),
        latLng = location?.let { CrashLatLngEntity(it.lat, it.lng) },
        crashEscalationStateEntity = (
            escalationState
        ).parseConfirmation(),
        time = parseFromUtcSeconds(predictionTime),
        pushExpiresAt = pushExpiresAt?.let { parseFromUtcSeconds(it) },
        correlationId = null,
        accidentStateUpdatedAt = parseFromUtcSeconds(accidentStateUpdatedAt),
        extras = extras?.toString() ?: "{}"
    )
}

internal fun CrashEntity.toCrashInfo(): InternalCrash {
    return InternalCrash(
        crashId = crashId,
        confirmed = confirmed.toCrashConfirmation(),
        latLng = latLng.toLatLng(),
        time = time,
        accidentStateUpdatedAt = accidentStateUpdatedAt,
        confirmationEndTime = pushExpiresAt,
        correlationId = correlationId,
        extraFields = JSONObject(extras).toMap()
    )
}

internal fun CrashEntity.toCrash(): Crash {
    return Crash(
        crashId = crashId,
        confirmation = confirmed.toCrashConfirmation(),
        latLng = latLng.toLatLng(),
        time = time,
        escalationState = crashEscalationStateEntity.toEscalationState(),
        pushExpiresAt = pushExpiresAt,
        extras = JSONObject(extras).toMap()
    )
}
