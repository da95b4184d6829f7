/*
 * Completes the shared deferred with the data of the first Success the flow emits, and ignores any
 * other result. A later Success changes nothing, since a completed deferred keeps its first value.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.AppUsersObj
import com.talvario.sdk.types.AppServerResponse

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class GetAppUsersCollector<T>(
    val appUsers: CompletableDeferred<AppUsersObj?>
): FlowCollector<CommonResult<AppUsersObj, out AppServerResponse?>> {
    override suspend fun emit(value: CommonResult<AppUsersObj, out AppServerResponse?>) {
        if(value is CommonResult.Success) {
            appUsers.complete(value.data)
        }
    }

}
