/*
 * Emits a single locally built CommonResult.Error with httpCode 500 and the message "Error url is
 * empty". It sends nothing to the server.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any>.emitGetAppGroupsEmptyUrlError() {
    val aResponse = AppServerResponse().apply {
        this.httpCode = 500
        this.rawBody = "Error url is empty"
    }
    emit(
        CommonResult.Error(
            aResponse,
        ),
    )
}
