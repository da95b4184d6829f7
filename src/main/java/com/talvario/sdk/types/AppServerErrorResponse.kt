/*
 * Holds the HTTP code, error code, error info, message and optional details of a failed server
 * reply, and asException repackages those same five values as an AppServerResponseException.
 */
package com.talvario.sdk.types

class AppServerErrorResponse(
    val httpCode: Int,
    val errorCode: AppServerErrorCode,
    val errorInfo: AppServerErrorInfo,
    val errorMessage: String,
    val errorDetails: String? = null
) {
    fun asException(): AppServerResponseException {
        return AppServerResponseException(httpCode, errorCode, errorInfo, errorMessage, errorDetails)
    }
}
