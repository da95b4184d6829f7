/*
 * Suspends until the member profile deferred is completed, then emits that profile on this
 * collector wrapped as a success result.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CommonResult<MemberProfile, AppServerResponse>>.emitMemberProfile(
    memberProfile: CompletableDeferred<MemberProfile>,
) {
    emit(
        CommonResult.Success(memberProfile.await()),
    )
}
