/*
 * Feeds a flow of drive-link results into a deferred, completing it with the data of a success and
 * ignoring every other result.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.DriveLinks
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class DriveLinkCollector(
    private val driveLink: CompletableDeferred<DriveLinks>,
) : FlowCollector<CommonResult<DriveLinks, AppServerResponse>> {
    override suspend fun emit(result: CommonResult<DriveLinks, AppServerResponse>) {
        when (result) {
            is CommonResult.Success -> {
                // Once completed, later successes leave the first value in place.
                driveLink.complete(result.data)
            }

            else -> {}
        }
    }
}
