/*
 * Suspends the caller until the shared ScoreHistoryResponse deferred is completed, then returns
 * it; if the deferred was cancelled or failed, await throws.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class ScoreHistoryAwait(private val scoreList: CompletableDeferred<ScoreHistoryResponse>) {
    suspend operator fun invoke(scope: CoroutineScope) = scoreList.await()
}
