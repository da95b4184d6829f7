/*
 * Fetches the member profiles of every user group concurrently in the caller's scope, then adds
 * them to the shared list in group order. It then completes the deferred with that same list.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class FetchFsProfilesBlock(
    private val userGroupList: List<UserGroups.UserGroup>?,
    private val completion: CompletableDeferred<ArrayList<MemberProfile>>,
    private val memberProfileList: ArrayList<MemberProfile>,
    private val useCase: FetchFamilySharingUserUseCase
) {

    suspend fun run(scope: CoroutineScope) {
        // A null or empty group list starts no work and leaves completion as it was.
        if(!userGroupList.isNullOrEmpty()){
            val start = System.currentTimeMillis()
            scope.run {
                // awaitAll keeps the input order, so profiles are appended by group, whatever
                // order the fetches finish in.
                userGroupList.mapIndexed { index, obj ->
                    async { ArrayList<MemberProfile>().also { list -> FetchProfileBlock(useCase, obj, list).run() } }
                }.awaitAll().forEach { memberProfileList.addAll(it) }
            }
            completion.complete(memberProfileList)
            println("executionTime fetchFSProfiles: ${System.currentTimeMillis() - start}")
        }
    }

}
