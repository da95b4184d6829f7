/*
 * Wraps a SessionActivator so each activateSession call runs through slogged with the logger, the
 * method name and a map of argument strings. The delegate call runs as slogged's block. Both ids
 * go through redact with the injected PiiRedactor before entering the map.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.apilog.ApiLogger
import com.talvario.mobilesdk.core.tminternal.apilog.slogged
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator

internal class SessionActivatorLogger(
    private val delegate: SessionActivator,
    private val logger: ApiLogger,
    private val piiRedacter: PiiRedactor
) : SessionActivator {
    override suspend fun activateSession(
        sessionId: String?,
        userId: String?,
        shortUserId: Long,
        extraFields: Map<String, Any?>?
    ) = slogged(
        logger,
        "activateSession",
        mapOf(
            "sessionId" to redact(sessionId, piiRedacter),
            "userId" to redact(userId, piiRedacter),
            "shortUserId" to shortUserId.toString(),
            "extraFields" to "[REDACTED]"
        )
    ) {
        delegate.activateSession(
            sessionId,
            userId,
            shortUserId,
            extraFields
        )
    }
}
