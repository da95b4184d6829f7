package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Response
import com.talvario.mobilesdk.core.internal.auth.service.model.RegisterResponse

/**
 * userUuid and settings always start empty. Both mappers build the token identically, so change
 * them together.
 */
internal fun LoginStep2Response.toAuthSession(): SessionToken = SessionToken(
    sessionId = f(),
    userUuid = null,
    tripServiceJwt = h(),
    refreshJwt = d().E(),
    settings = emptyMap(),
)

internal fun RegisterResponse.toAuthSession(): SessionToken = SessionToken(
    sessionId = f(),
    userUuid = null,
    tripServiceJwt = h(),
    refreshJwt = d().E(),
    settings = emptyMap(),
)
