/*
 * Acts as a flow collector that passes the data of a successful invite-code result into the groups
 * deferred; other results are dropped.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

class InviteCodeCollector(private val groupData: CompletableDeferred<Groups?>) :
    FlowCollector<CommonResult<Groups, AppServerResponse>> {
    override suspend fun emit(value: CommonResult<Groups, AppServerResponse>) {
        // Non-success results never complete the deferred, so anything awaiting it stays
        // suspended; only the first success takes effect.
        when(value) {
            is CommonResult.Success -> groupData.complete(value.data)
            else -> Unit
        }
    }
}
