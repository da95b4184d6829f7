/*
 * Emits one Error with code 500 and an empty-URL message, so a missing score-history link flows
 * through the normal result type.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CommonResult<*, *>>.emitScoreHistoryUrlError() {
    emit(CommonResult.Error(AppServerResponse().apply {
        httpCode = 500
        rawBody = "Error url is empty"
    }))
}
