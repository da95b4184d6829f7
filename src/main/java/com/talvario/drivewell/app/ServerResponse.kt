/*
 * Server call outcome: Success wraps data; Error holds optional code, message and response.
 */
package com.talvario.drivewell.app

sealed class ServerResponse<out T> {
    data class Success<out T>(val data: T) : ServerResponse<T>()
    data class Error<out T>(val errorCode: Int?, val message: String? = null, val response: T? = null) : ServerResponse<T>()
}
