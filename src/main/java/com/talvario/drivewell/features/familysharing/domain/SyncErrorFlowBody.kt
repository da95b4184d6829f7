/*
 * A flow body that emits one error result carrying the given server response, then finishes.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

class SyncErrorFlowBody(
    private val error: AppServerResponse
) {
    suspend operator fun invoke(collector: FlowCollector<CommonResult<Any, AppServerResponse>>) {
        collector.emit(CommonResult.Error(error))
    }
}
