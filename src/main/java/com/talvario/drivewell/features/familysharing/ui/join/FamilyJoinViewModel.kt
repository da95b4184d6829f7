/*
 * Joins a family group with an invitation code and reports the outcome as a FamilyDecisionResult
 * from a cold flow. joinGroup stops early if a member profile already exists or if no user id is
 * cached. Otherwise it posts the id and code through the use case. A success stores the returned
 * group in FamilySharingRepo and turns on the family card. An error keeps the server's raw body in
 * errorResponse.
 */
package com.talvario.drivewell.features.familysharing.ui.join

import androidx.lifecycle.ViewModel
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.FamilyDecisionResult
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class FamilyJoinViewModel(
    private val fetchFSharingUseCase: FetchFamilySharingUserUseCase
): ViewModel() {
    companion object {
        private const val TAG = "FamilyJoinViewModel"
    }

    /**
     * Raw body of the last failed join, set before ERROR is emitted so a collector can read it
     * when that value arrives; it keeps its old value until the next failure.
     */
    var errorResponse: String? = null

    fun joinGroup(
        code: String
    ): Flow<FamilyDecisionResult> {
        return flow {
            // Any non-empty member profile ends the flow with ALREADY_JOINED before a request is
            // made.
            if (FamilySharingRepo.mMemberProfile.value.isNotEmpty()) {
                emit(FamilyDecisionResult.ALREADY_JOINED)
                return@flow
            }
            val userGroupList = ArrayList<UserGroups.UserGroup>()
            val userGroups = UserGroups()
            val userProfile = DataCache.get().currentProfile.value
            val user = userProfile?.shortUserId
            // Without a cached profile or its short id there is nothing to send, so the flow emits
            // SHOW_JOIN instead.
            if (user == null) {
                CLog.e(TAG, "Unable to find user id from group")
                emit(FamilyDecisionResult.SHOW_JOIN)
                return@flow
            }
            val body = hashMapOf(
                "user_id" to user,
                "invitation_code" to code
            )

            // Gson turns the two-key map into a JSON object string for the request body.
            val stringBody = Gson().toJson(body).toString()

            fetchFSharingUseCase.createUserGroups(
                url = "/api/v1/usergroups/",
                body = stringBody
            ).flowOn(Dispatchers.IO)
                .onStart {
                }
                // Errors from the request go on to the caller, whose catch reports them
                .collect { result ->
                    when (result) {
                        is CommonResult.Success -> {
                            userGroupList.add(result.data)
                            // The single returned group is wrapped as a one-result page, with
                            // count 1, that list and the group's self link; first() cannot fail
                            // because the item was just added.
                            userGroups.count = 1
                            userGroups.results = userGroupList
                            userGroups.links.self = userGroupList.first().links.self
                            FamilySharingRepo.mUserGroupsObj.value = userGroups
                            // Group details are reset to an empty Groups object after a join.
                            FamilySharingRepo.mGroupObj.value = Groups()
                            FamilyUtils.setShouldShowFamilyCard(true)
                            emit(FamilyDecisionResult.JOINED)
                        }

                        is CommonResult.Error -> {
                            CLog.e(TAG, " Unable to Join Group ${(result.rawResponse as AppServerResponse).rawBody}")
                            errorResponse = (result.rawResponse as AppServerResponse).rawBody
                            // Only this exact body triggers a refetch of family sharing data, and
                            // ERROR is still emitted after it.
                            if (errorResponse == "DUPLICATE_INVITATION") {
                                // Refetch the family sharing information
                                fetchFSharingUseCase.invoke()
                            }
                            emit(FamilyDecisionResult.ERROR)

                        }
                    }
                }
        }.flowOn(Dispatchers.IO)
    }
}
