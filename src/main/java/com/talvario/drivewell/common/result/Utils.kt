package com.talvario.drivewell.common.result

import com.talvario.sdk.CLog
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

@PublishedApi internal const val TAG = "ApiResultUtils"

/**
 * Converts this string to requested [T] data model.
 */
inline fun <reified T> String.toDomainModel(): T? {
    // Any parse failure yields null, so callers cannot tell malformed JSON from a body that parses
    // to null, such as the text "null".
    return try {
        GsonBuilder()
            .create()
            .fromJson(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        CLog.e(TAG, "Incorrect data format: $this", e)
        null
    }
}

/**
 * Converts this string to requested [ServerErrorResponse.ApiV1] data model.
 */
fun String.toV1ErrorModel(): ServerErrorResponse.ApiV1 =
    try {
        // The !! turns a null parse into an exception so the fallback below also covers it.
        GsonBuilder()
            .create()
            .fromJson(this, ServerErrorResponse.ApiV1::class.java)!!
    } catch (e: Exception) {
        CLog.e(TAG, "Incorrect response data format: $this", e)
        ServerErrorResponse.ApiV1(detail = ServerErrorResponse.ApiV1.Detail(this))
    }

/**
 * Try to convert incoming raw data to requested [T] domain model.
 * If conversion fails then return raw data with [ServerErrorResponse.ApiV1] information.
 */
inline fun <reified T> CommonResult.Success<String>.withDomainModelOrV1Error(): CommonResult<T, ServerErrorResponse.ApiV1> {
    val result = data.toDomainModel<T>()
    // Any null result, malformed or JSON null, is reparsed as a V1 error body.
    return if (result != null) {
        CommonResult.Success(result, message)
    } else {
        CommonResult.Error(data.toV1ErrorModel())
    }
}
