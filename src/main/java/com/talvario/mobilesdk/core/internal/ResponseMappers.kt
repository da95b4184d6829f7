package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Response
import com.talvario.mobilesdk.core.internal.auth.service.model.RegisterResponse

/**
 * refreshToken and extraFields always start empty. Both mappers build the token identically, so change
 * them together.
 */
internal fun LoginStep2Response.toAuthSession(): SessionToken = SessionToken(
    sessionId = sessionId,
    refreshToken = null,
    userId = userId,
    shortUserId = profile.shortUserId,
    extraFields = emptyMap(),
)

internal fun RegisterResponse.toAuthSession(): SessionToken = SessionToken(
    sessionId = sessionId,
    refreshToken = null,
    userId = userId,
    shortUserId = profile.shortUserId,
    extraFields = emptyMap(),
)
