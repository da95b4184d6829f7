package com.talvario.mobilesdk.core.api.generic.error

/**
 * The error the server describes in its response body: a numeric code, the code's name and a
 * free text.
 */
data class ErrorDetails(
    val errorCode: Int,
    val errorMessage: String?,
    val errorDetails: String?,
)
