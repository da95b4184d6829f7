/*
 * Receives group fetch results and publishes only successful data into the shared repository
 * state.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

object GroupsResultCollector : FlowCollector<CommonResult<Groups, AppServerResponse>> {
    override suspend fun emit(value: CommonResult<Groups, AppServerResponse>) {
        // Error results are dropped, so mGroupObj keeps its previous value after a failed fetch.
        if (value is CommonResult.Success) {
            FamilySharingRepo.mGroupObj.value = value.data
        }
    }
}
