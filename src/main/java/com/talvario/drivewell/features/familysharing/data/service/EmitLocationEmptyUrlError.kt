/*
 * Reports an empty location URL to the collector as a CommonResult.Error holding a synthetic 500
 * response.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits error when URL empty
 */
suspend fun FlowCollector<Any>.emitLocationEmptyUrlError() {
    val response = AppServerResponse().apply {
        httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
        rawBody = "Error url is empty"
    }
    // The flow receives this Error in place of a server result.
    emit(CommonResult.Error(response))
}
