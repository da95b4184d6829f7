/*
 * Backs a challenges screen with three tabs (active, future and past), each fed by its own cached
 * list of card rows. The checked tab index lives in a replayed flow, and changing it routes
 * through fetchDataForCurrentScreen to one of three fetchers. A fetcher either re-emits the cached
 * list, when its job has already run, or cancels that job and collects fresh results from the use
 * case. The results are turned into card rows, together with loading, error and empty-text
 * signals. After each emission, a fetcher also starts any sibling tab that has no job yet, without
 * the loading signal, so other tabs fill in the background.
 */
package com.talvario.drivewell.features.challenges.ui.list

import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.domain.ChallengeUseCase
import com.talvario.drivewell.features.challenges.domain.repo.ChallengesRepo
import com.talvario.drivewell.features.challenges.ui.common.ChallengeUtils
import com.talvario.drivewell.features.challenges.ui.common.ChallengesBaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class ChallengesListViewModel(challengeUseCase: ChallengeUseCase) : ChallengesBaseViewModel(challengeUseCase) {

    /**
     * One job handle per tab; a job that is active or completed marks that tab as already fetched,
     * so later non-forced calls skip the network and just re-emit the cached rows.
     */
    private var allActiveChallengesJob: Job? = null
    private var pastChallengesJob: Job? = null
    private var futureChallengesJob: Job? = null

    /**
     * replay = 1 keeps the latest rows in replayCache, which the cache path of each fetcher
     * re-emits and which survives collectors resubscribing.
     */
    private val _activeChallengesViewData = MutableSharedFlow<List<ChallengeRecyclerViewData>>(replay = 1)
    val activeChallengesViewData = _activeChallengesViewData.asSharedFlow()

    private val _futureChallengesViewData = MutableSharedFlow<List<ChallengeRecyclerViewData>>(replay = 1)
    val futureChallengesViewData = _futureChallengesViewData.asSharedFlow()

    private val _pastChallengesViewData = MutableSharedFlow<List<ChallengeRecyclerViewData>>(replay = 1)
    val pastChallengesViewData = _pastChallengesViewData.asSharedFlow()

    /**
     * These have no replay, so partial-failure messages are one-shot events that reach only
     * collectors subscribed at the moment of emission.
     */
    private val _joinedChallengesPartialAPIFailed = MutableSharedFlow<String>()
    val joinedChallengesPartialAPIFailed = _joinedChallengesPartialAPIFailed.asSharedFlow()

    private val _joinableChallengesPartialAPIFailed = MutableSharedFlow<String>()
    val joinableChallengesPartialAPIFailed = _joinableChallengesPartialAPIFailed.asSharedFlow()

    /**
     * Set to true before a foreground fetch and to false on each of its emissions; background
     * fetches pass emitLoading = false and never touch it.
     */
    private val _allChallengesLoading = MutableSharedFlow<Boolean>()
    val allChallengesLoading = _allChallengesLoading.asSharedFlow()

    private val _showActiveEmptyText = MutableSharedFlow<Boolean>()
    val showActiveEmptyText = _showActiveEmptyText.asSharedFlow()

    private val _showPastEmptyText = MutableSharedFlow<Boolean>()
    val showPastEmptyText = _showPastEmptyText.asSharedFlow()

    private val _showFutureEmptyText = MutableSharedFlow<Boolean>()
    val showFutureEmptyText = _showFutureEmptyText.asSharedFlow()

    private val _allChallengesFetchFailed = MutableSharedFlow<String>()
    val allChallengesFetchFailed = _allChallengesFetchFailed.asSharedFlow()

    /**
     * A rendezvous channel: send suspends until something receives, which is why every send here
     * runs inside a launched coroutine.
     */
    val updateCheck = Channel<Int>()

    /**
     * replay = 1 lets fetchers and check read the current tab synchronously from replayCache; the
     * cache is empty, and reads give null, until the first check.
     */
    private val _currentCheckedIndex = MutableSharedFlow<Int>(replay = 1)
    val currentCheckedIndex = _currentCheckedIndex.asSharedFlow()

    private val _previousCheckedIndex = MutableSharedFlow<Int>(replay = 1)
    val previousCheckedIndex = _previousCheckedIndex.asSharedFlow()

    /**
     * Reads the same replay cache as currentCheckedIndex, so it yields a tab index or null before
     * anything is checked.
     */
    val currentCheckedId get() = _currentCheckedIndex.replayCache.firstOrNull()

    /**
     * Asks for tab 0 only when no tab has been checked yet, so calling this again after a
     * selection does not reset the tab.
     */
    fun setInitialCheckIfNotDone() {
        viewModelScope.launch {
            if (currentCheckedIndex.replayCache.firstOrNull() == null) {
                updateCheck.send(0)
            }
        }
    }

    /**
     * Re-checking the tab already selected does nothing, so repeated taps cause no refetch. For
     * example, with 2 current, check(4) emits 4, records 2 as previous and fetches the past tab.
     * The new index is emitted before fetchDataForCurrentScreen because that call reads it from
     * the replay cache.
     */
    fun check(id: Int) {
        val currId = currentCheckedIndex.replayCache.firstOrNull()
        if (currId == null || currId != id) {
            viewModelScope.launch {
                _currentCheckedIndex.emit(id)
                if (currId != null) {
                    _previousCheckedIndex.emit(currId)
                }
                fetchDataForCurrentScreen()
            }
        }
    }

    /**
     * receiveCatching gives a failed result instead of throwing when the repo channel is closed,
     * and getOrNull turns that into null, so at most one tab index is forwarded.
     */
    init {
        viewModelScope.launch {
            val tab = ChallengesRepo.INSTANCE.selectTabIndex.receiveCatching().getOrNull()
            if (tab != null) updateCheck.send(tab)
        }

        // Only true values force a refetch of whichever tab is current.
        viewModelScope.launch {
            ChallengesRepo.INSTANCE.forceFetchActiveJoinedData.filter { it == true }.collect {
                fetchDataForCurrentScreen(forceFetch = true)
            }
        }
    }

    /**
     * A null index (nothing checked yet) or any index other than 0, 2 or 4 matches no branch and
     * fetches nothing.
     */
    fun fetchDataForCurrentScreen(forceFetch: Boolean = false, restart: Boolean = false) {
        // Tab indices: 0 = active, 2 = future, 4 = past
        when (currentCheckedIndex.replayCache.firstOrNull()) {
            0 -> {
                fetchActiveChallenges(forceFetch = forceFetch, restart = restart)
            }

            4 -> {
                fetchPastChallenges(forceFetch = forceFetch, restart = restart)
            }

            2 -> {
                fetchFutureChallenges(forceFetch = forceFetch, restart = restart)
            }
        }
    }

    /**
     * Orders joinable challenges first, then joined ones with incomplete before completed, and
     * distinctBy keeps the first occurrence of each id. Example: joinable [A], joined [B done, C,
     * A] groups into false [C, A] and true [B], giving [A, C, A, B], then [A, C, B].
     */
    private fun createActiveChallengesViewData(
        joined: List<Challenge>?,
        joinable: List<Challenge>?
    ): List<ChallengeRecyclerViewData> {
        val activeChallengeList: MutableList<Challenge> = mutableListOf()

        if (!joinable.isNullOrEmpty()) {
            activeChallengeList.addAll(joinable)
        }

        if (!joined.isNullOrEmpty()) {
            var groupedList = joined.groupBy { with(ChallengeUtils) { it.isChallengeCompleted() } }
            activeChallengeList.addAll(groupedList[false].orEmpty().plus(groupedList[true].orEmpty()))
        }

        val viewDataList = mutableListOf<ChallengeRecyclerViewData>()

        setRecyclerViewData(viewDataList, activeChallengeList.distinctBy { it.id })

        return viewDataList
    }

    /**
     * Null or empty input yields an empty row list; otherwise duplicate ids are dropped, keeping
     * the first.
     */
    private fun createFutureChallengesViewData(challenges: List<Challenge>?): List<ChallengeRecyclerViewData> {
        return mutableListOf<ChallengeRecyclerViewData>().also {
            if (!challenges.isNullOrEmpty()) {
                val distinctChallenges = challenges.distinctBy { it.id }
                setRecyclerViewData(it, distinctChallenges)
            }
        }
    }


    /**
     * Same shaping as the future list: null or empty gives no rows, and duplicate ids keep their
     * first occurrence.
     */
    private fun createPastChallengesViewData(challenges: List<Challenge>?): List<ChallengeRecyclerViewData> {
        return mutableListOf<ChallengeRecyclerViewData>().also {
            if (!challenges.isNullOrEmpty()) {
                val distinctChallenges = challenges.distinctBy { it.id }
                setRecyclerViewData(it, distinctChallenges)
            }
        }
    }

    /**
     * On the cache path, nothing is emitted if the job is still running and has produced no rows
     * yet; forceFetch or restart always cancels the old job and starts a new collection.
     */
    private fun fetchActiveChallenges(
        forceFetch: Boolean = false,
        fetchOthersInBG: Boolean = true,
        restart: Boolean = false,
        emitLoading: Boolean = true,
    ) {
        if ((!forceFetch && !restart) && (allActiveChallengesJob?.isActive == true || allActiveChallengesJob?.isCompleted == true)) {
            _activeChallengesViewData.replayCache.firstOrNull()?.let {
                viewModelScope.launch {
                    _activeChallengesViewData.emit(it)
                }
            }
        } else {
            allActiveChallengesJob?.cancel()
            allActiveChallengesJob = viewModelScope.launch {
                if (emitLoading) _allChallengesLoading.emit(true)

                // Each emission carries a pair of results, joined then joinable, handled
                // independently so one can succeed while the other fails.
                challengeUseCase.getAllActiveChallenges(
                    forceFetch
                ).collect { (joinedChallenges, joinableChallenges) ->

                    if (emitLoading) _allChallengesLoading.emit(false)

                    var joinedList = emptyList<Challenge>()
                    var joinableList = emptyList<Challenge>()
                    // Tri-state failure marker, where null means neither call failed.
                    var allActiveSuccess: Boolean? = null

                    when (joinedChallenges) {
                        is CommonResult.Error -> allActiveSuccess = false
                        is CommonResult.Success -> {
                            joinedChallenges.message?.let { _joinedChallengesPartialAPIFailed.emit(it) }
                            joinedList = joinedChallenges.data
                        }

                        else -> Unit
                    }

                    when (joinableChallenges) {
                        is CommonResult.Error -> {
                            // Trace: both calls fail gives false == false, which is true and
                            // reports everything failed; only joinable failing gives null ==
                            // false, which is false and reports a partial failure; only joined
                            // failing leaves false, also partial.
                            allActiveSuccess = allActiveSuccess == false
                        }

                        is CommonResult.Success -> {
                            joinableChallenges.message?.let {
                                _joinableChallengesPartialAPIFailed.emit(
                                    it
                                )
                            }
                            joinableList = joinableChallenges.data
                        }

                        else -> Unit
                    }

                    // Rows are emitted even on failure, built from whichever list succeeded, with
                    // a failed side contributing nothing.
                    _activeChallengesViewData.emit(
                        createActiveChallengesViewData(
                            joinedList,
                            joinableList
                        )
                    )

                    when (allActiveSuccess) {
                        true -> _allChallengesFetchFailed.emit("Failed to fetch all active Challenges data")
                        false -> _allChallengesFetchFailed.emit("Failed to fetch partial active Challenges data")
                        null -> Unit
                    }

                    // Uses the raw lists before de-duplication, so the text shows only when both
                    // calls produced nothing.
                    _showActiveEmptyText.emit(joinedList.isEmpty() && joinableList.isEmpty())

                    // A sibling is started only when its job is neither running nor completed, as
                    // before its first fetch, so background fetches do not restart tabs that
                    // already have a job.
                    if (fetchOthersInBG) {
                        if (!(pastChallengesJob?.isActive == true || pastChallengesJob?.isCompleted == true)) {
                            fetchPastChallenges(fetchOthersInBG = true, emitLoading = false)
                        }

                        if (!(futureChallengesJob?.isActive == true || futureChallengesJob?.isCompleted == true)) {
                            fetchFutureChallenges(fetchOthersInBG = true, emitLoading = false)
                        }
                    }
                }
            }
        }
    }


    /**
     * Mirrors fetchActiveChallenges for a single result stream; an error emits both a failure
     * message and an empty list, so stale rows are cleared.
     */
    private fun fetchPastChallenges(
        forceFetch: Boolean = false,
        fetchOthersInBG: Boolean = true,
        restart: Boolean = false,
        emitLoading: Boolean = true,
    ) {
        if ((!forceFetch && !restart) && (pastChallengesJob?.isActive == true || pastChallengesJob?.isCompleted == true)) {
            _pastChallengesViewData.replayCache.firstOrNull()?.let {
                viewModelScope.launch {
                    _pastChallengesViewData.emit(it)
                }
            }
        } else {
            pastChallengesJob?.cancel()
            pastChallengesJob = viewModelScope.launch {
                if (emitLoading) _allChallengesLoading.emit(true)

                challengeUseCase.getPastChallenges(
                    forceFetch = forceFetch,
                ).collect { result ->
                    if (emitLoading) _allChallengesLoading.emit(false)

                    when (result) {
                        is CommonResult.Error -> {
                            _allChallengesFetchFailed.emit("Failed to fetch Past Challenges")
                            _pastChallengesViewData.emit(emptyList())
                        }

                        is CommonResult.Success -> {
                            _pastChallengesViewData.emit(createPastChallengesViewData(result.data))
                        }

                        else -> Unit
                    }

                    // The empty text follows the repo's past-challenges replay cache rather than
                    // this result, and an absent cached value counts as empty.
                    _showPastEmptyText.emit(ChallengesRepo.INSTANCE.mPastChallengesObj.replayCache.firstOrNull()
                        ?.isEmpty() ?: true)

                    if (fetchOthersInBG) {
                        if (!(allActiveChallengesJob?.isActive == true || allActiveChallengesJob?.isCompleted == true)) {
                            fetchActiveChallenges(fetchOthersInBG = true, emitLoading = false)
                        }

                        if (!(futureChallengesJob?.isActive == true || futureChallengesJob?.isCompleted == true)) {
                            fetchFutureChallenges(fetchOthersInBG = true, emitLoading = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors fetchPastChallenges for the future tab, including clearing the rows on error and
     * starting sibling tabs that have no job.
     */
    private fun fetchFutureChallenges(
        forceFetch: Boolean = false,
        fetchOthersInBG: Boolean = true,
        restart: Boolean = false,
        emitLoading: Boolean = true,
    ) {
        if ((!forceFetch && !restart) && (futureChallengesJob?.isActive == true || futureChallengesJob?.isCompleted == true)) {
            _futureChallengesViewData.replayCache.firstOrNull()?.let {
                viewModelScope.launch {
                    _futureChallengesViewData.emit(it)
                }
            }
        } else {
            futureChallengesJob?.cancel()
            futureChallengesJob = viewModelScope.launch {
                if (emitLoading) _allChallengesLoading.emit(true)

                challengeUseCase.getFutureChallenges(
                    forceFetch = forceFetch
                ).collect { result ->

                    if (emitLoading) _allChallengesLoading.emit(false)

                    when (result) {
                        is CommonResult.Error -> {
                            _allChallengesFetchFailed.emit("Failed to fetch Future Challenges")
                            _futureChallengesViewData.emit(emptyList())

                        }

                        is CommonResult.Success -> {
                            _futureChallengesViewData.emit(createFutureChallengesViewData(result.data))
                        }

                        else -> Unit
                    }

                    // As for past, the flag follows the repo's future-challenges cache, and a
                    // missing value counts as empty.
                    _showFutureEmptyText.emit(ChallengesRepo.INSTANCE.mFutureChallengesObj.replayCache.firstOrNull()
                        ?.isEmpty() ?: true)

                    if (fetchOthersInBG) {
                        if (!(allActiveChallengesJob?.isActive == true || allActiveChallengesJob?.isCompleted == true)) {
                            fetchActiveChallenges(fetchOthersInBG = true, emitLoading = false)
                        }

                        if (!(pastChallengesJob?.isActive == true || pastChallengesJob?.isCompleted == true)) {
                            fetchPastChallenges(fetchOthersInBG = true, emitLoading = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every row is a CARD keyed by the challenge id, so rows stay distinct only because the
     * callers de-duplicate ids first.
     */
    private fun getCardRecyclerViewData(challenge: Challenge): ChallengeRecyclerViewData {
        return ChallengeRecyclerViewData(
            challenge.id, ChallengeRecyclerViewType.CARD, challenge
        )
    }


    /**
     * Appends one card per challenge in input order; an empty list leaves the target unchanged.
     */
    private fun setRecyclerViewData(
        list: MutableList<ChallengeRecyclerViewData>, challenges: List<Challenge>
    ) {
        if (challenges.isNotEmpty()) {
            challenges.forEach {
                list.add(getCardRecyclerViewData(it))
            }
        }
    }

    /**
     * viewModelScope is cancelled when the ViewModel is cleared, so the jobs stop there; this only
     * drops the handles.
     */
    override fun onCleared() {
        super.onCleared()
        allActiveChallengesJob = null
        pastChallengesJob = null
        futureChallengesJob = null
    }

    companion object {
        private const val TAG = "ChallengesListViewModel"
    }
}
