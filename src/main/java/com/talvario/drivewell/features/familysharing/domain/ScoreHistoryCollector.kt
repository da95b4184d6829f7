/*
 * Collects a flow of CommonResult values and completes a shared ScoreHistoryResponse deferred with
 * the data of a Success.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class ScoreHistoryCollector(private val scoreList: CompletableDeferred<ScoreHistoryResponse>): FlowCollector<CommonResult<ScoreHistoryResponse, AppServerResponse>> {
    override suspend fun emit(value: CommonResult<ScoreHistoryResponse, AppServerResponse>) {
        if (value is CommonResult.Success) {
            // If the flow emits Success(a) and then Success(b), the deferred holds a, because the
            // second complete returns false and b is dropped.
            scoreList.complete(value.data)
        }
    }
}
