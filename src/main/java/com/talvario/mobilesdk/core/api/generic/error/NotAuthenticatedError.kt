package com.talvario.mobilesdk.core.api.generic.error

/** Thrown when a call needs a logged-in user and there is no session. */
class NotAuthenticatedError : Exception("Not authenticated.")
