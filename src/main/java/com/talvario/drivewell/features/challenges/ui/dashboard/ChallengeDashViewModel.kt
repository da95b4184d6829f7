/*
 * Decides which challenge card the dashboard shows. It first asks the use case for active joined
 * challenges, and only when that list is empty does it fall back to active joinable ones. The
 * result goes out through three replaying card flows, and each emit helper writes all three
 * together so their latest values agree. A joined result also starts a DataStore watcher that
 * offers the first completed challenge whose shown flag is unset. Fetch failures go out on two
 * separate non-replaying flows, and a repo signal triggers a forced refetch.
 */
package com.talvario.drivewell.features.challenges.ui.dashboard

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.di.AppUserPreferences
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.domain.ChallengeUseCase
import com.talvario.drivewell.features.challenges.domain.repo.ChallengesRepo
import com.talvario.drivewell.features.challenges.ui.common.ChallengeUtils
import com.talvario.drivewell.features.challenges.ui.common.ChallengesBaseViewModel
import com.talvario.sdk.CLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class ChallengeDashViewModel
constructor(
    challengeUseCase: ChallengeUseCase,
    @AppUserPreferences private val dataStore: DataStore<Preferences>,
) : ChallengesBaseViewModel(challengeUseCase)
{
    companion object {
        const val TAG = "ChallengeDashViewModel"
    }

    // replay = 1 lets a UI that subscribes later still receive the current card state.
    private val _showJoinDashCard = MutableSharedFlow<Boolean>(replay = 1)
    val showJoinDashCard: Flow<Boolean> = _showJoinDashCard

    private val _showJoinedDashCard = MutableSharedFlow<List<Challenge>>(replay = 1)
    val showJoinedDashCard: Flow<List<Challenge>> = _showJoinedDashCard

    private val _hideDashCards = MutableSharedFlow<Boolean>(replay = 1)
    val hideDashCards: Flow<Boolean> = _hideDashCards

    // This flow has no replay or buffer, so an event emitted while nothing collects is dropped,
    // and emit waits for the current collectors.
    private val _showCompletedDialog = MutableSharedFlow<Challenge>()
    val showCompletedDialog = _showCompletedDialog.asSharedFlow()

    // Holds the watcher started from the latest joined list. It is cancelled and replaced for each
    // new list, so only one watcher emits dialogs.
    private var completedDialogJob: Job? = null

    // The failure flags have no replay, so they act as one-off events for whoever is collecting at
    // the time.
    private val _joinedChallengesAPIFailed = MutableSharedFlow<Boolean>()
    val joinedChallengesAPIFailed = _joinedChallengesAPIFailed.asSharedFlow()

    private val _joinableChallengesAPIFailed = MutableSharedFlow<Boolean>()
    val joinableChallengesAPIFailed = _joinableChallengesAPIFailed.asSharedFlow()

    init {
        // The first load passes forceFetch = false. Only a true from forceFetchActiveJoinedData
        // triggers a forced refetch, because false values are filtered out.
        fetchCardStatus()
        viewModelScope.launch {
            ChallengesRepo.INSTANCE.forceFetchActiveJoinedData
                .filter { value -> value == true }
                .collect {
                    fetchCardStatus(true)
                }
        }
    }

    private suspend fun challengeCompletedDialogShown(challengeId: Int) {
        // The key is built from the challenge id, so each challenge's popup is tracked separately.
        dataStore.edit {
            it[booleanPreferencesKey(ChallengeUtils.getChallengeCompletedPopupShownPrefKey(challengeId))] = true
        }
    }

    private suspend fun emitEmptyCardStatus() {
        // Each emit helper launches its own coroutine, so the caller returns without waiting for
        // the three emits.
        viewModelScope.launch {
            _showJoinedDashCard.emit(emptyList())
            _showJoinDashCard.emit(false)
            _hideDashCards.emit(true)
        }
    }

    private fun emitJoinableCardStatus() {
        viewModelScope.launch {
            _showJoinDashCard.emit(true)
            _hideDashCards.emit(false)
            _showJoinedDashCard.emit(emptyList())
        }
    }

    private fun emitJoinedCardStatus(challenges: List<Challenge>) {
        viewModelScope.launch {
            _showJoinedDashCard.emit(challenges)
            _hideDashCards.emit(false)
            _showJoinDashCard.emit(false)
        }
    }

    private suspend fun fetchActiveJoinableChallenges(forceFetch: Boolean = false) {
        viewModelScope.launch {
            challengeUseCase.getActiveJoinableChallenges(forceFetch = forceFetch)
                    .catch { exception ->
                        _joinableChallengesAPIFailed.emit(true)
                        emitEmptyCardStatus()
                        CLog.e("fetchActiveJoinableChallenges", exception.message.toString())
                    }
                    .collect {
                        when (it) {
                            is CommonResult.Success -> {
                                // A Success that carries a message still raises the failure flag,
                                // but its data is used as normal.
                                if(it.message != null)
                                    _joinableChallengesAPIFailed.emit(true)
                                val data = it.data.firstOrNull()
                                //display only if result has data
                                if (data != null) {
                                    // Only a list with exactly one joinable challenge selects it.
                                    // With two or more, the join card still shows but nothing is
                                    // selected.
                                    if (it.data.size == 1)//assume singular challenge
                                    {
                                        selectChallenge(data)
                                    }
                                    emitJoinableCardStatus()
                                }
                                else
                                {
                                    emitEmptyCardStatus()
                                }

                            }
                            is CommonResult.Error -> {
                                _joinableChallengesAPIFailed.emit(true)
                                emitEmptyCardStatus()
                            }
                        }
                    }
        }

    }

    // crossinline is needed because the fallback lambda is invoked inside the launched coroutine
    // rather than directly in this function body.
    private inline fun fetchActiveJoinedChallenges(
        forceFetch: Boolean = false,
        crossinline fetchActiveJoinable: suspend () -> Unit,
    ) {
        viewModelScope.launch {
            challengeUseCase.getActiveJoinedChallenges(forceFetch = forceFetch)
                    .catch { exception ->
                        _joinedChallengesAPIFailed.emit(true)
                        emitEmptyCardStatus()
                        CLog.e("fetchActiveJoinedChallenges", exception.message.toString())
                    }
                    .collect {
                        when (it) {
                            is CommonResult.Success -> {
                                if(it.message != null)
                                    _joinedChallengesAPIFailed.emit(true)
                                // This runs before the emptiness check, so the completed-dialog
                                // watcher restarts even for an empty list, in which case it finds
                                // nothing to offer.
                                tryShowChallengeCompleteDialog(it.data)

                                val data = it.data.firstOrNull()
                                //if there's something to display
                                if (data != null) {
                                    // Only the first joined challenge reaches the card; for
                                    // example, joined [A, B] emits [A].
                                    emitJoinedCardStatus(listOf(data))
                                }
                                else
                                {
                                    // An empty joined list falls back to the joinable fetch with
                                    // the same forceFetch value.
                                    fetchActiveJoinable()
                                }
                            }
                            is CommonResult.Error -> {
                                // An error does not try the joinable fetch; the cards are hidden
                                // instead.
                                _joinedChallengesAPIFailed.emit(true)
                                emitEmptyCardStatus()
                            }
                        }
                    }
        }
    }

    // This is the public entry point for the joined-then-joinable chain. Because both fetches
    // launch coroutines, it returns before any card state is emitted.
    public fun fetchCardStatus(forceFetch: Boolean = false) {
        fetchActiveJoinedChallenges(forceFetch) {
            fetchActiveJoinableChallenges(forceFetch)
        }
    }

    private fun isChallengeCompletedDialogShown(pref: Preferences, challengeId: Int): Boolean {
        // A missing key counts as not yet shown.
        return pref[booleanPreferencesKey(ChallengeUtils.getChallengeCompletedPopupShownPrefKey(challengeId))] ?: false
    }

    private fun tryShowChallengeCompleteDialog(challenges: List<Challenge>) {
        completedDialogJob?.cancel()
        completedDialogJob = viewModelScope.launch {
            // This collector stays active until viewModelScope is cancelled or a newer list
            // replaces it, so once
            // ackCompletedDialogShown writes a key, the new preferences emission re-runs the
            // filter and offers the next completed challenge that has not been shown yet, or
            // nothing.
            dataStore.data.collect { preferences ->
                val completedChallenge =
                        challenges.filter { with(ChallengeUtils) { it.isChallengeCompleted() } }
                                .firstOrNull { !isChallengeCompletedDialogShown(preferences, it.id) }
                // When every completed challenge is already flagged, nothing is emitted for this
                // preferences value.
                completedChallenge?.let {
                    _showCompletedDialog.emit(it)
                }
            }
        }
    }

    // This only writes the flag. The running watcher sees the new preferences value and offers the
    // next unshown completed challenge, if there is one.
    suspend fun ackCompletedDialogShown(id: Int) {
        challengeCompletedDialogShown(id)
    }

    fun setSelectTabIndex(index: Int) {
        // The send runs in a launched coroutine, so setSelectTabIndex returns without waiting for
        // it.
        viewModelScope.launch {
            ChallengesRepo.INSTANCE.selectTabIndex.send(index)
        }
    }

}
