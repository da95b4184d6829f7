package com.talvario.mobilesdk.core.api.auth.model

/** Whether a user is logged in, and if so who. */
sealed class AuthenticationState {
    /** [extraFields] holds the rest of the login data, the session id under "sessionId". */
    data class LoggedIn(
        val userId: String,
        val shortUserId: Long,
        val extraFields: Map<String, Any?>,
    ) : AuthenticationState()

    object LoggedOut : AuthenticationState() {
        override fun toString(): String = "LoggedOut"
    }
}
