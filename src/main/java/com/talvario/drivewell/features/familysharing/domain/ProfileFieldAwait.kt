/*
 * Suspends the caller until the shared ProfileFields deferred is completed, then returns that
 * value; if the deferred was cancelled or failed, await throws instead.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.ProfileFields
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class ProfileFieldAwait(private val profileFields: CompletableDeferred<ProfileFields>) {
    suspend operator fun invoke(scope: CoroutineScope) = profileFields.await()
}
