/*
 * Emits a single Error result with a synthesized 500 status and a fixed empty-url message, ending
 * an update flow without sending any request.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<CommonResult<UserGroups.UserGroup, AppServerResponse>>.updateSharingProfileErrorFlow() {
    val errorResponse = AppServerResponse().apply {
        this.httpCode = 500
        this.rawBody = "Error url is empty"
    }
    emit(CommonResult.Error(errorResponse))
}
