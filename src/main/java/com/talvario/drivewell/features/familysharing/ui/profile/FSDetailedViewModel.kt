/*
 * Loads detail data for one shared family member, chosen by index into
 * FamilySharingRepo.mMemberProfile, and publishes results through two state flows: mState for
 * loading and error, mMemberProfileDetails for the latest successful profile payload. Each loader
 * runs a use case flow on Dispatchers.IO, copies the returned piece (drive links, drive object,
 * score history or streaks) onto the profile object held in the repo, then emits the response.
 * Drive details take two calls in order: links first, then the drive request started from the
 * links result. The remaining helpers convert legacy streak data to the Streaks model and build
 * vehicle display names from the local vehicle cache.
 */
package com.talvario.drivewell.features.familysharing.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.FSStreaks
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingUiState
import com.talvario.drivewell.features.streaks.data.model.Streaks
import com.talvario.sdk.CLog
import com.talvario.sdk.VehicleDb
import com.talvario.sdk.types.Vehicle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

class FSDetailedViewModel(
    private val fetchFSharingUseCase: FetchFamilySharingUserUseCase
) : ViewModel() {

    /**
     * Starts as Init; the loaders set IsLoading(true), IsLoading(false) or Error, and observers
     * see only the latest value.
     */
    private val state: MutableStateFlow<FamilySharingUiState> =
        MutableStateFlow(FamilySharingUiState.Init)
    /**
     * Begins as an empty MemberProfile rather than null; each successful load replaces it with
     * that call's whole response, so it holds whichever request finished last.
     */
    private val _mMemberProfileDetails: MutableStateFlow<MemberProfile?> =
        MutableStateFlow(MemberProfile())
    val mMemberProfileDetails: MutableStateFlow<MemberProfile?>
        get() = _mMemberProfileDetails
    val mState: StateFlow<FamilySharingUiState>
        get() = state

    private fun showError(message: String) {
        state.value = FamilySharingUiState.Error(message)
    }

    private fun hideLoading() {
        state.value = FamilySharingUiState.IsLoading(false)
    }

    private fun setLoading() {
        state.value = FamilySharingUiState.IsLoading(true)
    }

    /**
     * Returns without a request when the repo list is null or empty. Loading is shown when the
     * links flow starts and is hidden only once the getDriveDetails flow emits.
     */
    fun getFSMemberDriveDetailed(i: Int) {
        if (FamilySharingRepo.mMemberProfile.value.isNullOrEmpty())
            return
        val profile = FamilySharingRepo.mMemberProfile.value!![i]

        viewModelScope.launch {
            if (profile != null) {
                fetchFSharingUseCase.getFamilySharingMemberGroupDriveLinks(profile)
                    .flowOn(Dispatchers.IO)
                    .onStart { setLoading() }
                    .catch { e ->
                        showError(e.message.toString())
                        CLog.e("FSDetailedViewModel", e.message.toString())
                    }
                    .collect { result ->
                        if (result is CommonResult.Success) {
                            // Written onto the shared repo entry, so the profile passed to
                            // getDriveDetails carries these links when it is that same object.
                            FamilySharingRepo.mMemberProfile.value?.get(i)?.driveLinks =
                                result.data.driveLinks
                            // Chained here so the drive request starts only after links arrive; a
                            // non-success result ends the chain.
                            getDriveDetails(profile, i)
                        }
                    }
            }
        }
    }

    private fun getDriveDetails(profile: MemberProfile?, i: Int) {
        viewModelScope.launch {
            fetchFSharingUseCase.getFamilySharingMemberGroupDrive(profile)
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    hideLoading()
                    showError(e.message.toString())
                    CLog.e("FSDetailedViewModel", e.message.toString())
                }
                .collect { result ->
                    hideLoading()
                    when (result) {
                        is CommonResult.Success -> {
                            FamilySharingRepo.mMemberProfile.value?.get(i)?.apply {
                                driveObj = result.data.driveObj
                            }
                            // Replaces the whole details value with the response rather than
                            // merging it with earlier loads.
                            _mMemberProfileDetails.update { result.data }
                        }
                        else -> {}
                    }
                }
        }
    }

    fun getFamilySharingTrends(i: Int, queryParams: String) {
        // Guards only the upper bound; i = 3 with a list of size 3 returns without a request.
        if (FamilySharingRepo.mMemberProfile.value.size <= i)
            return
        val profile = FamilySharingRepo.mMemberProfile.value[i]
        viewModelScope.launch {
            if (profile != null) {
                fetchFSharingUseCase.getFamilySharingScoreHistory(profile, queryParams)
                    .flowOn(Dispatchers.IO)
                    .catch { e ->
                        hideLoading()
                        showError(e.message.toString())
                        CLog.e("FSDetailedViewModel - getFamilySharingTrends", e.message.toString())
                    }
                    .collect { result ->
                        hideLoading()
                        when (result) {
                            is CommonResult.Success -> {
                                FamilySharingRepo.mMemberProfile.value?.get(i)?.apply {
                                    scoreHistory = result.data.scoreHistory
                                }
                                // Observers of mMemberProfileDetails receive the score-history
                                // response as the full profile, replacing any drive or streak data
                                // it held before.
                                _mMemberProfileDetails.update { result.data }
                            }
                            else -> {}
                        }
                    }
            }
        }
    }

    fun getFamilySharingStreaks(i: Int) {
        if (FamilySharingRepo.mMemberProfile.value.size <= i)
            return
        val profile = FamilySharingRepo.mMemberProfile.value[i]
        viewModelScope.launch {
            if (profile != null) {
                fetchFSharingUseCase.getFamilySharingStreaks(profile)
                    .flowOn(Dispatchers.IO)
                    .catch { e ->
                        hideLoading()
                        showError(e.message.toString())
                        CLog.e(
                            "FSDetailedViewModel - getFamilySharingStreaks",
                            e.message.toString()
                        )
                    }
                    .collect { result ->
                        hideLoading()
                        when (result) {
                            is CommonResult.Success -> {
                                FamilySharingRepo.mMemberProfile.value?.get(i)?.apply {
                                    streaks = result.data.streaks
                                }
                                _mMemberProfileDetails.update {
                                    result.data
                                }
                            }
                            else -> {}
                        }
                    }
            }
        }
    }

    /**
     * Maps the five legacy streak fields to one Streaks.Streak per handle, filling best and
     * current from each value. The list order follows HashMap key iteration, not the order of the
     * puts. Each of the five values needs non-null best and current parts, otherwise the `!!` in
     * the helpers throws.
     */
    fun convertLegacyStreakFormat(streaks: FSStreaks): MutableList<Streaks.Streak> {
        val streakMap: MutableMap<Streaks.Handle, FSStreaks.Streak.StreakValue?> = HashMap()
        streakMap[Streaks.Handle.ACCELERATION] = streaks.streak.accel
        streakMap[Streaks.Handle.BRAKING] = streaks.streak.brake
        streakMap[Streaks.Handle.CORNERING] = streaks.streak.turn
        streakMap[Streaks.Handle.DISTRACTION] = streaks.streak.distraction
        streakMap[Streaks.Handle.SPEEDING] = streaks.streak.speeding

        val result = mutableListOf<Streaks.Streak>()
        for (handle in streakMap.keys) {
            val value = streakMap[handle]
            val streak = Streaks.Streak()
            streak.handle = handle
            streak.best = getBestOldFormat(value)
            streak.current = getCurrentOldFormat(value)
            result.add(streak)
        }
        return result
    }

    private fun getCurrentOldFormat(value: FSStreaks.Streak.StreakValue?): Streaks.Current {
        val sCurrent = Streaks.Current()
        // `!!` throws NullPointerException if value, value.current or its distance is null; after
        // that check the compiler treats value and value.current as non-null for the following
        // lines.
        sCurrent.distance = value?.current?.distance!!
        sCurrent.duration = value.current.duration
        sCurrent.startTs = value.current.startTs
        sCurrent.tripCount = value.current.tripCount
        return sCurrent
    }

    private fun getBestOldFormat(value: FSStreaks.Streak.StreakValue?): Streaks.Current {
        val sBest = Streaks.Current()
        sBest.distance = value?.best?.distance!!
        sBest.duration = value.best.duration
        // Unlike the current form, the best form carries an end timestamp.
        sBest.endTs = value.best.endTs
        sBest.startTs = value.best.startTs
        sBest.tripCount = value.best.tripCount
        return sBest
    }

    /**
     * Builds a map from shortVehicleId to display name using VehicleDb's cached vehicles; an empty
     * cache logs and returns an empty map. A later vehicle with the same short id overwrites an
     * earlier one.
     */
    fun getVehicleInfo(mActivity: DwApp): HashMap<Long, String> {
        val vehicleDb = VehicleDb.get(mActivity)
        val vehicles = vehicleDb.cachedVehicles
        val vehicleMap = HashMap<Long, String>()

        if (!vehicles.isEmpty()) {
            for (vehicle in vehicles) {
                val nickname = getVehicleName(vehicle, mActivity)
                if (nickname == null) {
                    continue
                }
                vehicleMap[vehicle.shortVehicleId] = nickname
            }
        } else {
            CLog.i("TAG", "Unable to get vehicles for family trips")
        }
        return vehicleMap
    }

    /**
     * Picks the first available value in this order: nickname, make plus model, model alone,
     * registration with "|" removed, a string resource when there is no tag MAC, and otherwise the
     * MAC. For example, an empty nickname with make "M" and model "X" gives "M X"; make "M" with
     * no model gives "M"; registration "AB|12" gives "AB12".
     */
    private fun getVehicleName(vehicle: Vehicle, activity: DwApp): String {
        // A null MAC becomes "" so the final branches need to test only for emptiness.
        val mac = vehicle.tagMacAddress ?: ""
        val nickname = vehicle.nickname
        val make = vehicle.make
        val model = vehicle.model
        val reg = vehicle.registration
        return if (!nickname.isNullOrEmpty()) {
            nickname
        } else if (!make.isNullOrEmpty()) {
            if (!model.isNullOrEmpty()) make + " " + model else make
        } else if (!model.isNullOrEmpty()) {
            model
        } else if (reg != null) {
            reg.replace("|", "")
        } else if (mac.isEmpty()) {
            activity.getString(R.string.vehicle_nickname_unknown)
        } else
            mac
    }

}
