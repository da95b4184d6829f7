/*
 * Suspends until another coroutine completes the deferred member list, then sends that list once
 * to the collector as a success result.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

class FamilySharingUserLocFlow(private val memberProfile: CompletableDeferred<MutableList<MemberProfile?>>) {
    suspend operator fun invoke(flowCollector: FlowCollector<CommonResult.Success<MutableList<MemberProfile?>>>) {
        val result = memberProfile.await()
        flowCollector.emit(CommonResult.Success(result))
    }

}
