/*
 * Emits one Error result whose server response has code 500 and a fixed message, giving collectors
 * the same shape as a failed request.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CommonResult<*, *>>.driveUrlEmpty() {
    val mServerResponse = AppServerResponse().apply {
        httpCode = 500
        rawBody = "Error url is empty"
    }
    emit(CommonResult.Error(mServerResponse))
}
