/*
 * Reads the member list held in the repository, launches one location request per member in the
 * caller's scope, writes each result back into that list, and only after all requests join
 * completes the deferred and prints the elapsed time.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Loads the last location of every member in parallel and completes [memberProfile]
 * with a copy of the updated list.
 */

class FamilySharingUserLocTiming(private val memberProfile: CompletableDeferred<MutableList<MemberProfile?>>,
                                 private val useCase: FetchFamilySharingUserUseCase
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val startTime = System.currentTimeMillis()
        // Updates go through this reference, so the MemberProfile objects the repository holds are
        // changed too.
        val mutableFlow = FamilySharingRepo.mMemberProfile.value
        val list = mutableFlow.withIndex().map { (index, member) ->
            val locUrl = useCase.getLocationUrls(member)
            scope.launch {
                val loc = useCase.getUsersLocation(locUrl)
                loc?.let {
                    // A null member or a null location leaves that entry unchanged.
                    mutableFlow[index]?.lastLocation = it
                }
            }
        }
        list.joinAll()
        // The copy is taken after every job has joined, so it holds all fetched locations; an
        // empty member list yields an empty list.
        val lis = mutableFlow.toMutableList<MemberProfile?>()
        // complete has no effect if the deferred is already completed, so a second invoke does not
        // change what awaiting code receives.
        memberProfile.complete(lis)
        println("executionTime getFamilySharingUserLoc: ${System.currentTimeMillis() - startTime}")
    }
}
