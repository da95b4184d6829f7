/*
 * Converts sessions between the stored entity, the internal SessionToken and the SessionEvent
 * handed out by the API. toSession and toEntity copy the same five fields in each direction, while
 * toApiSession leaves out refreshToken, so the event it builds never carries it.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity

internal fun SessionTokenEntity.toSession(): SessionToken {
    return SessionToken(
            sessionId = sessionId,
            refreshToken = refreshToken,
            userId = userId,
            shortUserId = shortUserId,
            extraFields = extraFields,
    )
}

/**
 * A null session maps to EmptyState; otherwise a ValidSession is built from the token.
 */
internal fun toApiSession(session: SessionToken?): SessionEvent {
    return session?.let {
        ValidSession(
            sessionId = it.sessionId,
            userId = it.userId,
            shortUserId = it.shortUserId,
            extraFields = it.extraFields,
        )
    } ?: EmptyState
}

internal fun SessionToken.toEntity(): SessionTokenEntity {
    return SessionTokenEntity(
        sessionId = sessionId,
        refreshToken = refreshToken,
        userId = userId,
        shortUserId = shortUserId,
        extraFields = extraFields,
    )
}
