package com.talvario.mobilesdk.core.api.auth.error

/** Thrown by the authentication manager: The user identifier has no value. */
class InvalidUserIdentifierError : Exception("The user identifier has no value.")
