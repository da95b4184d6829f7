/*
 * Emits a CommonResult.Error carrying a locally created 500 response when the profile-fields URL
 * is empty, so no request is made.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits error when url is empty
 */
suspend fun FlowCollector<Any>.emitProfileFieldsEmptyUrlError() {
    val response = AppServerResponse().apply {
        httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
        rawBody = "Error url is empty"
    }
    // Uses the same Error type the fetch functions emit for server failures.
    emit(CommonResult.Error(response))
}
