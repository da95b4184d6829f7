/*
 * Wraps a pending member profile lookup as a flow body that emits a single success result.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector

class MemberProfileFlowBody(
    private val memberProfile: Deferred<MemberProfile>,
) {
    suspend operator fun invoke(collector: FlowCollector<CommonResult<MemberProfile, AppServerResponse>>) {
        // Suspends until the deferred finishes, and if it failed, await throws and nothing is
        // emitted.
        collector.emit(CommonResult.Success(memberProfile.await()))
    }
}
