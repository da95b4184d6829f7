package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.app.configuration.SharedPreferencesConfigProvider
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.AppUsersObj
import com.talvario.drivewell.features.familysharing.data.model.DriveLinks
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.data.model.FSStreaks
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.drivewell.features.familysharing.data.model.LastLocation
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.ProfileFields
import com.talvario.drivewell.features.familysharing.data.model.Score
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.drivewell.features.familysharing.data.service.FamliySharingSDKService
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.util.DataCache
import com.talvario.drivewell.util.Utils
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.Profile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Collections
import kotlin.jvm.internal.Ref

class FetchFamilySharingUserUseCase(
    internal val familySharingService: FamliySharingSDKService,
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

                            is CommonResult.Error -> {}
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

                    is CommonResult.Error -> {}
                }
            }
    }


    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Loads the user's groups, then the members of the first group with their profiles and
     * scores. The work starts at once on the IO dispatcher, whether or not the flow is collected;
     * the flow emits the member list once it is ready (an empty list when there is no group).
     */
    operator fun invoke(): Flow<CommonResult<List<MemberProfile>, Throwable>> {
        val memberProfile = CompletableDeferred<List<MemberProfile>>()
        CoroutineScope(ioDispatcher).launch {
            var groups: Groups? = null
            familySharingService.getAppGroups("/api/v1/groups/")
                .catch { memberProfile.complete(listOf()) }
                .collect {
                    if (it is CommonResult.Success) {
                        groups = it.data
                        FamilySharingRepo.mGroupObj.value = it.data
                    }
                }
            val groupId = groups?.results?.firstOrNull()?.id
            if (groupId == null || groupId == 0) {
                memberProfile.complete(listOf())
                return@launch
            }
            syncMemberProfiles(Ref.ObjectRef<Int>().apply { element = groupId }, memberProfile)
        }
        return memberProfileFlow(memberProfile)
    }

    /**
     * Reloads the members of the user's group (the first group, else the group of the first user
     * group); started at once on the IO dispatcher.
     */
    fun syncFamilySharing(): Flow<CommonResult<List<MemberProfile>, Throwable>> {
        val memberProfile = CompletableDeferred<List<MemberProfile>>()
        var groupIdForSharing: Int? = FamilySharingRepo.mGroupObj.value?.results?.firstOrNull()?.id
        if (groupIdForSharing == null || groupIdForSharing == 0) {
            groupIdForSharing = FamilySharingRepo.mUserGroupsObj.value?.results?.firstOrNull()?.groupId
        }
        if (groupIdForSharing == null || groupIdForSharing == 0) {
            memberProfile.complete(listOf())
        } else {
            val groupId: Int = groupIdForSharing
            CoroutineScope(ioDispatcher).launch {
                syncMemberProfiles(Ref.ObjectRef<Int>().apply { element = groupId }, memberProfile)
            }
        }
        return memberProfileFlow(memberProfile)
    }

    /** Fetches every member's profile, profile fields and current score concurrently. */
    private suspend fun fetchFSProfiles(results: List<UserGroups.UserGroup>?): ArrayList<MemberProfile> {
        val profiles = Collections.synchronizedList(ArrayList<MemberProfile>())
        coroutineScope {
            results.orEmpty().map { userGroup ->
                async(ioDispatcher) {
                    val appUsersObj = getAppUsers(userGroup.links.user) ?: return@async
                    val profile = MemberProfile(appUsersObj = appUsersObj)
                    getProfileField(appUsersObj.links.profileFields)?.let {
                        profile.profileFields = it
                        profile.userGroups = userGroup
                    }
                    getScore(appUsersObj.links.currentScore)?.let { profile.score = it }
                    profiles.add(profile)
                }
            }.awaitAll()
        }
        return ArrayList(profiles)
    }

    internal suspend fun getAppUsers(url: String): AppUsersObj? = firstSuccess(familySharingService.getAppUsers(url))

    internal suspend fun getProfileField(url: String): ProfileFields? = firstSuccess(familySharingService.getProfileFields(url))

    internal suspend fun getScore(url: String): Score? = firstSuccess(familySharingService.getCurrentScore(url))

    internal suspend fun getDriveLinks(url: String): DriveLinks? = firstSuccess(familySharingService.getDriveLinks(url))

    internal suspend fun getDrive(url: String): DriveObj? = firstSuccess(familySharingService.getDrive(url))

    internal suspend fun getScoreHistory(url: String): ScoreHistoryResponse? =
        firstSuccess(familySharingService.getScoreHistory(url))

    internal suspend fun getStreaks(url: String): FSStreaks? = firstSuccess(familySharingService.getStreaks(url))

    internal suspend fun getUsersLocation(url: String): LastLocation? = firstSuccess(familySharingService.getLocation(url))

    /**
     * The first successful value of a service call, or null on an error, an exception or no
     * answer within 4000 ms.
     */
    private suspend fun <T> firstSuccess(result: Flow<CommonResult<T, AppServerResponse>>): T? =
        withTimeoutOrNull(TIMEOUT_MILLIS) {
            val first = result.catch { }.firstOrNull()
            (first as? CommonResult.Success<T>)?.data
        }

    /** The member's drives, newest first, from the earliest start the config keeps drives for. */
    internal fun getDriveLinkUrls(member: MemberProfile?): String {
        val startTime = Utils.getStartDate(SharedPreferencesConfigProvider.getNumDaysToKeepDrives())
        return "/api/v1/drives/?user_id=${member?.appUsersObj?.id}" +
            "&ordering=-drive_start" +
            "&hide=false" +
            "&trip_start_lb=$startTime"
    }

    /** The server's location link of the member, else the path built from the member's id. */
    internal fun getLocationUrls(memberProfile: MemberProfile?): String {
        return memberProfile?.appUsersObj?.links?.location.orEmpty().ifEmpty {
            "/api/v1/appusers/${memberProfile?.appUsersObj?.id}/location"
        }
    }

    /** Loads the member's drive links into the profile and emits the profile. */
    fun getFamilySharingMemberGroupDriveLinks(profile: MemberProfile): Flow<CommonResult<MemberProfile, Throwable>> = flow {
        getDriveLinks(getDriveLinkUrls(profile))?.let { profile.driveLinks = it }
        emit(CommonResult.Success(profile))
    }

    /** Loads every drive the member's drive links name, in link order, and emits the profile. */
    fun getFamilySharingMemberGroupDrive(profile: MemberProfile?): Flow<CommonResult<MemberProfile, Throwable>> = flow {
        val member = profile ?: MemberProfile()
        val links = member.driveLinks?.results.orEmpty()
        val drives = coroutineScope {
            links.map { link -> async(ioDispatcher) { getDrive(link.links.detail) } }.awaitAll()
        }
        member.driveObj = drives.filterNotNull()
        emit(CommonResult.Success(member))
    }

    /** Loads the member's score history for queryParams and emits the profile. */
    fun getFamilySharingScoreHistory(profile: MemberProfile, queryParams: String): Flow<CommonResult<MemberProfile, Throwable>> = flow {
        val memberProfile = CompletableDeferred<MemberProfile>()
        coroutineScope { this.getFamilySharingScoreHistory(profile, queryParams, this@FetchFamilySharingUserUseCase, memberProfile) }
        emit(CommonResult.Success(memberProfile.await()))
    }

    /** Loads the member's streaks and emits the profile. */
    fun getFamilySharingStreaks(profile: MemberProfile): Flow<CommonResult<MemberProfile, Throwable>> = flow {
        getStreaks(profile.appUsersObj.links.streaks)?.let { profile.streaks = it }
        emit(CommonResult.Success(profile))
    }

    /** Loads every member's last location concurrently and emits a copy of the member list. */
    fun getFamilySharingUserLoc(): Flow<CommonResult<List<MemberProfile>, Throwable>> = flow {
        val members = FamilySharingRepo.mMemberProfile.value
        coroutineScope {
            members.map { member ->
                async(ioDispatcher) { getUsersLocation(getLocationUrls(member))?.let { member.lastLocation = it } }
            }.awaitAll()
        }
        emit(CommonResult.Success(members.toList()))
    }

    fun createGroups(url: String, body: String): Flow<CommonResult<Groups.Group, AppServerResponse>> =
        familySharingService.createGroups(url, body)

    fun createUserGroups(url: String, body: String): Flow<CommonResult<UserGroups.UserGroup, AppServerResponse>> =
        familySharingService.createUserGroups(url, body)

    fun updateShareProfile(url: String, body: String): Flow<CommonResult<UserGroups.UserGroup, AppServerResponse>> =
        familySharingService.updateSharingProfile(url, body)

    fun deleteGroups(url: String): Flow<CommonResult<AppServerResponse, AppServerResponse>> =
        familySharingService.deleteAppGroups(url)

    /** Asks the server for a new invitation code of the group; emits the updated groups, or null on a failure. */
    fun getInviteCode(url: String, body: String): Flow<Groups?> = flow {
        val group = firstSuccess(familySharingService.getInviteCode(url, body))
        emit(group?.let { FamilySharingRepo.mGroupObj.value?.copy(results = listOf(it)) ?: Groups(count = 1, results = listOf(it)) })
    }

    private companion object {
        const val TIMEOUT_MILLIS: Long = 4000
    }
}
