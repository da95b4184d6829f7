/*
 * Emits exactly one CommonResult.Error holding code 500 and rawBody "Error url is empty". The
 * error is built here, and no request is made.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any>.emitUserGroupsEmptyUrlError() {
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
