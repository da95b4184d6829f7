package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for sharing the result of CreateGroups.
 */
internal class CreateGroupsSharedCollector(
    private val sharedP: CompletableDeferred<Groups.Group>
) : FlowCollector<CommonResult<Groups.Group, AppServerResponse>> {
    override suspend fun emit(result: CommonResult<Groups.Group, AppServerResponse>) {
        if (result is CommonResult.Success) {
            val groups = result.data
            // Only the first result completes sharedP; later ones are ignored. Errors
            // complete it exceptionally, so anything awaiting sharedP is released.
            sharedP.complete(groups)
        } else {
            sharedP.completeExceptionally(IllegalStateException("CreateGroups failed: $result"))
        }
    }
}
