/*
 * Completes a shared Score deferred with the first Success a collected flow emits, so that a
 * matching await can read it.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.Score
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class ScoreCollector(private val score: CompletableDeferred<Score>): FlowCollector<CommonResult<Score, AppServerResponse>> {
    override suspend fun emit(value: CommonResult<Score, AppServerResponse>) {
        // Other results are skipped, so an await on the deferred stays suspended until a Success
        // arrives or it is cancelled.
        if (value is CommonResult.Success) {
            score.complete(value.data)
        }
    }
}
