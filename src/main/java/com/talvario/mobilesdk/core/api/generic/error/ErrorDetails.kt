package com.talvario.mobilesdk.core.api.generic.error

/**
 * The error the server describes in its response body: a numeric code, the code's name and a
 * free text.
 */
data class ErrorDetails(
    val code: Int,
    val codeString: String?,
    val message: String?,
) {
    val errorCode get() = code
    val errorMessage get() = codeString
    val errorDetails get() = message
}
