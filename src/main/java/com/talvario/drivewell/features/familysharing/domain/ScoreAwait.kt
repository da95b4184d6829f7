/*
 * Suspends the caller until the shared Score deferred is completed, then returns that Score.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.Score
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class ScoreAwait(private val score: CompletableDeferred<Score>) {
    suspend operator fun invoke(scope: CoroutineScope) = score.await()
}
