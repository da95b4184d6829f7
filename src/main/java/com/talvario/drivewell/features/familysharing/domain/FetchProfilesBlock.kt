package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.UserGroups

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class FetchProfilesBlock(private val userGroupList: List<UserGroups.UserGroup>?, private val useCase: FetchFamilySharingUserUseCase, private val memberProfileList:ArrayList<MemberProfile>) {
    suspend fun run(scope: CoroutineScope) {
        // An empty list gives the range 0..-1, so nothing is started and awaitAll returns at once.
        if(userGroupList!=null){
            scope.run {
                (0..userGroupList.size.minus(1)).map { i ->
                   userGroupList[i].let {
                        // Runs on the use case's IO dispatcher, not the scope's. Every fetch
                        // appends to its own list, and these are merged once all have finished.
                        async(useCase.ioDispatcher) { ArrayList<MemberProfile>().also { list -> FetchProfileBlock(useCase, it, list).run() } }
                    }
                }.awaitAll().forEach { memberProfileList.addAll(it) }
            }
        }
    }
}
