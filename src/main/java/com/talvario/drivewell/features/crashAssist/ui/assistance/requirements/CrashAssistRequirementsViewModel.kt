/*
 * Supplies the crash assist requirements screen with the text for its web view, and tracks whether
 * loading that content failed. webViewData picks a marketing-material entry based on whether the
 * profile reports a tag user. It is shared eagerly from creation, so it holds null until the first
 * pick arrives. The three web view callbacks pair the base class's startLoading and stopLoading
 * with the failure flag.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.requirements

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.features.account.data.service.ProfileManager
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CrashAssistRequirementsViewModel(
    savedStateHandle: SavedStateHandle,
    marketingMaterialsManager: MarketingMaterialsManager,
    profileManager: ProfileManager,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
) : BaseScreenViewModel(
    savedStateHandle,
    AppAnalyticsScreenDw.CRASH_ASSIST_REQUIREMENTS,
    analyticsLoggerComposeHelper,
) {
    /**
     * Kept private so only the web view callbacks below can change the failure state the UI
     * observes.
     */
    private val _loadingFailed = MutableStateFlow(false)
    val loadingFailed = _loadingFailed.asStateFlow()

    val webViewData: StateFlow<String?> =
        profileManager.isTagUser()
            .map { isTagUser ->
                if (isTagUser == true) {
                    // Only an explicit true picks the tag-user key; a null or false result falls
                    // back to the default key.
                    marketingMaterialsManager.resolve(MM_KEY_TAG_USER)?.text
                } else {
                    // A missing entry yields null, the same as the initial value before any pick.
                    marketingMaterialsManager.resolve(MM_KEY)?.text
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun onWebViewLoadingStart() {
        startLoading()
        // Cleared on every new load, so a retry after an error hides the failure state.
        _loadingFailed.value = false
    }

    fun onWebViewLoadingSuccess() {
        stopLoading()
        _loadingFailed.value = false
    }

    /**
     * The url is only logged; the failure flag records just that some load failed.
     */
    fun onWebViewLoadingError(url: String?) {
        CLog.e(TAG, "Failed to load url: $url")
        stopLoading()
        _loadingFailed.value = true
    }

    companion object {
        private const val TAG = "CrashAssistRequirementsViewModel"
        private const val MM_KEY = "CRASH_ASSIST_REQUIREMENTS_ANDROID"
        private const val MM_KEY_TAG_USER = "CRASH_ASSIST_REQUIREMENTS_ANDROID_TAGUSER"
    }
}
