/*
 * Passes CreateUserGroups Success and Error results on to the wrapped collector, building a new
 * Success around the same user group and a new Error around the same raw response, so callers get
 * a new result object.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwarder for CreateUserGroups.
 */
internal class UserGroupsForwarder(
    private val collector: FlowCollector<CommonResult<UserGroups.UserGroup, AppServerResponse>>
) : FlowCollector<CommonResult<UserGroups.UserGroup, AppServerResponse>> {
    override suspend fun emit(result: CommonResult<UserGroups.UserGroup, AppServerResponse>) {
        // A result that is neither Success nor Error matches no branch, so nothing is emitted for
        // it.
        if (result is CommonResult.Success) {
            val userGroup = result.data
            collector.emit(CommonResult.Success(userGroup))
        } else if (result is CommonResult.Error) {
            val error = result.rawResponse
            collector.emit(CommonResult.Error(error))
        }
    }
}
