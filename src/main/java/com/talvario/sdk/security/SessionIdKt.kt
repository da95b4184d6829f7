package com.talvario.sdk.security

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState

/**
 * Returns a logged-in state's sessionId extra, throwing IllegalStateException if missing or not a
 * String.
 */
internal fun AuthenticationState.LoggedIn.requireSessionId(): String {
    return extraFields["sessionId"] as? String
        ?: error("No sessionId")
}
