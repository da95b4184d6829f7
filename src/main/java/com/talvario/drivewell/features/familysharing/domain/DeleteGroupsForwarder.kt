/*
 * Passes DeleteGroups Success and Error results on to the wrapped collector, building a new
 * Success around the same data and a new Error around the same raw response.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwarder for DeleteGroups.
 */
internal class DeleteGroupsForwarder(
    private val collector: FlowCollector<CommonResult<String, AppServerResponse>>
) : FlowCollector<CommonResult<String, AppServerResponse>> {
    override suspend fun emit(result: CommonResult<String, AppServerResponse>) {
        // A result that is neither Success nor Error matches no branch, so nothing is emitted for
        // it.
        if (result is CommonResult.Success) {
            val deleteGroupsResult = result.data
            collector.emit(CommonResult.Success(deleteGroupsResult))
        } else if (result is CommonResult.Error) {
            val error = result.rawResponse
            collector.emit(CommonResult.Error(error))
        }
    }
}
