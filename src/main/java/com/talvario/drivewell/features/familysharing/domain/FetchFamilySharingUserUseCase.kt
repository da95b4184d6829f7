/*
 * Loads family-sharing groups, members, drives, scores, streaks and locations through the SDK
 * service, and runs group and invite changes. Most public methods create a CompletableDeferred,
 * start the work in a new CoroutineScope on the IO dispatcher, and return a cold flow that awaits
 * that deferred and emits one result, so collecting late still gets the value. Group, user-group,
 * member-profile and config state is shared through FamilySharingRepo. invoke and
 * syncMemberProfiles store user groups there and then read them back. syncFamilySharing only uses
 * group ids that earlier loads left in the repo. The internal single-item getters wait at most
 * timeoutMillSecs and are handed, together with this instance, to the helper blocks that build
 * member profiles.
 */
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
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.drivewell.features.familysharing.data.service.FamliySharingSDKService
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
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.system.measureTimeMillis

class FetchFamilySharingUserUseCase(
    internal val familySharingService: FamliySharingSDKService,
) {

    companion object {
        /**
         * Bounds each await in the internal getters; withTimeout throws
         * TimeoutCancellationException when it runs out, while getDriveLink uses withTimeoutOrNull
         * and yields null instead.
         */
        private const val timeoutMillSecs: Long = 4000
    }

    /**
     * Every detached CoroutineScope below is built on this dispatcher, so that work is not
     * cancelled when the flow's collector goes away.
     */
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Refreshes one group's members: stores its user groups, builds their profiles, sorts them,
     * puts the current user first, then publishes the list to the repo and to the deferred. A
     * deferred completes only once, so if an error or an empty result already completed it with an
     * empty list, the later complete is ignored, though the repo value is still overwritten.
     */
    private suspend fun syncMemberProfiles(
        gl: Ref.ObjectRef<Int>,
        memberProfile: CompletableDeferred<List<MemberProfile>>,
    ) {
        // coroutineScope returns only after the launched collection has finished, so the user
        // groups are in the repo before they are read below.
        val userGroupsJob = coroutineScope {
            launch {
                val params = "/api/v1/usergroups/?group_id=${gl.element}"
                val userGroupsFlow = familySharingService.getUserGroups(params)
                userGroupsFlow
                    .catch {
                        // A thrown error gives callers an empty list, but the code below still
                        // runs with whatever user groups the repo already held.
                        memberProfile.complete(listOf())
                    }.collect {
                        when (it) {
                            is CommonResult.Success -> {
                                // An Error result leaves the previous repo value in place, so the
                                // member list is built from older user groups.
                                FamilySharingRepo.mUserGroupsObj.value = it.data
                            }

                            is CommonResult.Error -> {}
                        }
                    }
            }
        }.join()

        // Null results skip this check; an empty list publishes and delivers an empty member list
        // right away.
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

        val showCumulativeMetrics = FamilySharingRepo.mFSConfig.value?.showCumulativeMetrics == true
        // Highest score first, cumulative or current as the config says; equal scores go by
        // ascending user id, so 90 (id c), 80 (id b), 80 (id a) ends as c, a, b.
        familyMemberProfileList.sortWith(compareByDescending<MemberProfile> {
            if (showCumulativeMetrics) it.score.cumulativeOverall else it.score.overall
        }.thenBy {
            it.appUsersObj?.id
        })

        // If more than one profile matches the current short user id, the last match wins because
        // the loop keeps overwriting.
        familyMemberProfileList.forEachIndexed { i, profile ->
            if (currentUserId != null && profile.appUsersObj.id == currentUserId) {
                currentUserProfile = profile
                index = i
            }
        }

        // The current user's profile is moved to the top of the list
        index?.let { familyMemberProfileList.removeAt(it) }
        // Example: [A 90, Me 85, B 80] becomes [Me, A, B]; without a match the sorted order stays
        // as is.
        currentUserProfile?.let { familyMemberProfileList.add(0, it) }

        FamilySharingRepo.mMemberProfile.value = familyMemberProfileList
        memberProfile.complete(familyMemberProfileList)
    }

    /**
     * Each collection awaits the same deferred and emits the same list once as Success; this flow
     * never emits an Error.
     */
    private fun memberProfileFlow(
        memberProfile: CompletableDeferred<List<MemberProfile>>
    ): Flow<CommonResult<List<MemberProfile>, Throwable>> =
        flow<CommonResult<List<MemberProfile>, Throwable>> {
            val profile = memberProfile.await()
            emit(CommonResult.Success(profile))
        }


    /**
     * Only the first Success completes the deferred; Error results and thrown exceptions are
     * dropped and leave it incomplete, so an await on it keeps waiting.
     */
    private suspend fun collectSharedProfile(
        it: Flow<CommonResult<UserGroups.UserGroup, AppServerResponse>>,
        sharedProfile: CompletableDeferred<UserGroups.UserGroup>,
    ) {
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

    /**
     * coroutineScope waits for every coroutine the block starts in the scope it is given, so the
     * list is returned only after those have finished adding to it.
     */
    private suspend fun fetchProfiles(userGroupsObj: List<UserGroups.UserGroup>?): ArrayList<MemberProfile> {
        val memberProfiles = arrayListOf<MemberProfile>()
        coroutineScope {
            FetchProfilesBlock(userGroupsObj, this@FetchFamilySharingUserUseCase, memberProfiles).run(this)
        }
        return memberProfiles
    }

    /**
     * The block runs in a detached IO scope and the result is whatever it completes the deferred
     * with; if it never completes it, the caller keeps waiting.
     */
    private suspend fun fetchFSProfiles(results: List<UserGroups.UserGroup>?): ArrayList<MemberProfile> {
        val profiles = arrayListOf<MemberProfile>()
        val fetchTaskCompletable = CompletableDeferred<ArrayList<MemberProfile>>()
        CoroutineScope(ioDispatcher).launch {
            FetchFsProfilesBlock(
                results,
                fetchTaskCompletable,
                profiles,
                this@FetchFamilySharingUserUseCase
            ).run(this)
        }
        return fetchTaskCompletable.await()
    }

    /**
     * The service flow is collected to its end first; only the wait for the deferred afterwards is
     * bounded, throwing after 4000 ms if the collector never completed it.
     */
    internal suspend fun getAppUsers(userId: String): AppUsersObj? {
        val appUsersObj = CompletableDeferred<AppUsersObj?>()
        familySharingService.getAppUsers(userId).catch { with(GetAppUsersErrorHandler()) { handle(it) } }
            .collect(GetAppUsersCollector<AppUsersObj>(appUsersObj))
        return withTimeout(timeoutMillSecs) {
            appUsersObj.await()
        }
    }

    /**
     * Same pattern as getAppUsers: full collection, then a 4000 ms bounded wait that throws on
     * timeout.
     */
    internal suspend fun getDrive(userId: String): DriveObj? {
        val drives = CompletableDeferred<DriveObj?>()
        familySharingService.getDrive(userId).catch { with(GetDriveErrorHandler()) { handle(it) } }
            .collect(GetDriveCollector<DriveObj>(drives))
        return withTimeout(timeoutMillSecs) {
            drives.await()
        }
    }

    internal suspend fun getDriveLink(userId: String): DriveLinks? {
        val links = CompletableDeferred<DriveLinks>()
        familySharingService.getDriveLinks(userId).catch { onDriveLinkError(it) }.collect(DriveLinkCollector(links))
        // A failed request completes nothing, so the wait ends in null.
        return withTimeoutOrNull(timeoutMillSecs) {
            links.await()
        }
    }

    /**
     * Builds the drive list query for a member, newest drive first, hidden drives left out, and no
     * trips before the retention start date. A null member or id puts the literal text null into
     * user_id.
     */
    internal fun getDriveLinkUrls(member: MemberProfile?): String {
        // earliest allowed start time
        val startTime = Utils.getStartDate(SharedPreferencesConfigProvider.getNumDaysToKeepDrives())

        return "/api/v1/drives/?user_id=${member?.appUsersObj?.id}" +
            "&ordering=-drive_start" +
            "&hide=false" +
            "&trip_start_lb=$startTime"
    }

    /**
     * Example: with 7 days to keep, the clock moves back 168 hours from now.
     */
    private fun getEarliestAllowedStartTime(): Date {
        val earliestTime = Calendar.getInstance()
        earliestTime.add(Calendar.HOUR_OF_DAY, -SharedPreferencesConfigProvider.getNumDaysToKeepDrives() * 24)
        return earliestTime.time
    }

    /**
     * Prefers the location link the server sent for the user; when it is null or empty, builds one
     * from the id, so id 42 gives /api/v1/appusers/42/location.
     */
    internal fun getLocationUrls(memberProfile: MemberProfile?): String {
        return memberProfile?.appUsersObj?.links?.location.orEmpty().ifEmpty {
            "/api/v1/appusers/${memberProfile?.appUsersObj?.id}/location"
        }
    }

    /**
     * Each getter below follows the same order: the catch handler and collector run first, then a
     * 4000 ms wait that throws if nothing completed the deferred.
     */
    internal suspend fun getProfileField(appUserId: String): ProfileFields? {
        val profileFields = CompletableDeferred<ProfileFields>()
        familySharingService.getProfileFields(appUserId).catch { ProfileFieldCatch()(this, it) }
            .collect(ProfileFieldCollector(profileFields))
        return withTimeout(timeoutMillSecs) {
            profileFields.await()
        }
    }

    internal suspend fun getScore(userId: String): Score? {
        val scoreObj = CompletableDeferred<Score>()
        familySharingService.getCurrentScore(userId).catch { ScoreCatch()(this, it) }.collect(ScoreCollector(scoreObj))
        return withTimeout(timeoutMillSecs) {
            scoreObj.await()
        }
    }

    internal suspend fun getScoreHistory(userId: String): ScoreHistoryResponse? {
        val responseObj = CompletableDeferred<ScoreHistoryResponse>()
        familySharingService.getScoreHistory(userId).catch { ScoreHistoryCatch()(this, it) }
            .collect(ScoreHistoryCollector(responseObj))
        return withTimeout(timeoutMillSecs) {
            responseObj.await()
        }

    }

    internal suspend fun getStreaks(userId: String): FSStreaks? {
        val fsStreaksObj = CompletableDeferred<FSStreaks>()
        familySharingService.getStreaks(userId).catch { StreaksCatch()(this, it) }.collect(StreaksCollector(fsStreaksObj))
        return withTimeout(timeoutMillSecs) {
            fsStreaksObj.await()
        }
    }

    internal suspend fun getUsersLocation(userId: String): LastLocation? {
        val lastLocationObj = CompletableDeferred<LastLocation?>()
        familySharingService.getLocation(userId).catch { UsersLocationCatch()(this, it) }
            .collect(UsersLocationCollector(lastLocationObj))
        return withTimeout(timeoutMillSecs) {
            lastLocationObj.await()
        }
    }

    suspend fun createGroups(urls: String, data: String): Flow<CommonResult<Groups.Group, AppServerResponse>> {
        val groupsObj =  CompletableDeferred<Groups.Group>()
        // The timing is printed once the request flow has been fully collected, whether or not a
        // group was delivered.
        CoroutineScope(ioDispatcher).launch {
            val executionTime = measureTimeMillis {
                familySharingService.createGroups(urls, data).catch { createGroupsErrorHandler(this, it) }
                    .collect(CreateGroupsSharedCollector(groupsObj))
            }
            println("executionTime createGroups: $executionTime")
        }
        // The request runs in its own scope, separate from the collector. The flow emits exactly
        // once, with the first created group the request produced, and cancelling the collector
        // does not cancel the request.
        return flow { createGroupsFlow(groupsObj, this) }
    }

    /**
     * Unlike createGroups, the request runs inside the collector's coroutine on each collection,
     * and results and errors are forwarded straight to that collector.
     */
    suspend fun createUserGroups(url: String, body: String): Flow<CommonResult<UserGroups.UserGroup, AppServerResponse>> {
        return flow {
            familySharingService.createUserGroups(url, body).catch { createUserGroupsErrorHandler(this, it) }
                .collect(UserGroupsForwarder(this))
        }
    }

    /**
     * Every result is passed on unchanged with no catch, so a thrown error reaches the collector,
     * and the timing prints only when the service flow completes normally.
     */
    fun deleteGroups(urls: String): Flow<CommonResult<AppServerResponse, AppServerResponse>> {
        return flow {
            val executionTime = measureTimeMillis {
                familySharingService.deleteAppGroups(urls).collect { resultObj ->
                    emit(resultObj)
                }
            }
            println("executionTime deleteGroups: $executionTime")
        }
    }

    // Fetch Family Sharing Drive from App server.
    fun getFamilySharingMemberGroupDrive(profile: MemberProfile?): Flow<CommonResult<MemberProfile, AppServerResponse>> {
        // The drive list is wrapped for synchronized access and handed to loadMemberDrives along
        // with the deferred that carries the finished profile; a null profile is replaced by a
        // default MemberProfile.
        val driveObjList = CompletableDeferred<MemberProfile>()
        val driveList = Collections.synchronizedList(ArrayList<DriveObj>())
        // fetch all the drive List for the user
        CoroutineScope(ioDispatcher).launch {
            loadMemberDrives(this@FetchFamilySharingUserUseCase, profile ?: MemberProfile(), driveList, driveObjList)
        }
        return flow { emitMemberProfile(driveObjList) }
    }

    fun getFamilySharingMemberGroupDriveLinks(profile: MemberProfile): Flow<CommonResult<MemberProfile, AppServerResponse>> {
        val driveList = CompletableDeferred<MemberProfile>()
        val driveObjList = arrayListOf<DriveLinks.DriveLink>()
        CoroutineScope(ioDispatcher).launch {
            // A fresh empty holder is passed for the links state that the loop works with.
            getFamilySharingMemberGroupDriveLinksLoop(profile, this@FetchFamilySharingUserUseCase, driveList, driveObjList, Ref.ObjectRef<DriveLinks.Links?>())
        }
        return flow { emitMemberProfile(driveList) }
    }

    // Fetch Family Sharing Score History for the given User
    fun getFamilySharingScoreHistory(profile: MemberProfile, queryParams: String): Flow<CommonResult<MemberProfile, AppServerResponse>> {
        val scoreResponse = CompletableDeferred<MemberProfile>()
        CoroutineScope(ioDispatcher).launch {
            getFamilySharingScoreHistory(profile, queryParams, this@FetchFamilySharingUserUseCase, scoreResponse)
        }
        return flow { emitMemberProfile(scoreResponse) }
    }

    // Fetch Family Sharing streaks for each User
    fun getFamilySharingStreaks(profile: MemberProfile): Flow<CommonResult<MemberProfile, AppServerResponse>> {
        val streaksObj = CompletableDeferred<MemberProfile>()
        CoroutineScope(ioDispatcher).launch {
            FamilySharingStreaksTiming(profile, this@FetchFamilySharingUserUseCase, streaksObj).invoke(this)
        }
        return flow { emitMemberProfile(streaksObj) }
    }

    fun getFamilySharingUserLoc(): Flow<CommonResult<List<MemberProfile>, AppServerResponse>> {
        val lastLocation = CompletableDeferred<MutableList<MemberProfile?>>()
        CoroutineScope(ioDispatcher).launch {
            FamilySharingUserLocTiming(lastLocation, this@FetchFamilySharingUserUseCase)(this)
        }
        // Null entries are dropped, so members without a resolved location are left out of the
        // emitted list.
        return flow { emit(CommonResult.Success(lastLocation.await().filterNotNull())) }
    }

    fun getInviteCode(urls: String, dataParams: String): Flow<Groups?> {
        val voidInvite = CompletableDeferred<Groups?>()
        CoroutineScope(ioDispatcher).launch {
            // Errors only go to the logger, so a failed request ends with the null completion
            // below.
            familySharingService.getInviteCode(urls, dataParams).catch { InviteCodeErrorLogger()(it) }.collect { inviteCode ->
                // The server answers the group with its new code; the user's groups hold it in place of the old one.
                if (inviteCode is CommonResult.Success) voidInvite.complete(
                    FamilySharingRepo.mGroupObj.value?.let { groupsObj ->
                        groupsObj.copy(results = groupsObj.results.map { group -> if (group.id == inviteCode.data.id) inviteCode.data else group })
                    } ?: Groups(count = 1, results = listOf(inviteCode.data))
                )
            }
            // Runs after the collection ends; if a Success already completed the deferred this
            // does nothing, so null means no successful answer. Example: stored groups [1 old, 2]
            // and an answer for id 1 give [1 new, 2]; with no stored groups the result is a single
            // group list.
            voidInvite.complete(null)
        }
        return flow { emit(voidInvite.await()) }
    }

     /**
      * Loads the user's groups, then for each group its user groups and member profiles, sorted
      * with the current user first. The deferred completes on the first group, so the flow emits
      * that group's list, while the repo ends up holding the list of the last group handled.
      */
     operator fun invoke(): Flow<CommonResult<List<MemberProfile>, Throwable>> {
        val memberProfileDeferred = CompletableDeferred<List<MemberProfile>>()
        // fetch all the group List for the user
         CoroutineScope(ioDispatcher).launch {
             // Fetching list of groups from the server.
             val calculateExecutionTimeKey = System.currentTimeMillis()
             // Each async is awaited at once, so the steps run one after another and the repo
             // reads below see the values the tasks just stored.
             async { FetchGroupsTask(this@FetchFamilySharingUserUseCase)() }.await()

             val groupList = FamilySharingRepo.mGroupObj.value?.results
             if (groupList.isNullOrEmpty()) {
                 // No groups gives an empty Success, not an Error.
                 memberProfileDeferred.complete(emptyList())
                 println("executionTime invoke(): ${System.currentTimeMillis() - calculateExecutionTimeKey}")
                 return@launch
             } else {
                 groupList.forEach { groups ->

                     val urlQuery = "/api/v1/usergroups/?group_id=${groups.id}"
                     // Then fetch the user groups of this group
                     async { FetchUserGroupsTask(this@FetchFamilySharingUserUseCase, urlQuery)() }.await()

                     // The user groups are read back from the repo, where the task just before is
                     // expected to have stored them.
                     val fetchTaskCompletable = FamilySharingRepo.mUserGroupsObj.value

                     // fetch all the profile for the user list created earlier wrt groups
                     val memberProfiles = fetchFSProfiles(fetchTaskCompletable?.results)

                     // get the Short user Id for the CoreProfile.
                     val appUserId = (DataCache.get().currentProfile.value as Profile?)?.shortUserId
                     val isCumulativeMetricsRequired: Boolean =
                         FamilySharingRepo.mFSConfig.value?.showCumulativeMetrics == true
                     // Highest score comes first, using cumulative or current score as the config
                     // says. Equal scores are ordered by user name, so scores 80 Zoe and 80 Ann
                     // come out as Ann, Zoe.
                     memberProfiles.sortWith(
                         compareByDescending<MemberProfile> { profile ->
                             if (isCumulativeMetricsRequired) profile.score.cumulativeOverall else profile.score.overall
                         }.thenBy { profile -> profile.appUsersObj.username }
                     )
                     // Finds the current user, keeping the last match, and moves that profile to
                     // the front, as syncMemberProfiles does.
                     var userIndex: Int? = null
                     var currentUser: MemberProfile? = null

                     memberProfiles.forEachIndexed { index, memberProfile ->
                         if (appUserId != null) {
                             if (memberProfile.appUsersObj.id == appUserId) {
                                 userIndex = index
                                 currentUser = memberProfile
                             }
                         }
                     }

                     userIndex?.let { index ->
                         memberProfiles.removeAt(index)
                     }

                     currentUser?.let { user ->
                         memberProfiles.add(0, user)
                     }

                     FamilySharingRepo.mMemberProfile.value = memberProfiles
                     memberProfileDeferred.complete(memberProfiles)
                 }
             }
             println("executionTime invoke(): ${System.currentTimeMillis() - calculateExecutionTimeKey}")
         }
        return memberProfileFlow(memberProfileDeferred)
    }

    /**
     * Picks a group to refresh from the repo state without fetching anything, so it depends on an
     * earlier load such as invoke.
     */
    fun syncFamilySharing(): Flow<CommonResult<List<MemberProfile>, Any>> {
        val responseObj = CompletableDeferred<List<MemberProfile>>()
        val memberList = FamilySharingRepo.mGroupObj.value?.results
        val userMembers = FamilySharingRepo.mUserGroupsObj.value?.results
        var groupIdForSharing: Int? = null
        if (!memberList.isNullOrEmpty()) {
            groupIdForSharing = memberList.first().id
        }
        // fall back to the user groups when no usable group id was found
        if ((groupIdForSharing == null || groupIdForSharing == 0) && !userMembers.isNullOrEmpty()) {
            // Example: no stored groups but a first user group with groupId 7 syncs group 7; an id
            // of 0 counts as no id.
            groupIdForSharing = userMembers.first().groupId
        }

        if (groupIdForSharing != null && groupIdForSharing != 0) {
            CoroutineScope(ioDispatcher).launch {
                syncMemberProfiles(Ref.ObjectRef<Int>().apply { element = groupIdForSharing }, responseObj)
            }
            return memberProfileFlow(responseObj)
        }
        // default empty repsponse
        val emptyResponse = AppServerResponse()
        // With no usable group id, the caller gets an Error carrying code 500 and this body
        // instead of a member list.
        emptyResponse.httpCode = 500
        emptyResponse.rawBody = "MemberList is empty"
        return flow { emit(CommonResult.Error(emptyResponse)) }
    }

    suspend fun updateShareProfile(urls: String, data: String): Flow<CommonResult<UserGroups.UserGroup, AppServerResponse>> {
        val voidObj = CompletableDeferred<CommonResult<UserGroups.UserGroup, AppServerResponse>>()
        CoroutineScope(ioDispatcher).launch {
            val executionTime = measureTimeMillis {
                // The first result or error completes the deferred and later ones are ignored; a
                // thrown error is turned into an Error whose raw body is the error's text.
                familySharingService.updateSharingProfile(urls, data).catch { error ->
                    voidObj.complete(CommonResult.Error(AppServerResponse().apply { rawBody = error.toString() }))
                }.collect { voidResult ->
                    voidObj.complete(voidResult)
                }
            }
            println("executionTime updateShareProfile: $executionTime")
        }
        return flow { emit(voidObj.await()) }
    }

}
