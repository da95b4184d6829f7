/*
 * Loads the driver's current discount score and exposes it, with loading and error states, to the
 * discount details screen. getCurrentScore collects the use case's flow and moves _state to
 * IsLoading(true), then IsLoading(false), or to Error on failure. A successful result is written
 * to _discountRiskScore. getRiskCatagory and isEnabledDiscount read the shared DiscountRepo config
 * directly. They fall back to an empty list or false when no config is loaded.
 */
package com.talvario.drivewell.features.discount.ui.details

import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.discount.data.model.DiscountConfig
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.drivewell.features.discount.domain.DiscountUserUseCase
import com.talvario.drivewell.features.discount.domain.repo.DiscountRepo
import com.talvario.drivewell.features.discount.ui.dashboard.DiscountUiState
import com.talvario.sdk.CLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AboutDiscountViewModel(private val discountUserUseCase: DiscountUserUseCase) : ViewModel() {

    /**
     * Starts as Init and is changed only through the three helpers below, so observers always see
     * the most recent of those calls.
     */
    private val _state = MutableStateFlow<DiscountUiState>(DiscountUiState.Init)
    val mState: StateFlow<DiscountUiState>
        get() = _state

    private fun hideLoading() {
        _state.value = DiscountUiState.IsLoading(false)
    }

    private fun setLoading() {
        _state.value = DiscountUiState.IsLoading(true)
    }

    private fun showError(message: String) {
        _state.value = DiscountUiState.Error(message)
    }


    /**
     * Holds a default ScoreObject until the first successful result replaces it.
     */
    private val _discountRiskScore = MutableStateFlow(ScoreObject())
    val mDiscountRiskScore: MutableStateFlow<ScoreObject>
        get() = _discountRiskScore

    /**
     * The coroutine is tied to viewModelScope, so collection stops when the ViewModel is cleared;
     * each call starts a separate collection.
     */
    fun getCurrentScore(mActivity: DwApp) {
        viewModelScope.launch {
            // flowOn moves only the upstream use-case work to IO; onStart, catch and collect still
            // run on viewModelScope's dispatcher.
            discountUserUseCase.getCurrentScore()
                .flowOn(Dispatchers.IO)
                .onStart {
                    setLoading()
                }
                .catch { e ->
                    hideLoading()
                    // catch handles only exceptions thrown upstream of it, so a failure inside the
                    // collect block below does not become an Error state.
                    showError(e.message.toString())
                    CLog.e("AboutDiscountViewModel", e.message.toString())
                }
                .collect { result ->
                    hideLoading()
                    // A CommonResult.Error is reported as a toast rather than through _state, and
                    // any other result variant is ignored.
                    when (result) {
                        is CommonResult.Success -> {
                            _discountRiskScore.value = result.data
                        }
                        is CommonResult.Error -> {
                            hideLoading()
                            mActivity.toast(
                                "AboutDiscountViewModel",
                                mActivity.resources.getString(R.string.family_error_generic_system),
                                Toast.LENGTH_LONG
                            )
                        }
                        else -> {

                        }
                    }
                }
        }
    }

    fun getRiskCatagory(): List<DiscountConfig.DiscountRiskCategoryConfig> {
        return if (DiscountRepo.mDiscountConfig.value?.discountRiskCategories != null) {
            DiscountRepo.mDiscountConfig.value?.discountRiskCategories!!
        } else {
            emptyList()
        }
    }

    fun isEnabledDiscount() : Boolean {
        // A missing config counts as disabled.
        return DiscountRepo.mDiscountConfig.value?.enable ?: false
    }
}
