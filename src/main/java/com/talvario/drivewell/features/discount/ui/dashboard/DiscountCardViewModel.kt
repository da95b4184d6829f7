/*
 * Decides whether to call the discount use case and feeds its results into the shared
 * DiscountUtils sync flags and DiscountRepo's discount holder. fetchDiscountDetails checks
 * getDiscountSyncNow once an app-open sync has happened. It then collects the use case flow in
 * viewModelScope, moving the private state through loading, loaded and error values. The screen
 * watches mState for progress and errors and mDiscount for the data.
 */
package com.talvario.drivewell.features.discount.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.discount.domain.DiscountUserUseCase
import com.talvario.drivewell.features.discount.domain.repo.DiscountRepo
import com.talvario.drivewell.features.discount.ui.common.DiscountUtils
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Duration

class DiscountCardViewModel(
    private val discountUserUseCase: DiscountUserUseCase
) : ViewModel() {

  private val state: MutableStateFlow<DiscountUiState> = MutableStateFlow(DiscountUiState.Init)

  fun fetchDiscountDetails(mActivity: DwApp) {
    // While discountAppOpenSync is false, the call goes ahead unconditionally; after a successful
    // fetch sets it, getDiscountSyncNow decides.
    if (DiscountUtils.discountAppOpenSync && !getDiscountSyncNow(mActivity)) {
      CLog.e(TAG, "Skip the discount API call")
      return
    }
    viewModelScope.launch {
      discountUserUseCase()
        .onStart {
          setLoading()
        }
        .catch { e ->
          hideLoading()
          showError(e.message.toString())
          CLog.e(TAG, e.message.toString())
        }.collect { result ->
          hideLoading()
          // Set for both Success and Error results, but not when the flow throws.
          DiscountUtils.discountFetchHappened = (true)
          when (result) {
            is CommonResult.Success -> {
              DiscountRepo.mDiscountObj.value = result.data
              // The sync time stored here is what getDiscountSyncNow measures the periodic
              // interval from.
              DiscountUtils.discountAppOpenSync = (true)
              DiscountUtils.discountLastSync = (DateTime())
              DiscountUtils.cacheDiscountData = (result.data)
            }

            is CommonResult.Error -> {
              DiscountUtils.isErrorDiscount = (true)
              // Starts the clock for the error-retry branch of getDiscountSyncNow.
              DiscountUtils.discountErrorSync = (DateTime())
              CLog.e(TAG, "error :${result.rawResponse}")
            }
          }
        }
    }
  }

  private fun getDiscountSyncNow(app: DwApp): Boolean {

    /**
     * Fetch 'updateinterval' Periodic Sync
     */
    val updateinterval = DiscountUtils.getUpdateIntervalMins(app)
    val defaultSyncTime: Long = Duration(DiscountUtils.discountLastSync, DateTime()).standardMinutes
    // Error sync
    val errorInterval = DiscountUtils.getErrorRetryMins(app)
    val errorSync = Duration(DiscountUtils.discountErrorSync, DateTime()).standardMinutes

    // Minutes since the cached discount data was last modified
    var stateSync: Long = 0
    if (DiscountUtils.cacheDiscountData.lastModifiedDate != "") {
      val time = DateTime.parse(DiscountUtils.cacheDiscountData.lastModifiedDate)
      stateSync = Duration(time, DateTime()).standardMinutes
    }
    val staleRetryMins = DiscountUtils.getStaleRetryMins(app)
    // Checks run in priority order and only the first matching branch acts. For example, with an
    // interval of 60 and the last sync 75 minutes ago, 75 > 60, so it fetches and enables stale
    // mode.
    if (defaultSyncTime > updateinterval) {
      DiscountUtils.isStaleEnable = true
      return true // 'updateinterval' Periodic Sync
    } else if (DiscountUtils.isErrorDiscount && errorSync > errorInterval) {
      DiscountUtils.isErrorDiscount = false
      return true // Error sync
    } else if (DiscountUtils.isStaleEnable && stateSync > updateinterval) {
      DiscountUtils.isStaleEnable = true
      if (defaultSyncTime > staleRetryMins) {
        return true
      }
    } else if (stateSync < updateinterval) {
      DiscountUtils.isStaleEnable = false
    }
    return false
  }

  val mDiscount
    get() = DiscountRepo.mDiscountObj

  val mState: StateFlow<DiscountUiState>
    get() = state

  internal fun hideLoading() {
    state.value = (DiscountUiState.IsLoading(false))
  }

  internal fun setLoading() {
    state.value = (DiscountUiState.IsLoading(true))
  }

  internal fun showError(msg: String) {
    state.value = (DiscountUiState.Error(msg))
  }

  companion object {
    private const val TAG = "DiscountCardViewModel"
  }
}
