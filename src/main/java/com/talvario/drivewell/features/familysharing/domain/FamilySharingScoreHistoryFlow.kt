package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

// Emits success with the member profile once it has been completed.
internal suspend fun FlowCollector<CommonResult<Any, *>>.emitScoreHistory(memberProfile: CompletableDeferred<MemberProfile>) {
    // Never emits unless something completes memberProfile; it waits until that happens.
    emit(CommonResult.Success(memberProfile.await()))
}
