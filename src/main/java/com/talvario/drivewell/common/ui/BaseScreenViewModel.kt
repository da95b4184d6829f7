/*
 * Holds common state and hooks for a screen view model. A single uiState flow feeds the loading
 * and errorMessage flows. Optional dialog metadata is decoded from saved state. Popup and screen
 * analytics logging and toolbar updates are also provided. Callers post Loading, Error or Success
 * through the helper methods, and each derived flow keeps its last matching value. Analytics and
 * toolbar calls act only when their optional collaborators were passed in.
 */
package com.talvario.drivewell.common.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.data.model.BasicUIState
import com.talvario.drivewell.common.data.model.DialogAppearedOnScreenMetaData
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.util.json
import com.talvario.drivewell.features.crashAssist.data.model.ComposeUIToolbarActions
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * BaseScreenViewModel is a base class for a view model of a single screen (including popups alert,
 * bottom sheet, etc). to do common works like handling loading state, error state, etc.
 */
open class BaseScreenViewModel(
    savedStateHandle: SavedStateHandle? = null,
    var analyticsScreen: AppAnalyticsScreen? = null,
    val analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper? = null,
    private val uiToolbarUpdater: ComposeUIToolbarUpdater? = null
): BaseViewModel() {

    /**
     * Starts at Init, and each helper below replaces the whole value, so only the latest state is
     * kept.
     */
    val uiState = MutableStateFlow<BasicUIState>(BasicUIState.Init)
    /**
     * Null when there is no saved handle, the key is absent, the string is empty or decoding
     * fails; a decoding failure is logged rather than thrown.
     */
    val screenMetaData: DialogAppearedOnScreenMetaData? = savedStateHandle?.get<String>("dialog_appeared_on_screen_meta_data")?.let { data ->
        try {
            when {
                data.isNotEmpty() -> {
                    json.decodeFromString(DialogAppearedOnScreenMetaData.serializer(), data.replaceSingleQuotes())
                }
                else -> null
            }
        } catch (e:Exception) {
            CLog.e("SerializationError", "Unable to decode json string: $data", e)
            null
        }
    }

    /**
     * Only Loading values pass the filter, so this keeps its last flag when other states arrive.
     * After startLoading and then postSuccess it still reads true until stopLoading runs. Eager
     * sharing in viewModelScope makes it track uiState from construction, starting at false.
     */
    val loading = uiState
        .filterIsInstance<BasicUIState.Loading>()
        .map { it.isLoading }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Same projection for Error; resetError posts Error(null), which returns this flow to null.
     */
    val errorMessage = uiState.filterIsInstance<BasicUIState.Error>()
        .map { it.message }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun startLoading() {
        launchWithErrorHandling {
            uiState.value = BasicUIState.Loading(isLoading = true)
        }
    }

    fun stopLoading() {
        launchWithErrorHandling {
            uiState.value = BasicUIState.Loading(isLoading = false)
        }
    }

    fun postError(message: String) {
        launchWithErrorHandling {
            uiState.value = BasicUIState.Error(message)
        }
    }

    fun <T> postSuccess(data: T) {
        launchWithErrorHandling {
            uiState.value = BasicUIState.Success(data)
        }
    }

    fun resetError() {
        launchWithErrorHandling {
            uiState.value = BasicUIState.Error(null)
        }
    }


    /**
     * log popup appear event
     */
    fun logPopupAppear(appearOn : AppAnalyticsScreen) {
        // Does nothing unless both analyticsScreen and the logger helper are set; the popup's
        // screen goes in as screen and this view model's screen as appearedOn.
        analyticsScreen?.let {
            analyticsLoggerComposeHelper?.logPopupEvent(
                screen = appearOn,
                appearedOn = it,
                isAppear = true)
        }
    }

    /**
     * log popup disappear event
     */
    fun logPopupDisappear(appearOn : AppAnalyticsScreen) {
        analyticsScreen?.let {
            analyticsLoggerComposeHelper?.logPopupEvent(screen = appearOn,
                appearedOn = it,
                isAppear = false)
        }
    }

    /**
     * log screen appear event
     */
    fun logScreenAppear() {
        // Same null guards as popup logging; the boolean is true for appear and false for
        // disappear.
        analyticsScreen?.let { analyticsLoggerComposeHelper?.logScreenEvent(it, true) }
    }

    /**
     * log screen disappear event
     */
    fun logScreenDisappear() {
        analyticsScreen?.let { analyticsLoggerComposeHelper?.logScreenEvent(it, false) }
    }



    suspend fun updateUIToolbarAction(actions: ComposeUIToolbarActions) {
        uiToolbarUpdater?.updateActions(actions)
    }

    suspend fun updateUIToolbarTitle(title: String) {
        // Sends an actions object with only titleText set, leaving its other fields at their
        // defaults; nothing happens without an updater.
        uiToolbarUpdater?.updateActions(
            ComposeUIToolbarActions(
                titleText = title)
        )
    }
}
