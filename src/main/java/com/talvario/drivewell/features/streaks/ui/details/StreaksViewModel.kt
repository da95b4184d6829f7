/*
 * Loads streak details for a screen, either from DataCache or by collecting the flow from
 * FetchStreaksUseCase on the IO dispatcher. Loading and error status go to mState, while fetched
 * Streaks go to the separate mStreaksDetails flow, which starts as an empty Streaks().
 * getStreaksWithCache falls back to getStreaks when the cache is empty.
 */
package com.talvario.drivewell.features.streaks.ui.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.streaks.data.model.Streaks
import com.talvario.drivewell.features.streaks.domain.FetchStreaksUseCase
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class StreaksViewModel(
    private val fetchStreaksUseCase: FetchStreaksUseCase,
) : ViewModel() {

    private var streaksFetchJob: Job? = null
    private val state = MutableStateFlow<StreaksUiState>(StreaksUiState.Init)
    val mState: StateFlow<StreaksUiState> get() = state
    private val _mStreaksDetails = MutableStateFlow(Streaks())
    val mStreaksDetails get() = _mStreaksDetails

    fun getStreaks() {
        // A still-running fetch makes repeated calls return early, so parallel collections never
        // start; a finished or cancelled job allows a new fetch.
        if (streaksFetchJob != null && streaksFetchJob!!.isActive) return

        streaksFetchJob = viewModelScope.launch {
            fetchStreaksUseCase.invoke()
                .flowOn(Dispatchers.IO)
                .onStart {
                    // onStart runs before the use case emits, so the loading state appears first.
                    setLoading()
                }
                .catch { e ->
                    hideLoading()
                    // This runs after hideLoading, so the final state is Error; a null message
                    // becomes the text "null".
                    showError(e.message.toString())
                    CLog.e("FSDetailedViewModel - getFamilySharingStreaks", (e.message.toString()))
                }.collect {
                    // Each emission clears loading, but only Success replaces the details; other
                    // results keep the previous Streaks.
                    hideLoading()
                    if (it is CommonResult.Success) {
                        _mStreaksDetails.value = it.data
                    }
                }

        }

    }

    fun getStreaksWithCache() {
        val streaksData = DataCache.get().streaks.value
        // A cached value is used without a fetch and leaves mState unchanged.
        if (streaksData != null) {
            _mStreaksDetails.value = streaksData
        } else {
            getStreaks()
        }
    }


    private fun setLoading() {
        state.value = StreaksUiState.IsLoading(true)
    }

    private fun hideLoading() {
        state.value = StreaksUiState.IsLoading(false)
    }

    private fun showError(message: String) {
        state.value = StreaksUiState.Error(message)
    }


    /**
     *
     * Defining ui states
     */
    sealed class StreaksUiState {
        object Init : StreaksUiState()
        data class IsLoading(val isLoading: Boolean) : StreaksUiState()
        data class Error(val message: String) : StreaksUiState()
    }
}
