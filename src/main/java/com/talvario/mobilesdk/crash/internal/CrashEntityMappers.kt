package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.internal.database.model.CrashEntity
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashPrediction
import com.talvario.mobilesdk.util.tminternal.mapper.toMap
import com.talvario.mobilesdk.util.tminternal.util.parseFromUtcSeconds
import org.json.JSONObject

/**
 * Times arrive as UTC seconds and are parsed here; missing extras are stored as "{}" so both
 * mappers below can always build a JSONObject.
 */
internal fun CrashPrediction.toEntity(): CrashEntity {
    return CrashEntity(
        crashId = crashNotificationId,
        confirmed = toConfirmationState(userVerified),
        latLng = location?.let { LatLngEntity2(it.latitude, it.longitude) },
        crashEscalationStateEntity = CrashConfirmationMapper.toEscalationState(
            escalationState
        ),
        time = predictionTime.parseFromUtcSeconds(),
        pushExpiresAt = pushExpiresAt?.let { it.parseFromUtcSeconds() },
        correlationId = null,
        accidentStateUpdatedAt = accidentStateUpdatedAt.parseFromUtcSeconds(),
        extras = extras?.toString() ?: "{}"
    )
}

/**
 * InternalCrash is built without escalation state, unlike toCrash below.
 */
internal fun CrashEntity.toCrashInfo(): InternalCrash {
    return InternalCrash(
        crashId = crashId,
        confirmation = toCrashConfirmation(confirmed),
        latLng = latLng?.let { LatLngMappers.toLatLng(it) },
        time = time,
        accidentStateUpdatedAt = accidentStateUpdatedAt,
        pushExpiresAt = pushExpiresAt,
        correlationId = correlationId,
        extras = JSONObject(extras).toMap()
    )
}

internal fun CrashEntity.toCrash(): Crash {
    return Crash(
        crashId = crashId,
        confirmation = toCrashConfirmation(confirmed),
        latLng = latLng?.let { LatLngMappers.toLatLng(it) },
        time = time,
        escalationState = CrashConfirmationMapper.toEscalationState(crashEscalationStateEntity),
        pushExpiresAt = pushExpiresAt,
        extras = JSONObject(extras).toMap()
    )
}
