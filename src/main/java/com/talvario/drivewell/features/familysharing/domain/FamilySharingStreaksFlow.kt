/*
 * Waits for the shared member list to be completed by another coroutine, then emits it once to the
 * collector wrapped in a success result.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

class FamilySharingStreaksFlow(private val memberProfile: CompletableDeferred<MutableList<MemberProfile?>>) {
    suspend operator fun invoke(flowCollector: FlowCollector<CommonResult.Success<MutableList<MemberProfile?>>>) {
        // await suspends until complete is called elsewhere; if the deferred is cancelled or
        // completed with an exception, await throws and nothing is emitted.
        val result = memberProfile.await()
        flowCollector.emit(CommonResult.Success(result))
    }

}
