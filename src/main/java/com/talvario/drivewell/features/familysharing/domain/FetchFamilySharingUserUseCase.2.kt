package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.app.configuration.SharedPreferencesConfigProvider
import com.talvario.drivewell.features.familysharing.data.model.AppUsersObj
import com.talvario.drivewell.features.familysharing.data.model.DriveLinks
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.data.model.FSStreaks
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
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import kotlin.system.measureTimeMillis

class FetchFamilySharingUserUseCase(
    private val familySharingService: FamliySharingSDKService,
) {

    companion object {
        /**
         * The same 4000 ms limit applies to each single-value getter below.
         */
        private const val timeoutMillSecs: Long = 4000
    }

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private suspend fun fetchProfiles(userGroupsObj: List<UserGroups.UserGroup>?): ArrayList<MemberProfile> {
        val memberProfiles = arrayListOf<MemberProfile>()
        // coroutineScope returns only after every child launched by the task has finished, so the
        // list is complete when it is returned.
        coroutineScope {
            fetchProfilesTask(userGroupsObj, this@FetchFamilySharingUserUseCase, memberProfiles)
        }
        return memberProfiles
    }

    private suspend fun fetchFSProfiles(results: List<UserGroups.UserGroup>?): ArrayList<MemberProfile> {
        val profiles = arrayListOf<MemberProfile>()
        val fetchTaskCompletable = CompletableDeferred<ArrayList<MemberProfile>>()
        CoroutineScope(ioDispatcher).launch {
            fetchFSProfilesTask(
                results,
                fetchTaskCompletable,
                profiles,
                this@FetchFamilySharingUserUseCase
            )
        }
        // This suspends until the task completes the deferred; there is no timeout.
        return fetchTaskCompletable.await()
    }

    private suspend fun getAppUsers(userId: String): AppUsersObj? {
        val appUsersObj = CompletableDeferred<AppUsersObj?>()
        familySharingService.getAppUsers(userId).getAppUsersTransform().collect { obj ->
            appUsersObj.complete(obj)
        }
        // collect returns only after the flow finishes, so this timeout covers just the wait for a
        // value. If the flow ended without emitting, await throws TimeoutCancellationException
        // after 4000 ms. If it emitted more than once, only the first value is kept.
        return withTimeout(timeoutMillSecs) {
            appUsersObj.await()
        }
    }

    private suspend fun getDrive(userId: String): DriveObj? {
        val drives = CompletableDeferred<DriveObj?>()
        familySharingService.getDrive(userId).getDriveTransform().collect { driveObjList ->
            drives.complete(driveObjList)
        }
        return withTimeout(timeoutMillSecs) {
            drives.await()
        }
    }

    private suspend fun getDriveLink(userId: String): DriveLinks? {
        val links = CompletableDeferred<DriveLinks?>()
        familySharingService.getDriveLinks(userId).getDriveLinkTransform().collect { driveLinks ->
            links.complete(driveLinks)
        }
        return withTimeout(timeoutMillSecs) {
            links.await()
        }
    }

    private fun getDriveLinkUrls(member: MemberProfile?): String {
        // earliest allowed start time
        val startTime = Utils.getStartDate(SharedPreferencesConfigProvider.getNumDaysToKeepDrives())

        // Drives are listed newest first and limited to those starting at or after startTime.
        return "/api/v1/drives/?user_id=${member?.appUsersObj?.id}" +
            "&ordering=-drive_start" +
            "&hide=false" +
            "&trip_start_lb=$startTime"
    }

    private fun getEarliestAllowedStartTime(): Date {
        val earliestTime = Calendar.getInstance()
        // Days are turned into hours, so 30 days moves the calendar back 720 hours from now.
        earliestTime.add(Calendar.HOUR_OF_DAY, -SharedPreferencesConfigProvider.getNumDaysToKeepDrives() * 24)
        return earliestTime.time
    }

    private fun getLocationUrls(memberProfile: MemberProfile?): String {
        // The location link given by the server is preferred; the built path is used only when
        // that link is null or empty.
        return memberProfile?.appUsersObj?.links?.location.orEmpty().ifEmpty {
            "/api/v1/appusers/${memberProfile?.appUsersObj?.id}/location"
        }
    }

    private suspend fun getProfileField(appUserId: String): ProfileFields? {
        val profileFields = CompletableDeferred<ProfileFields?>()
        familySharingService.getProfileFields(appUserId).getProfileFieldTransform().collect { profileInfo ->
            profileFields.complete(profileInfo)
        }
        return withTimeout(timeoutMillSecs) {
            profileFields.await()
        }
    }

    private suspend fun getScore(userId: String): Score? {
        val scoreObj = CompletableDeferred<Score?>()
        familySharingService.getCurrentScore(userId).getScoreTransform().collect { currentScore ->
            scoreObj.complete(currentScore)
        }
        return withTimeout(timeoutMillSecs) {
            scoreObj.await()
        }
    }

    private suspend fun getScoreHistory(userId: String): ScoreHistoryResponse? {
        val responseObj = CompletableDeferred<ScoreHistoryResponse?>()
        familySharingService.getScoreHistory(userId).getScoreHistoryTransform().collect { historyResponse ->
            responseObj.complete(historyResponse)
        }
        return withTimeout(timeoutMillSecs) {
            responseObj.await()
        }

    }

    private suspend fun getStreaks(userId: String): FSStreaks? {
        val fsStreaksObj = CompletableDeferred<FSStreaks?>()
        familySharingService.getStreaks(userId).getStreaksTransform().collect { streaks ->
            fsStreaksObj.complete(streaks)
        }
        return withTimeout(timeoutMillSecs) {
            fsStreaksObj.await()
        }
    }

    private suspend fun getUsersLocation(userId: String): LastLocation? {
        val lastLocationObj = CompletableDeferred<LastLocation?>()
        familySharingService.getLocation(userId).getUsersLocationTransform().collect { usersLocation ->
            lastLocationObj.complete(usersLocation)
        }
        return withTimeout(timeoutMillSecs) {
            lastLocationObj.await()
        }
    }

    suspend fun createGroups(urls: String?, data: String?): Flow<AppServerResponse?> {
        val groupsObj =  CompletableDeferred<AppServerResponse?>()
        CoroutineScope(ioDispatcher).launch {
            val executionTime = measureTimeMillis {
                familySharingService.createGroups(urls, data).createGroupsTransform().collect { groups ->
                    groupsObj.complete(groups)
                }
            }
            println("executionTime createGroups: $executionTime")
        }
        // The request runs in its own scope, separate from the collector. The flow emits exactly
        // once, with the first value the request produced, and cancelling the collector does not
        // cancel the request.
        return flow { emit(groupsObj.await()) }
    }

    suspend fun createUserGroups(urls: String?, data: String?): Flow<AppServerResponse?> {
        // Unlike createGroups, this passes on every value the service flow emits, and it runs only
        // while being collected.
        return flow {
            familySharingService.createUserGroups(urls, data).createUserGroupsTransform().collect { usergroupsObj ->
                emit(usergroupsObj)
            }
        }
    }

    fun deleteGroups(urls: String): Flow<AppServerResponse?> {
        return flow {
            val executionTime = measureTimeMillis {
                familySharingService.deleteAppGroups(urls).deleteGroupsTransform().collect { resultObj ->
                    emit(resultObj)
                }
            }
            println("executionTime deleteGroups: $executionTime")
        }
    }

    // Fetch Family Sharing Drive from App server.
    fun getFamilySharingMemberGroupDrive(profile: MemberProfile): Flow<List<DriveObj>> {
        val driveObjList = CompletableDeferred<List<DriveObj>>()
        val driveList = Collections.synchronizedList(ArrayList<DriveObj>())
        // fetch all the drive List for the user
        CoroutineScope(ioDispatcher).launch {
            getFamilySharingMemberGroupDriveTask(profile, driveList, driveObjList, this@FetchFamilySharingUserUseCase)
        }
        return flow { emit(driveObjList.await()) }
    }

    fun getFamilySharingMemberGroupDriveLinks(profile: MemberProfile): Flow<List<DriveLinks.DriveLink>> {
        val driveList = CompletableDeferred<List<DriveLinks.DriveLink>>()
        val driveObjList = arrayListOf<DriveLinks.DriveLink>()
        CoroutineScope(ioDispatcher).launch {
            getFamilySharingMemberGroupDriveLinksTask(profile, this@FetchFamilySharingUserUseCase, driveList, driveObjList)
        }
        return flow { emit(driveList.await()) }
    }

    // Fetch Family Sharing Score History for the given User
    fun getFamilySharingScoreHistory(profile: MemberProfile, queryParams: String): Flow<ScoreHistoryResponse> {
        val scoreResponse = CompletableDeferred<ScoreHistoryResponse>()
        CoroutineScope(ioDispatcher).launch {
            getFamilySharingScoreHistoryTask(profile, queryParams, this@FetchFamilySharingUserUseCase, scoreResponse)
        }
        return flow { emit(scoreResponse.await()) }
    }

    // Fetch Family Sharing streaks for each User
    fun getFamilySharingStreaks(profile: MemberProfile): Flow<FSStreaks> {
        val streaksObj = CompletableDeferred<FSStreaks>()
        CoroutineScope(ioDispatcher).launch {
            getFamilySharingStreaksTask(profile, this@FetchFamilySharingUserUseCase, streaksObj)
        }
        return flow { emit(streaksObj.await()) }
    }

    fun getFamilySharingUserLoc(): Flow<LastLocation> {
        val lastLocation = CompletableDeferred<LastLocation>()
        CoroutineScope(ioDispatcher).launch {
            getFamilySharingUserLocTask(lastLocation, this@FetchFamilySharingUserUseCase)
        }
        return flow { emit(lastLocation.await()) }
    }

    fun getInviteCode(urls: String, dataParams: String): Flow<AppServerResponse?> {
        val voidInvite = CompletableDeferred<AppServerResponse?>()
        CoroutineScope(ioDispatcher).launch {
            familySharingService.getInviteCode(urls, dataParams).getInviteCodeTransform().collect { inviteCode ->
                voidInvite.complete(inviteCode)
            }
        }
        return flow { emit(voidInvite.await()) }
    }

     operator fun invoke(): Flow<List<MemberProfile>> {
        val memberProfileDeferred = CompletableDeferred<List<MemberProfile>>()
        // fetch all the group List for the user
         CoroutineScope(ioDispatcher).launch {
             // Fetching list of groups from the server.
             val calculateExecutionTimeKey = System.currentTimeMillis()
             // async followed at once by await runs the task in order. The result is read from
             // FamilySharingRepo.mGroupObj, so the task must have stored it before it returns.
             async { invokeGetGroupTask(this@FetchFamilySharingUserUseCase) }.await()

             val groupList = FamilySharingRepo.mGroupObj.value?.results
             // A null or empty group list still completes the deferred, so collectors get an empty
             // list instead of waiting forever.
             if (groupList.isNullOrEmpty()) {
                 memberProfileDeferred.complete(emptyList())
                 println("executionTime invoke(): ${System.currentTimeMillis() - calculateExecutionTimeKey}")
                 return@launch
             } else {
                 // memberProfileDeferred only takes its first value, so the flow emits the list
                 // for the first group, while mMemberProfile is overwritten on each pass and ends
                 // up holding the last group's list.
                 groupList.forEach { groups ->

                     val urlQuery = "/api/v1/usergroups/?group_id=${groups.id}"
                     // Then fetch the user groups of this group
                     async { invokeGetUserGroupsTask(this@FetchFamilySharingUserUseCase, urlQuery) }.await()

                     // This is read from shared repo state filled by the task above, so it holds
                     // the user groups of the current group only.
                     val fetchTaskCompletable = FamilySharingRepo.mUserGroupsObj.value

                     // fetch all the profile for the user list created earlier wrt groups
                     val memberProfiles = fetchFSProfiles(fetchTaskCompletable?.results)

                     // get the Short user Id for the CoreProfile.
                     val appUserId = (DataCache.get().currentProfile.value as Profile?)?.shortUserId
                     val isCumulativeMetricsRequired: Boolean =
                         FamilySharingRepo.mFSConfig.value?.showCumulativeMetrics == true
                     // Highest score comes first, using cumulative or current score as the config
                     // says. Equal scores are ordered by first name, so scores 80 Zoe and 80 Ann
                     // come out as Ann, Zoe.
                     memberProfiles.sortWith(
                         compareByDescending<MemberProfile> { profile ->
                             if (isCumulativeMetricsRequired) profile.cumulativeScore else profile.currentScore
                         }.thenBy { profile -> profile.firstName }
                     )
                     var userIndex: Int? = null
                     var currentUser: MemberProfile? = null

                     // If several profiles match the short user id, the last match wins.
                     memberProfiles.forEachIndexed { index, memberProfile ->
                         if (appUserId != null) {
                             if (memberProfile.appUsersObj.id == appUserId) {
                                 userIndex = index
                                 currentUser = memberProfile
                             }
                         }
                     }

                     // The profile is removed before it is re-added, so the index is still the one
                     // found in the sorted list. For example, [A, B, Me, C] becomes [Me, A, B, C].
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
        // Emits once, when the launched work completes the deferred.
        return flow { emit(memberProfileDeferred.await()) }
    }

    fun syncFamilySharing(): Flow<AppServerResponse?> {
        val responseObj = CompletableDeferred<AppServerResponse>()
        val memberList = FamilySharingRepo.mGroupObj.value?.results
        val userMembers = FamilySharingRepo.mUserGroupsObj.value?.results
        var groupIdForSharing: Int? = null
        if (!memberList.isNullOrEmpty()) {
            groupIdForSharing = memberList.first().id
        }
        // fall back to the user groups when no usable group id was found
        if ((groupIdForSharing == null || groupIdForSharing == 0) && !userMembers.isNullOrEmpty()) {
            groupIdForSharing = userMembers.first().groupId
        }

        if (groupIdForSharing != null && groupIdForSharing != 0) {
            CoroutineScope(ioDispatcher).launch {
                syncFamilySharingTask(groupIdForSharing, this@FetchFamilySharingUserUseCase, responseObj)
            }
            return flow { emit(responseObj.await()) }
        }
        // default empty repsponse
        val emptyResponse = AppServerResponse()
        emptyResponse.httpCode = 500
        emptyResponse.rawBody = "MemberList is empty"
        return flow { emit(emptyResponse) }
    }

    suspend fun updateShareProfile(urls: String?, data: String?): Flow<AppServerResponse?> {
        val voidObj = CompletableDeferred<AppServerResponse?>()
        CoroutineScope(ioDispatcher).launch {
            val executionTime = measureTimeMillis {
                familySharingService.updateSharingProfile(urls, data).updateShareProfileTransform().collect { voidResult ->
                    voidObj.complete(voidResult)
                }
            }
            println("executionTime updateShareProfile: $executionTime")
        }
        return flow { emit(voidObj.await()) }
    }

}
