/*
 * Receives user group fetch results and publishes only successful data into the shared repository
 * state.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

object UserGroupsResultCollector :
    FlowCollector<CommonResult<UserGroups, AppServerResponse>> {
    override suspend fun emit(value: CommonResult<UserGroups, AppServerResponse>) {
        // Error results are ignored, leaving mUserGroupsObj with whatever value it held before.
        if (value is CommonResult.Success) {
            FamilySharingRepo.mUserGroupsObj.value = value.data
        }
    }
}
