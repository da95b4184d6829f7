/*
 * Decides between creating a new family group and joining one, and exposes its loading state
 * through a read-only state flow. Both createGroup and joinGroup first read the shared member
 * profiles in FamilySharingRepo and stop with ALREADY_JOINED when any exist. createGroup posts a
 * group with the default name and type FAMILY through the use case, setting loading when the
 * request starts and clearing it afterwards. On success it writes a one-group Groups object and a
 * new UserGroups into the repo, then emits CREATED.
 */
package com.talvario.drivewell.features.familysharing.ui.create

import androidx.lifecycle.ViewModel
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.FamilyDecisionResult
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingUiState
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class FamilyDecisionViewModel(private val fetchFSharingUseCase : FetchFamilySharingUserUseCase) : ViewModel() {
    /**
     *  Backing property to avoid state updates from other classes
     */
    private val state = MutableStateFlow<FamilySharingUiState>(value = FamilySharingUiState.Init)

    /**
     * Expose the UI state
     */
    val mState : StateFlow<FamilySharingUiState>
        get() = state

    private fun hideLoading() {
        state.value = FamilySharingUiState.IsLoading(isLoading = false)
    }

    private fun setLoading() {
        state.value = FamilySharingUiState.IsLoading(isLoading = true)
    }

    /**
     * The app is used only to read the default group name string. The flow emits nothing when the
     * request fails or returns a result that is not a success.
     */
    fun createGroup(mActivity: DwApp) = flow<FamilyDecisionResult> {
        val fsHandler = FamilySharingRepo
        val mProfile: List<Any> = fsHandler.mMemberProfile.value

        if (mProfile.isNotEmpty()) {
            emit(FamilyDecisionResult.ALREADY_JOINED)
            return@flow
        }

        var initialGroupName = mActivity.getString(R.string.default_new_family_name)
        val initialGroupType = "FAMILY"

        val mListG = mutableListOf<Groups.Group>()
        val mGroupData : Groups = Groups()
        val mData = HashMap<String,String>()

        mData["group_name"] = initialGroupName
        mData["group_type"] = initialGroupType
        // Serialises the map into a JSON object string holding both keys, which is sent as the
        // request body.
        val mGData = Gson().toJsonTree(mData).toString()

        val result = fetchFSharingUseCase.createGroups("/api/v1/groups/", mGData)

        result
            .flowOn(Dispatchers.IO)
            .onStart {
                setLoading()
            }
            .catch {
                hideLoading()
            }
            .collect { resource ->

                hideLoading()
                when (resource) {
                    is CommonResult.Success -> {
                        // The created group becomes the only entry, which is why count is set to 1
                        // below.
                        mListG.add(resource.data)

                        mGroupData.count = 1
                        mGroupData.results = mListG
                        // Carries over the links from the Groups object already held in the repo,
                        // because the created group brings no links of its own.
                        mGroupData.links = FamilySharingRepo.mGroupObj.value?.links!!

                        FamilySharingRepo.mGroupObj.value = mGroupData
                        FamilySharingRepo.mUserGroupsObj.value = UserGroups()

                        FamilyUtils.setShouldShowFamilyCard(true)
                        emit(FamilyDecisionResult.CREATED)
                    }
                    else -> {}
                }

            }
    }.flowOn(Dispatchers.IO)

    /**
     * Makes no request. It only reports, from the shared member profiles, whether the user is
     * already in a group or the join screen should be shown.
     */
    fun joinGroup() = flow<FamilyDecisionResult> {
        val dto = FamilySharingRepo
        val mProfile: List<Any> = dto.mMemberProfile.value
        if (mProfile.isNotEmpty()) {
            emit(FamilyDecisionResult.ALREADY_JOINED)
        } else {
            emit(FamilyDecisionResult.SHOW_JOIN)
        }
    }.flowOn(Dispatchers.IO)
}
