package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

// Emits success with the member profile once it has been completed.
internal suspend fun FlowCollector<CommonResult<Any, *>>.emitMemberGroupDriveLinks(memberProfile: CompletableDeferred<MemberProfile>) {
    // Suspends until some caller completes memberProfile; if none does, nothing is ever emitted.
    emit(CommonResult.Success(memberProfile.await()))
}
