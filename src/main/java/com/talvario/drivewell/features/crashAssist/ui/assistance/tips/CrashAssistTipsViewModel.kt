/*
 * Builds the state for a tips screen from one marketing-material JSON entry. The text is decoded
 * once into a ScreenContent and wrapped in a single-value flow. Every public state (title,
 * subtitle, info items and three parallel button lists) is derived from that flow with map and
 * stateIn. The states start eagerly in viewModelScope and hold null or an empty list until that
 * one value is mapped. The init block reads the same content to choose the analytics screen, and
 * onClickDone goes back through the navigator.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonAction
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonType
import com.talvario.drivewell.common.data.model.ScreenContent
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.json
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.common.util.resolveTextOrNull
import com.talvario.drivewell.common.util.toResolvedInfoItem
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CrashAssistTipsViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    marketingMaterialsManager: MarketingMaterialsManager,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
) : BaseScreenViewModel(savedStateHandle, null, analyticsLoggerComposeHelper) {

    companion object {
        private const val TAG = "CrashAssistTipsViewModel"
        /**
         * Key whose resolved text is expected to be the screen's JSON.
         */
        private const val MM_KEY = "crash_assist_tips"
    }

    // Screen content is parsed once from the marketing material JSON; falls back to empty content
    private val content: Flow<ScreenContent> = marketingMaterialsManager.resolveText(MM_KEY).let { text ->
        val parsed: ScreenContent? = try {
            // Empty text skips decoding and yields null without logging, so the default
            // ScreenContent is used.
            if (text.isNotEmpty()) {
                json.decodeFromString(ScreenContent.serializer(), text.replaceSingleQuotes())
            } else {
                null
            }
        } catch (e: Exception) {
            CLog.e("SerializationError", "Unable to decode json string: $text", e)
            CLog.e(TAG, "Unable to parse marketing content for $MM_KEY: $text", e)
            null
        }
        // flowOf emits exactly one value, so each derived state below changes at most once after
        // its initial value.
        flowOf(parsed ?: ScreenContent())
    }

    /**
     * A missing title is passed on as an empty key, and the resulting state may stay null after
     * mapping as well as before it.
     */
    val title = content
        .map { marketingMaterialsManager.resolveTextOrNull(it.title ?: "") }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val subTitle = content
        .map { marketingMaterialsManager.resolveTextOrNull(it.subtitle ?: "") }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Items are resolved one by one in their original order; the list is empty until the content
     * is mapped.
     */
    val resolvedItems = content
        .map { it.items.map { item -> item.toResolvedInfoItem(marketingMaterialsManager) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val buttonTitles = content
        .map {
            // Buttons with a null or empty title, or an action that does not convert, are dropped
            // here; styles and actions apply the same filter before mapping.
            it.buttonItems
                .filter { s -> !s.title.isNullOrEmpty() && ButtonAction.toButtonAction(s.action) != null }
                .map { s -> marketingMaterialsManager.resolveText(s.title ?: "") }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Example: buttons [A valid, B with empty title, C with unknown action] give titles [A],
     * styles [A] and actions [A], so index 0 of each list describes the same button.
     */
    val buttonStyles = content
        .map { it.buttonItems.filter { s -> !s.title.isNullOrEmpty() && ButtonAction.toButtonAction(s.action) != null }.map { s -> ButtonType.toButtonType(s.buttonStyle) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * mapNotNull also drops buttons whose action does not convert; titles and styles drop the same
     * buttons, so all three lists line up.
     */
    val buttonActions = content
        .map { it.buttonItems.filter { s -> !s.title.isNullOrEmpty() }.mapNotNull { s -> ButtonAction.toButtonAction(s.action) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        launchWithErrorHandling {
            viewModelScope.launch {
                // Runs once because content emits once, so analyticsScreen is set a single time.
                content.collect { screenContent ->
                    val screen: AppAnalyticsScreen = screenContent.analyticsIdentifier?.screen?.let {
                        // A screen identifier in the JSON becomes a custom event; without one, the
                        // fixed crash-assist tips screen is used.
                        CustomAnalyticsEvent(it)
                    } ?: AppAnalyticsScreenDw.CRASH_ASSIST_TIPS
                    analyticsScreen = screen
                }
            }
        }
    }

    /**
     * Only pops back; no button action or analytics is involved.
     */
    fun onClickDone() {
        navigator.navigateBack()
    }
}
