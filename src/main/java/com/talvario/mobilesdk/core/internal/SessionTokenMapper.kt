package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity

/**
 * Every field is copied, including the refresh token, so the entity and the token convert in both
 * directions without loss.
 */
internal fun SessionTokenEntity.toSession(): SessionToken {
    return SessionToken(
            sessionId = asSessionId(),
            refreshToken = asRefreshToken(),
            userId = asUserId(),
            shortUserId = asShortUserId(),
            extraFields = asExtraFields(),
    )
}

/**
 * A null session becomes EmptyState. The refresh token is never exposed in the API event.
 */
internal fun toApiSession(session: SessionToken?): SessionEvent {
    return session?.let {
        ValidSession(
            sessionId = it.asSessionId(),
            userId = it.asUserId(),
            shortUserId = it.asShortUserId(),
            extraFields = it.asExtraFields(),
        )
    } ?: EmptyState
}

internal fun SessionToken.toEntity(): SessionTokenEntity {
    return SessionTokenEntity(
        sessionId = asSessionId(),
        refreshToken = asRefreshToken(),
        userId = asUserId(),
        shortUserId = asShortUserId(),
        extraFields = asExtraFields(),
    )
}
