/*
 * Represents an outcome as either a Success holding data and an optional message, or an Error
 * holding the raw response.
 */
package com.talvario.drivewell.common.result

sealed interface CommonResult<out T, out U> {
	data class Success<T>(val data: T, val message: String? = null) : CommonResult<T, Nothing>
	data class Error<U>(val rawResponse: U) : CommonResult<Nothing, U>
}
