package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow for CreateGroups: waits for the shared group and emits it as a success.
 */
internal suspend fun createGroupsFlow(
    sharedP: CompletableDeferred<Groups.Group>,
    collector: FlowCollector<CommonResult<Groups.Group, AppServerResponse>>
) {
    // Suspends until sharedP completes; an error result completes it exceptionally, which is
    // rethrown here.
    val result = sharedP.await()
    collector.emit(CommonResult.Success(result))
}
