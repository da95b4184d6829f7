/*
 * Emits one CommonResult.Error into the collecting flow, built from a synthetic HTTP 500 response
 * whose body reports an empty URL, with no request made.
 */
package com.talvario.drivewell.features.discount.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> FlowCollector<CommonResult<T, AppServerResponse>>.emitCfinDiscountEmptyUrlError() {
    val resp = AppServerResponse().apply {
        httpCode = 500
        rawBody = "Error url is empty"
    }
    emit(CommonResult.Error(resp))
}
