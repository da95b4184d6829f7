/*
 * Suspends until the deferred last location is ready and returns it, and a failed deferred throws
 * here.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.LastLocation
import kotlinx.coroutines.Deferred

class UsersLocationAwait(
    private val usersLocation: Deferred<LastLocation>,
) {
    suspend operator fun invoke(): LastLocation {
        return usersLocation.await()
    }
}
