/*
 * Drives a trends screen by loading score history (regular, 91-day or cumulative) from the service
 * on an IO coroutine and publishing a TrendsState through stateFlow. A successful response is
 * posted to DataCache, then sorted by trendsOrder, filtered by the effective date and stored as
 * two lists. A separate cumulative flag, collected from init, picks which stored list is shown, so
 * toggling it republishes state without a new request. The cache-first entry point reuses the
 * posted response before falling back to the network.
 */
package com.talvario.drivewell.features.trends.domain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvario.drivewell.app.ServerResponse
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse
import com.talvario.drivewell.features.trends.data.service.ITrendsService
import com.talvario.drivewell.types.ScoreHistory
import com.talvario.drivewell.util.DataCache
import com.talvario.drivewell.util.TrendsUtils

import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TrendsViewModel(private val trendsService: ITrendsService) : ViewModel() {

    private val _stateFlow = MutableStateFlow<TrendsState>(TrendsState.Loading)
    /**
     * Starts false, so the regular list is shown until setCumulativeState(true) is called.
     */
    private val _cumulativeStateFlow = MutableStateFlow(false)

    val cumulativeStateFlow: StateFlow<Boolean>
        get() = _cumulativeStateFlow

    val stateFlow: StateFlow<TrendsState>
        get() = _stateFlow

    /**
     * Replaced only when TrendsUtils reports data available, so an empty response leaves the
     * previous list in place.
     */
    private var scoreHistory: List<ScoreHistory> = emptyList()
    private var cumulativeScoreHistory: List<ScoreHistory> = emptyList()

    /**
     * Kept so that a fetch already in flight blocks another one.
     */
    private var scoreFetchJob: Job? = null

    init {
        collectCumulativeStateFlow()
    }

    private fun collectCumulativeStateFlow() {
        viewModelScope.launch(Dispatchers.IO) {
            // A StateFlow emits its current value to a new collector, so right after construction
            // this republishes from the still-empty lists, which yields NoData. Equal consecutive
            // values are not re-emitted, so only real toggles trigger it.
            cumulativeStateFlow.collect {
                setEmptyOrScoreLoadedState()
            }
        }
    }

    // Once the effective date has passed, keeps only histories with a score after that date.
    private fun filterScoreHistoryByEffectiveDate(
        scoreHistoryList: List<ScoreHistory>,
        effectiveDate: Date?,
    ): List<ScoreHistory> {
        val currentDate = Date()
        // A null or still-future effective date returns the input list unchanged.
        if (effectiveDate == null || currentDate.time < effectiveDate.time) {
            return scoreHistoryList
        }
        val filteredScoreHistoryList = ArrayList<ScoreHistory>()
        for (scoreHistory in scoreHistoryList) {
            val daysData = scoreHistory.data
            if (daysData.isEmpty()) {
                continue
            }
            for (dateScore in daysData) {
                val dayDate = dateScore.date
                // The comparison is strict. A history whose only day equals the effective date is
                // dropped, while one with any later day is kept once and the scan stops.
                if (dayDate > effectiveDate) {
                    filteredScoreHistoryList.add(scoreHistory)
                    break
                }
            }
        }
        return filteredScoreHistoryList
    }

    private fun processAndSetData(
        response: ScoreHistoryResponse,
        effectiveDate: Date?,
        trendsOrder: List<String>?,
    ) {
        if (TrendsUtils.isTrendsDataAvailable(response.scoreHistory)) {
            // The list is sorted first, and the filter keeps that order.
            scoreHistory = with(TrendsUtils) {
                response.scoreHistory.sortScoreHistories(
                trendsOrder
            ) }.let { filterScoreHistoryByEffectiveDate(it, effectiveDate) }
        }

        if (TrendsUtils.isTrendsDataAvailable(response.cumulativeScoreHistory)) {
            cumulativeScoreHistory = with(TrendsUtils) {
                response.cumulativeScoreHistory.sortScoreHistories(
                trendsOrder
            ) }.let { filterScoreHistoryByEffectiveDate(it, effectiveDate) }
        }

        // Runs even if neither list changed, so the screen leaves Loading.
        setEmptyOrScoreLoadedState()
    }

    private fun setEmptyOrScoreLoadedState() {
        // The cumulative flag is read at publish time, not at fetch time.
        val scoreHistoryToShow =
            if (cumulativeStateFlow.value) cumulativeScoreHistory else scoreHistory
        _stateFlow.value = if (scoreHistoryToShow.isNotEmpty()) {
            TrendsState.ScoreLoaded(scoreHistoryToShow)
        } else {
            TrendsState.NoData
        }
    }

    fun fetchScoreHistoryData(
        shortUserId: Long,
        effectiveDate: Date?,
        trendsOrder: List<String>?,
        show91DaysTrends: Boolean,
    ) {
        // A call made while a fetch is still active is ignored along with its arguments.
        if (scoreFetchJob?.isActive == true) return

        scoreFetchJob = viewModelScope.launch(Dispatchers.IO) {
            _stateFlow.value = TrendsState.Loading
            try {
                val response = when {
                    // The cumulative flag wins over show91DaysTrends.
                    cumulativeStateFlow.value -> trendsService.getCumulativeScoreHistory(shortUserId)
                    show91DaysTrends -> trendsService.getNinetyOneScoreHistory(shortUserId)
                    else -> trendsService.getScoreHistory(shortUserId)
                }
                withContext(Dispatchers.Default) {
                    when (response) {
                        is ServerResponse.Success -> {
                            // Posted before processing so fetchScoreHistoryDataWithCache can reuse
                            // this exact response later.
                            DataCache.get().post(response.data)
                            processAndSetData(response.data, effectiveDate, trendsOrder)
                        }

                        is ServerResponse.Error -> {
                            // A server error carries no exception, while a thrown one is passed in
                            // below.
                            _stateFlow.value = TrendsState.Error()
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Default) {
                    _stateFlow.value = TrendsState.Error(e)
                }
            }
        }
    }

    fun fetchScoreHistoryDataWithCache(
        shortUserId: Long,
        effectiveDate: Date?,
        trendsOrder: List<String>?,
        show91DaysTrends: Boolean,
    ) {
        _stateFlow.value = TrendsState.Loading
        // Any cached response is used whatever arguments are passed. The arguments only reach the
        // service when the cache holds nothing.
        val response = DataCache.get().scoreHistory.value as ScoreHistoryResponse?
        if (response != null) {
            processAndSetData(response, effectiveDate, trendsOrder)
        } else {
            fetchScoreHistoryData(shortUserId, effectiveDate, trendsOrder, show91DaysTrends)
        }
    }

    fun setCumulativeState(cumulativeState: Boolean) {
        _cumulativeStateFlow.value = cumulativeState
    }

    sealed class TrendsState {
        object Loading : TrendsState()

        object NoData : TrendsState()

        data class Error(val e: Exception? = null) : TrendsState()

        data class ScoreLoaded(val scoreHistory: List<ScoreHistory>) : TrendsState()
    }
}
