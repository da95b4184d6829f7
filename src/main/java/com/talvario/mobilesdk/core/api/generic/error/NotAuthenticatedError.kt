package com.talvario.mobilesdk.core.api.generic.error

import java.io.IOException

/**
 * Thrown when a call needs a logged-in user and there is no session. The auth interceptor throws it
 * inside OkHttp's call, which hands only an IOException to the caller (anything else it rethrows on
 * its dispatcher thread), as it does ServerError.
 */
class NotAuthenticatedError : IOException("Not authenticated.")
