/*
 * Completes a shared FSStreaks deferred with the first Success a collected flow emits, so that a
 * matching await can read it.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.FSStreaks
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class StreaksCollector(private val streak: CompletableDeferred<FSStreaks>): FlowCollector<CommonResult<FSStreaks, AppServerResponse>> {
    override suspend fun emit(value: CommonResult<FSStreaks, AppServerResponse>) {
        // Non-Success results are ignored, which leaves the deferred pending, and any await on it
        // stays suspended.
        if (value is CommonResult.Success) {
            streak.complete(value.data)
        }
    }
}
