package com.talvario.mobilesdk.core.api.auth.error

/** Thrown by the authentication manager: Too many requests; try again later. */
class TooManyRequestsError : Exception("Too many requests; try again later.")
