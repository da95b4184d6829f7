/*
 * Completes the drive deferred with the data of the first Success the flow emits and skips other
 * results. A later Success has no effect, because complete returns false once the deferred is
 * done.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.sdk.types.AppServerResponse

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class GetDriveCollector<T>(private val drive: CompletableDeferred<DriveObj?>): FlowCollector<CommonResult<DriveObj, out AppServerResponse?>> {
    override suspend fun emit(value: CommonResult<DriveObj, out AppServerResponse?>) {
        if(value is CommonResult.Success){
            drive.complete(value.data)
        }
    }
}
