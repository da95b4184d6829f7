package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.Profile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class FetchFamilySharingUserUseCase(
    private val familySharingService: FamilySharingService,
) {

    private suspend fun syncMemberProfiles(
        gl: Ref.ObjectRef<Int>,
        memberProfile: CompletableDeferred<List<MemberProfile>>,
    ) {
        // coroutineScope returns only after the launched collection finishes, so mUserGroupsObj is
        // read below only once the fetch is done.
        val userGroupsJob = coroutineScope {
            launch {
                val params = "/api/v1/usergroups/?group_id=${gl.element}"
                val userGroupsFlow = familySharingService.getUserGroups(params)
                userGroupsFlow
                    .catch {
                        // Completing with an empty list on an error keeps memberProfileFlow from
                        // waiting forever; later complete calls return false and leave the first
                        // value in place.
                        memberProfile.complete(listOf())
                    }.collect {
                        when (it) {
                            is CommonResult.Success -> {
                                FamilySharingRepo.mUserGroupsObj.value = it.data
                            }

                            is CommonResult.Failure -> {}
                        }
                    }
            }
        }.join()

        val results = FamilySharingRepo.mUserGroupsObj.value?.results
        results?.let { apiUserGroups ->
            if (apiUserGroups.isEmpty()) {
                FamilySharingRepo.mMemberProfile.value = emptyList()
                memberProfile.complete(emptyList())
            }
        }

        val familyMemberProfileList = fetchFSProfiles(results)
        val currentUserId = (DataCache.get().currentProfile.value as? Profile)?.shortUserId
        var index: Int? = null
        var currentUserProfile: MemberProfile? = null

        // A missing config counts as false, so plain overall scores are used.
        val showCumulativeMetrics = FamilySharingRepo.mFSConfig.value?.showCumulativeMetrics == true
        // Highest score first, with ties ordered by ascending id. For example, (id 7, 80), (id 3,
        // 90), (id 2, 80) sort to 3, 2, 7.
        familyMemberProfileList.sortWith(compareByDescending<MemberProfile> {
            if (showCumulativeMetrics) it.score.cumulativeOverall else it.score.overall
        }.thenBy {
            it.appUsersObj?.id
        })

        // If several profiles match, the last match's index is kept.
        familyMemberProfileList.forEachIndexed { i, profile ->
            if (currentUserId != null && profile.appUsersObj.id == currentUserId) {
                currentUserProfile = profile
                index = i
            }
        }

        // The current user's profile is moved to the top of the list
        index?.let { familyMemberProfileList.removeAt(it) }
        // Continuing the example, with current user 7 at index 2 the order becomes 7, 3, 2.
        currentUserProfile?.let { familyMemberProfileList.add(0, it) }

        FamilySharingRepo.mMemberProfile.value = familyMemberProfileList
        memberProfile.complete(familyMemberProfileList)
    }

    private fun memberProfileFlow(
        memberProfile: CompletableDeferred<List<MemberProfile>>
    ): Flow<CommonResult<List<MemberProfile>, Throwable>> =
        flow<CommonResult<List<MemberProfile>, Throwable>> {
            // Suspends until syncMemberProfiles or the error handler completes the deferred.
            val profile = memberProfile.await()
            emit(CommonResult.Success(profile))
        }


    private suspend fun collectSharedProfile(
        it: Flow<CommonResult<UserGroups.UserGroup, AppServerResponse>>,
        sharedProfile: CompletableDeferred<UserGroups.UserGroup>,
    ) {
        // Errors and failures leave sharedProfile uncompleted, so anything awaiting it keeps
        // waiting.
        it.catch { }
            .collect {
                when (it) {
                    is CommonResult.Success -> {
                        sharedProfile.complete(it.data)
                    }

                    is CommonResult.Failure -> {}
                }
            }
    }

}
