package com.talvario.mobilesdk.core.api.generic.error

import java.io.IOException

/**
 * A response from [host] that was not successful: its HTTP status and message, the raw body and,
 * when the body could be read, the server's [details].
 */
class ServerError(
    val host: String,
    val httpErrorCode: Int,
    val httpErrorMessage: String,
    val errorMessageBody: String,
    val details: ErrorDetails?,
) : IOException("Server error from $host: HTTP $httpErrorCode $httpErrorMessage")
