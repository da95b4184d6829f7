package com.talvario.mobilesdk.core.api.auth.error

/** Thrown by the authentication manager: The account is already registered. */
class AlreadyRegisteredError : Exception("The account is already registered.")
