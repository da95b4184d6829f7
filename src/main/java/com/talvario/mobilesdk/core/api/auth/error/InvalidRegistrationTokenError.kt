package com.talvario.mobilesdk.core.api.auth.error

/** Thrown by the authentication manager: The registration token is not valid. */
class InvalidRegistrationTokenError : Exception("The registration token is not valid.")
