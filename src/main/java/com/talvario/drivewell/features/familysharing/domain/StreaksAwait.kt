/*
 * Suspends the caller until the shared FSStreaks deferred is completed, then returns the streaks.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.FSStreaks
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class StreaksAwait(private val streak: CompletableDeferred<FSStreaks>) {
    suspend operator fun invoke(scope: CoroutineScope) = streak.await()
}
