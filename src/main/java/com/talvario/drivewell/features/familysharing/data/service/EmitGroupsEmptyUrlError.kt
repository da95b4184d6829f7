/*
 * Without any network call, emits one CommonResult.Error whose AppServerResponse has code 500 and
 * rawBody "Error url is empty".
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any>.emitGroupsEmptyUrlError() {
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
