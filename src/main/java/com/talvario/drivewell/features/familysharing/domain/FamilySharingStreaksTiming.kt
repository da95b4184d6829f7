/*
 * Runs the streaks fetch for one member on the use case's IO dispatcher inside the caller's scope,
 * waits for it to finish, then prints the elapsed milliseconds.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FamilySharingStreaksTiming(private val profile: MemberProfile, private val useCase: FetchFamilySharingUserUseCase, private val memberProfile: CompletableDeferred<MemberProfile>) {
    suspend fun invoke(scope: CoroutineScope) {
        val start = System.currentTimeMillis()
        val job = scope.launch(useCase.ioDispatcher) {
            // This class never completes memberProfile itself; it only passes the deferred to the
            // attempt function along with the member's streaks link.
            getFamilySharingStreaksAttempt(useCase, profile.appUsersObj.links.streaks, profile, memberProfile)
        }
        // Joining makes invoke return only after the fetch ends, so the printed time covers the
        // whole request.
        job.join()
        println("executionTime getFamilySharingStreaks: ${System.currentTimeMillis() - start}")
    }
}
