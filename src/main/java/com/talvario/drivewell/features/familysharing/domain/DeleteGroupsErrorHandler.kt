/*
 * Turns a DeleteGroups failure into an Error result with HTTP 500 and the exception message, and
 * emits it instead of rethrowing.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector
import java.net.HttpURLConnection

/**
 * Error handler for DeleteGroups.
 */
internal suspend fun deleteGroupsErrorHandler(
    collector: FlowCollector<CommonResult<String, AppServerResponse>>,
    e: Throwable
) {
    val error = AppServerResponse().apply {
        httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
        // A null message becomes the text "null" here.
        rawBody = e.message.toString()
    }
    collector.emit(CommonResult.Error(error))
}
