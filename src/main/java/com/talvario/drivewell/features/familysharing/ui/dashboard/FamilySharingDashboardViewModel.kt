/*
 * Drives the family sharing dashboard. It runs the fetch use case and turns its progress into
 * loading and error states on a private state flow. Successful member lists go into the shared
 * repository flow and the family member count. Separately, it reads and writes one boolean
 * preference in the injected DataStore that records whether the card was closed. Callers observe
 * mState for loading and errors, and mMemberProfileInfo for members, which is the repository's own
 * flow.
 */
package com.talvario.drivewell.features.familysharing.ui.dashboard

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.common.di.AppUserPreferences
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.sdk.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.io.IOException

class FamilySharingDashboardViewModel(
    @AppUserPreferences private val dataStore: DataStore<Preferences>,
    private val fetchFSharingUseCase: FetchFamilySharingUserUseCase
) : ViewModel() {

    /**
     * Starts as Init and is only ever set to a loading or error state below, so a successful fetch
     * shows up here only as IsLoading(false).
     */
    private val state: MutableStateFlow<FamilySharingUiState> = MutableStateFlow(FamilySharingUiState.Init)


    object FamilyPreferencesKeys {
        val PREF_CARD_CLOSE = booleanPreferencesKey("PREF_CARD_CLOSE")
    }


    /**
     * Returns true only when the client config has the key and its value is true; a missing key
     * gives false.
     */
    fun isShowCloseBtn(mActivity: DwApp): Boolean {
        val promoKey =
            mActivity.getString(R.string.mobile_config_allow_dismiss_family_card)
        if (DwApplication.mClientConfigManager.hasKey(promoKey)) {
            val isEnabled = DwApplication.mClientConfigManager.getBoolean(promoKey)
            if (isEnabled) {
                return true
            }
        }
        return false
    }

    fun isShowFamilyDetailsBtn(mActivity: DwApp): Boolean {
        return mActivity.resources.getBoolean(R.bool.isFamilyCardNavIconEnabled)
    }


    /**
     * An IOException while reading is replaced by empty preferences, so the flow emits false
     * instead of failing; other errors are rethrown. A key that was never set also reads as false.
     */
    fun readUserData(): Flow<Boolean> {
        return dataStore.data
            .catch {
                if (it is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw it
                }

            }.map { pref ->
                 pref[FamilyPreferencesKeys.PREF_CARD_CLOSE] ?: false
            }
    }

    /**
     * The edit runs in viewModelScope, so it is cancelled if the ViewModel is cleared before it
     * finishes.
     */
    fun saveUserData(pref: Boolean) {
        viewModelScope.launch {
            dataStore.edit {
                it[FamilyPreferencesKeys.PREF_CARD_CLOSE] = pref
            }
        }
    }

    private fun hideLoading() {
        state.value = FamilySharingUiState.IsLoading(false)
    }

    private fun setLoading() {
        state.value = FamilySharingUiState.IsLoading(true)
    }

    private fun showError(responseMsgError: String) {
        state.value = FamilySharingUiState.Error(responseMsgError)
    }

    fun fetchFamilySharingDetails() {

        viewModelScope.launch {
            // flowOn moves only the use case's upstream work to the IO dispatcher; onStart, catch
            // and collect still run in viewModelScope's context.
            fetchFSharingUseCase.invoke()
                .flowOn(Dispatchers.IO)
                .onStart {
                    setLoading()
                }.catch { ere ->
                    hideLoading()
                    // A failure clears loading, then replaces it with an Error carrying the
                    // exception message, or "null" when the exception has none.
                    showError(ere.message.toString())
                    CLog.e("FamilySharingDashboardViewModel", ere.message.toString())

                }.collect { result ->
                    hideLoading()
                    // Non-success results only clear loading and leave the member data unchanged.
                    if (result is CommonResult.Success) {
                        // Both branches store the list and its size, so three members set the
                        // count to 3 and an empty list sets it to 0.
                        if (result.data.isNotEmpty() && result.data.size > 0) {
                            FamilySharingRepo.mMemberProfile.value = result.data
                            FamilyUtils.familyMemberSize = result.data.size
                        } else if (result.data.isEmpty()) {
                            FamilySharingRepo.mMemberProfile.value = emptyList()
                            FamilyUtils.familyMemberSize = 0
                        }
                    }
                }
        }

    }

    val mState: StateFlow<FamilySharingUiState>
        get() = state

    /**
     * Hands out the repository's mutable flow itself, so holders can also write to it.
     */
    val mMemberProfileInfo: MutableStateFlow<List<MemberProfile>>
        get() = FamilySharingRepo.mMemberProfile
}
