/*
 * Collects a flow of CommonResult values and completes a shared deferred with the last location
 * from a Success, which may be null.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.LastLocation
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class UsersLocationCollector(private val usersLocation: CompletableDeferred<LastLocation?>): FlowCollector<CommonResult<LastLocation?, AppServerResponse>> {
    override suspend fun emit(value: CommonResult<LastLocation?, AppServerResponse>) {
        // A Success carrying null data still completes the deferred with null, which is not the
        // same as a non-Success result that leaves it pending.
        if (value is CommonResult.Success) {
            usersLocation.complete(value.data)
        }
    }
}
