/*
 * Shared view-model logic for joining a challenge: joinChallenge runs the use case's result flow
 * in viewModelScope and turns each result into events on three shared flows (loading, failure,
 * success dialog). Successful joins go through emitJoinChallengeResponse, which decides whether to
 * show the dialog and whether to update the selection. The selected challenge lives in the repo
 * singleton's selectedChallenge flow and is read back from that flow's replay cache.
 */
package com.talvario.drivewell.features.challenges.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.domain.ChallengeUseCase
import com.talvario.drivewell.features.challenges.domain.repo.ChallengesRepo
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

open class ChallengesBaseViewModel(
    val challengeUseCase: ChallengeUseCase
) : ViewModel() {
    private val _showJoinSuccessDialog = MutableSharedFlow<ChallengeJoinSuccessDialogStatus>()
    val showJoinSuccessDialog: Flow<ChallengeJoinSuccessDialogStatus> = _showJoinSuccessDialog.asSharedFlow()

    private val _challengeJoinFailed = MutableSharedFlow<ChallengeUpdateFailedStatus>()
    val challengeJoinFailed: Flow<ChallengeUpdateFailedStatus> = _challengeJoinFailed.asSharedFlow()

    private val _challengeJoinLoading = MutableSharedFlow<Boolean>()
    val challengeJoinLoading: Flow<Boolean> = _challengeJoinLoading.asSharedFlow()

    /**
     * A position of -1 means no list position. The loading flag is set true once before the call
     * and false again for each collected result.
     */
    fun joinChallenge(challengeId: Int, position: Int = -1) {
        viewModelScope.launch {
            _challengeJoinLoading.emit(true)
            challengeUseCase.joinChallenge(challengeId)
                .catch {
                    CLog.e("joinChallenge", it.message.toString())
                    emit(
                        CommonResult.Error(
                            rawResponse = ServerErrorResponse.ApiV1(
                                detail = ServerErrorResponse.ApiV1.Detail(description = "Error joining Challenge")
                            )
                        )
                    )
                }
                .collect {
                    _challengeJoinLoading.emit(false)
                    when (it) {
                        is CommonResult.Error -> {
                            // This cast requires rawResponse to be ServerErrorResponse.ApiV1,
                            // which the catch branch above always supplies.
                            val errorResponse = it.rawResponse as ServerErrorResponse.ApiV1
                            val errorReason = errorResponse.detail.description
                            // A null description becomes "Unknown error".
                            _challengeJoinFailed.emit(
                                ChallengeUpdateFailedStatus(
                                    challengeId,
                                    errorReason ?: "Unknown error",
                                    position
                                )
                            )
                        }
                        is CommonResult.Success -> {
                            emitJoinChallengeResponse(it.data, position)
                        }
                    }
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the dialog and failure flows are reset here; the loading flow is left as it is.
        _showJoinSuccessDialog.resetReplayCache()
        _challengeJoinFailed.resetReplayCache()
    }

    private suspend fun emitJoinChallengeResponse(challenge: Challenge, position: Int = -1) {
        val currentSelectedChallenge = _showJoinSuccessDialog.replayCache.firstOrNull()
        // The dialog is shown when there is no position, no cached status, or a cached status for
        // another challenge. For example, position 3 with a cached status for the same id shows no
        // dialog.
        if (position == -1 || currentSelectedChallenge == null ||
            currentSelectedChallenge.challenge.id != challenge.id
        ) {
            _showJoinSuccessDialog.emit(ChallengeJoinSuccessDialogStatus(challenge, position))
        }
        // Only a join without a position updates the shared selection, and only if a challenge is
        // already selected.
        if (position == -1 && getSelectedChallenge() != null) {
            postChallenge(challenge)
        }
    }

    suspend fun postChallenge(challenge: Challenge) {
        // This emit suspends, unlike selectChallenge's tryEmit, whose Boolean result is ignored.
        ChallengesRepo.INSTANCE.selectedChallenge.emit(challenge)
    }

    fun selectChallenge(challenge: Challenge?) {
        ChallengesRepo.INSTANCE.selectedChallenge.tryEmit(challenge)
    }

    /**
     * Returns null until the repo flow has replayed a value.
     */
    fun getSelectedChallenge() = ChallengesRepo.INSTANCE.selectedChallenge.replayCache.firstOrNull()

    /**
     * Being inner, each status instance keeps a reference to its enclosing view model.
     */
    inner class ChallengeUpdateFailedStatus(
        val challengeId: Int,
        val reason: String,
        val position: Int = -1,
    )

    inner class ChallengeJoinSuccessDialogStatus(
        val challenge: Challenge,
        val position: Int = -1,
    )

    inner class ChallengeJoinLoadingStatus(
        val isLoading: Boolean,
        val id: Int = -1
    )
}
