/*
 * Declares the family sharing calls that FamilySharingModule binds to
 * FamilySharingSDKServiceHandler. Callers collect the returned Flow: FetchGroupsTask, for example,
 * passes "/api/v1/groups/" to getAppGroups, sends any thrown exception to a catch handler and
 * hands each emitted result to a collector. The read calls take only a path, while the create,
 * invite and update calls also take a data string.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.AppUsersObj
import com.talvario.drivewell.features.familysharing.data.model.DriveLinks
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.data.model.FSStreaks
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.drivewell.features.familysharing.data.model.LastLocation
import com.talvario.drivewell.features.familysharing.data.model.ProfileFields
import com.talvario.drivewell.features.familysharing.data.model.Score
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.Flow

/**
 * The family sharing endpoints. Each call takes the endpoint path (or link) and emits one result:
 * the parsed answer, or an Error carrying the server's status and body (500 when no answer came).
 */
interface FamliySharingSDKService {
    /**
     * Answers with the Groups container, whose single Group element is what createGroups and
     * getInviteCode return.
     */
    fun getAppGroups(url: String): Flow<CommonResult<Groups, AppServerResponse>>

    /**
     * FetchUserGroupsTask passes its links string here unchanged, so a full link as well as a path
     * can reach this call.
     */
    fun getUserGroups(url: String): Flow<CommonResult<UserGroups, AppServerResponse>>

    fun getAppUsers(url: String): Flow<CommonResult<AppUsersObj, AppServerResponse>>

    fun getProfileFields(url: String): Flow<CommonResult<ProfileFields, AppServerResponse>>

    fun getCurrentScore(url: String): Flow<CommonResult<Score, AppServerResponse>>

    fun getDriveLinks(url: String): Flow<CommonResult<DriveLinks, AppServerResponse>>

    fun getDrive(url: String): Flow<CommonResult<DriveObj, AppServerResponse>>

    /**
     * Its result type comes from the trends feature, not from the family sharing models.
     */
    fun getScoreHistory(url: String): Flow<CommonResult<ScoreHistoryResponse, AppServerResponse>>

    fun getStreaks(url: String): Flow<CommonResult<FSStreaks, AppServerResponse>>

    fun getLocation(url: String): Flow<CommonResult<LastLocation, AppServerResponse>>

    fun createGroups(url: String, data: String): Flow<CommonResult<Groups.Group, AppServerResponse>>

    fun createUserGroups(url: String, data: String): Flow<CommonResult<UserGroups.UserGroup, AppServerResponse>>

    fun getInviteCode(url: String, data: String): Flow<CommonResult<Groups.Group, AppServerResponse>>

    fun updateSharingProfile(url: String, data: String): Flow<CommonResult<UserGroups.UserGroup, AppServerResponse>>

    /**
     * Success also carries a raw AppServerResponse, the same type as the error side, so callers
     * tell success from failure by the CommonResult case rather than by the payload type.
     */
    fun deleteAppGroups(url: String): Flow<CommonResult<AppServerResponse, AppServerResponse>>
}
