/*
 * The view model turns family-sharing actions into cold flows for the UI. Rejecting or accepting
 * an invitation goes through the use case using the profile's user-group link. Reading the first
 * family group, or its invitation code, comes from the state shared in FamilySharingRepo. On a
 * successful result, accept and reject set the family-card flag and call sync before emitting
 * "Success". getInviteCode either emits the cached code or asks the service for one, stores the
 * returned groups in the repo and re-runs itself, so the new code reaches the same collector.
 */
package com.talvario.drivewell.features.familysharing.ui.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.MembershipStatus
import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.sdk.CLog
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class FamilyInviteNewMembersViewModel(private val fetchFSharingUseCase: FetchFamilySharingUserUseCase
) : ViewModel() {

    /**
     * Emits "Success", the raw error body, or "ERROR " if the delete flow throws; a result that is
     * neither Success nor Error emits nothing.
     */
    fun rejectInvitations(profile: MemberProfile) = flow {
        coroutineScope {
            val urls = profile.userGroups.links.self
            CLog.e("FamilyInviteNewMembersViewModel -reject Invitations urls", urls)
            fetchFSharingUseCase.deleteGroups(urls)
                .flowOn(Dispatchers.IO)
                .catch {
                    // errors are reported to the outer flow's collector
                    this@flow.emit("ERROR ")
                }
                .collect {
                    // The flag is set and sync is called before "Success" is emitted, so the
                    // collector is notified only after both steps.
                    if (it is CommonResult.Success) {
                        FamilyUtils.setShouldShowFamilyCard(true)
                        fetchFSharingUseCase.syncFamilySharing()
                        emit("Success")
                    }
                    if (it is CommonResult.Error) {
                        emit(it.rawResponse.rawBody)
                    }
                }
        }
    }

    /**
     * Sends a JSON object that sets membership_status to MEMBER and turns on sharing of both
     * location and trip data.
     */
    fun acceptInvitations(profile: MemberProfile) = flow {
        coroutineScope {
            val userGroupUrl = profile.userGroups.links.self
            val bodyMap = HashMap<String, Any>()
            with(bodyMap) {
                this["membership_status"] = MembershipStatus.MEMBER
                this["allow_sharing_location_data"] = true
                this["allow_sharing_trip_data"] = true
            }
            val jsonOb =  Gson().toJson(bodyMap)
            fetchFSharingUseCase.updateShareProfile(userGroupUrl, jsonOb)
                .flowOn(Dispatchers.IO)
                .catch {
                    // A null message becomes the text "null", and that text is emitted to the UI
                    // in the same way as a server body.
                    CLog.e("FamilyInviteNewMembersViewModel -sharingProfile", it.message.toString())
                    // errors are reported to the outer flow's collector
                    this@flow.emit(it.message.toString())
                }
                .collect {
                    if (it is CommonResult.Success) {
                        FamilyUtils.setShouldShowFamilyCard(true)
                        fetchFSharingUseCase.syncFamilySharing()
                        emit("Success")
                    }
                    if (it is CommonResult.Error) {
                        emit(it.rawResponse.rawBody)
                    }
                }
        }
    }

    /**
     * Reads the cached group when collected; emits null if nothing is cached or the results list
     * is empty.
     */
    fun getFamilyGroup() = flow {
        val familyGroup = FamilySharingRepo.mGroupObj.value?.results?.firstOrNull()
        emit(familyGroup)
    }.flowOn(Dispatchers.IO)

    /**
     * With a code, an admin gets it while it is valid, and otherwise a new code is requested; a
     * non-admin gets a fixed message. With no code, a new one is requested only when the creator
     * id is set and the unique group name is null. Any other case completes without emitting.
     */
    fun getInviteCode() = flow {
        val groups = FamilySharingRepo.mGroupObj.value
        val code = groups?.results?.firstOrNull()?.invitationCode
        val createUserId = groups?.results?.firstOrNull()?.createUserId
        val uniqueGroupName = groups?.results?.firstOrNull()?.uniqueGroupName

        if (code != null) {
            val invitationCodeExpirationDate = groups?.results?.firstOrNull()?.invitationCodeExpirationDate
            val invitationCodeUsageCountLeft = groups?.results?.firstOrNull()?.invitationCodeUsageCountLeft

            if(FamilyUtils.isFamilyAdmin(FamilySharingRepo.mMemberProfile.value)){
                // create a new invitation code if the date is expired or usage count is less than 1
                if (invitationCodeExpirationDate!!.time >= System.currentTimeMillis() && invitationCodeUsageCountLeft!! >= 1) {
                    emit(code)
                } else {
                    // For example, an unexpired code with 0 uses left, or an expired one with 3
                    // left, both end up here.
                    getInviteCodeFromService()
                }
            } else{
                emit("Only the admin of a group can create an invitation code")
            }

        } else if(createUserId != null && uniqueGroupName== null){
            // This is a group that has no invitation code yet.
            getInviteCodeFromService()
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Declared on FlowCollector so that emits from the re-run getInviteCode go to the caller's
     * collector; it emits nothing directly.
     */
    private suspend fun FlowCollector<String>.getInviteCodeFromService() {
        coroutineScope {
            val familyGroup = FamilySharingRepo.mGroupObj.value
            val url = familyGroup?.results?.firstOrNull()?.links?.self

            if(url != null) {
                // The flag is set before the request starts and is cleared only when the request
                // fails, so the service is asked for a new code at most once while it stays set.
                if (!FamilyUtils.isInviteCodeAPICalled) {
                    FamilyUtils.isInviteCodeAPICalled = true
                    val bodyMap = HashMap<String, Any?>()
                    with(bodyMap) {
                        this["group_name"] = familyGroup?.results?.firstOrNull()?.groupName
                        this["group_type"] = "FAMILY"
                        this["make_invitation_code"] = true
                    }
                    val bodyMapForJSON = Gson().toJson(bodyMap)
                    coroutineScope {
                        // Exceptions from the request end this flow without an emission.
                        fetchFSharingUseCase.getInviteCode(url, bodyMapForJSON)
                            .catch {
                            }.collect { groups ->
                                // null means the request failed
                                if (groups == null) FamilyUtils.isInviteCodeAPICalled = false
                                groups?.let {
                                    // The cache is replaced first so that the re-run reads the new
                                    // group. If that group's code is still not usable, the flag
                                    // stays set and stops a second request, which ends the
                                    // recursion.
                                    FamilySharingRepo.mGroupObj.value = groups
                                    emitAll(getInviteCode())
                                }
                            }
                    }
                }
            }
        }
    }
}
