package com.talvario.mobilesdk.core.api.generic.error

import java.io.IOException

/**
 * A response from [host] that was not successful: its HTTP status and message, the raw body and,
 * when the body could be read, the server's [details].
 */
class ServerError(
    val host: String,
    responseCode: Int,
    errorMessage: String,
    val errorMessageBody: String,
    errorDetails: ErrorDetails?,
) : IOException("Server error from $host: HTTP $responseCode $errorMessage") {
    val httpErrorCode = responseCode
    val httpErrorMessage = errorMessage
    val details = errorDetails
}
