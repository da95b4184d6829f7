package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.DriveLinks
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector

// Errors from the drive-link flow are swallowed.
internal suspend fun FlowCollector<CommonResult<DriveLinks, AppServerResponse>>.onDriveLinkError(
    e: Throwable,
) {
}
