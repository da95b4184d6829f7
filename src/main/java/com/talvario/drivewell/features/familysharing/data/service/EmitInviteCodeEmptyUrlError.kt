/*
 * Turns an empty invite-code URL into a CommonResult.Error that wraps an AppServerResponse with
 * status 500 and a fixed message.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits error when URL is empty
 */
suspend fun FlowCollector<Any>.emitInviteCodeEmptyUrlError() {
    val response = AppServerResponse().apply {
        httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
        rawBody = "Error url is empty"
    }
    // Collectors get the same Error shape a failed server call produces.
    emit(CommonResult.Error(response))
}
