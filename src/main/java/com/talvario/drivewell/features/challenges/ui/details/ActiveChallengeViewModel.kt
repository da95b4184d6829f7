/*
 * Drives the active challenge details screen: it exposes the repository's selected challenge and
 * its status, runs the leave flow, and fetches the left challenge's details afterwards. Each
 * action launches in viewModelScope and reports through loading, failure and success shared flows
 * that the screen collects. Leaving goes in order: the dialog is shown with an id, then either
 * cancel emits null or confirm dismisses it before the leave request starts. Every flow here is a
 * MutableSharedFlow with no replay or buffer, so values emitted while nobody collects are dropped.
 */
package com.talvario.drivewell.features.challenges.ui.details

import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.domain.ChallengeUseCase
import com.talvario.drivewell.features.challenges.domain.repo.ChallengesRepo
import com.talvario.drivewell.features.challenges.ui.common.ChallengesBaseViewModel
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ActiveChallengeViewModel(challengeUseCase: ChallengeUseCase) : ChallengesBaseViewModel(challengeUseCase) {
    // Emits the challenge id to show the leave acknowledgement dialog, or null to dismiss it
    private val _showLeaveChallengeAckDialog = MutableSharedFlow<Int?>()
    val showLeaveChallengeAckDialog = _showLeaveChallengeAckDialog.asSharedFlow()

    /**
     * Maps each selected challenge to its status and emits null whenever no challenge is selected,
     * so collectors must handle a null status.
     */
    val challengeStatus = getSelectedChallengeFlow().map {
        it?.status
    }

    /**
     * Gives a read-only view of ChallengesRepo.INSTANCE.selectedChallenge, so the selection is
     * read from the repository singleton rather than kept in this view model.
     */
    fun getSelectedChallengeFlow(): SharedFlow<Challenge?> {
        return ChallengesRepo.INSTANCE.selectedChallenge.asSharedFlow()
    }

    fun showLeaveChallengeAckDialog(challengeId: Int) {
        viewModelScope.launch {
            _showLeaveChallengeAckDialog.emit(challengeId)
        }
    }

    fun cancelLeaveChallengeDialog() {
        viewModelScope.launch {
            dismissLeaveAckDialog()
        }
    }

    private suspend fun dismissLeaveAckDialog() {
        _showLeaveChallengeAckDialog.emit(null)
    }

    /**
     * The dismiss emit suspends until current collectors receive null, and only then does
     * leaveChallenge launch its own coroutine, so the dialog closes before loading turns true.
     */
    fun confirmLeaveChallenge(challengeId: Int) {
        viewModelScope.launch {
            dismissLeaveAckDialog()
            leaveChallenge(challengeId)
        }
    }

    private val _challengeLeaveLoading = MutableSharedFlow<Boolean>()
    val challengeLeaveLoading: Flow<Boolean> = _challengeLeaveLoading.asSharedFlow()
    private val _challengeLeaveFailed = MutableSharedFlow<ChallengeUpdateFailedStatus>()
    val challengeLeaveFailed: Flow<ChallengeUpdateFailedStatus> = _challengeLeaveFailed.asSharedFlow()
    private val _challengeLeaveSuccess = MutableSharedFlow<Int>()
    val challengeLeaveSuccess: Flow<Int> = _challengeLeaveSuccess.asSharedFlow()

    private fun leaveChallenge(challengeId: Int) {
        viewModelScope.launch {
            _challengeLeaveLoading.emit(true)
            // catch handles only exceptions thrown by the use case flow, turning them into an
            // Error with a fixed description so the screen still gets a failure event; exceptions
            // thrown inside collect are not caught here.
            challengeUseCase.leaveChallenge(challengeId).catch {
                CLog.e("leaveChallenge", it.message.toString())
                emit(CommonResult.Error(ServerErrorResponse.ApiV1(
                    detail = ServerErrorResponse.ApiV1.Detail("Error leaving Challenge"))))
            }.collect { res ->
                _challengeLeaveLoading.emit(false)
                // Loading has already been cleared for this result, so both branches end the
                // spinner first; success reports the id that was left, and an Error falls back to
                // "Unknown Error" when the server detail has no description.
                when (res) {
                    is CommonResult.Success -> {
                        _challengeLeaveSuccess.emit(challengeId)
                    }
                    is CommonResult.Error -> {
                        _challengeLeaveFailed.emit(ChallengeUpdateFailedStatus(challengeId,
                            res.rawResponse.detail.description ?: "Unknown Error"))
                    }
                }
            }
        }
    }

    private val _challengeFetchLoading = MutableSharedFlow<Boolean>()
    val challengeFetchLoading: Flow<Boolean> = _challengeFetchLoading.asSharedFlow()
    private val _challengeFetchFailed = MutableSharedFlow<ChallengeUpdateFailedStatus>()
    val challengeFetchFailed: Flow<ChallengeUpdateFailedStatus> = _challengeFetchFailed.asSharedFlow()
    private val _challengeFetchSuccess = MutableSharedFlow<Int>()
    val challengeFetchSuccess: Flow<Int> = _challengeFetchSuccess.asSharedFlow()

    fun getLeftChallengeDetails(challengeId: Int) {
        viewModelScope.launch {
            _challengeFetchLoading.emit(true)
            // Uses the same catch-to-Error pattern as leaveChallenge, so a thrown exception still
            // yields a failure event carrying the fixed fetch message.
            challengeUseCase.getJoinableChallengeDetails(challengeId).catch {
                CLog.e("getJoinableChallengeDetails", it.message.toString())
                emit(CommonResult.Error(ServerErrorResponse.ApiV1(
                    detail = ServerErrorResponse.ApiV1.Detail("Error fetching updated Challenge details"))))
            }.collect { res ->
                _challengeFetchLoading.emit(false)
                when (res) {
                    is CommonResult.Success -> {
                        // postChallenge receives the fetched challenge before the success id is
                        // emitted, so collectors of challengeFetchSuccess run only after it has
                        // returned.
                        postChallenge(res.data)
                        _challengeFetchSuccess.emit(challengeId)
                    }
                    is CommonResult.Error -> {
                        _challengeFetchFailed.emit(ChallengeUpdateFailedStatus(challengeId,
                            res.rawResponse.detail.description ?: "Unknown Error"))
                    }
                }
            }
        }
    }
}
