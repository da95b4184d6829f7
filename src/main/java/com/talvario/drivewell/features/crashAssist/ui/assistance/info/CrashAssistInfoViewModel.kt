/*
 * Reads one marketing-material JSON string, decodes it into screen content and exposes its title,
 * subtitle, info items and buttons as eagerly started state flows for the info screen. Each
 * exposed flow maps the same single-value content flow, so decoding runs once, while the view
 * model is being built. If the string is empty or cannot be decoded, an empty ScreenContent is
 * used instead. The init block also sets the analytics screen from that content, and the one
 * public action navigates to the requirements screen through the injected navigator.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.info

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
import com.talvario.drivewell.features.crashAssist.ui.assistance.requirements.CrashAssistRequirementsFragmentRoute
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CrashAssistInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    marketingMaterialsManager: MarketingMaterialsManager
) : BaseScreenViewModel(savedStateHandle, null, analyticsLoggerComposeHelper) {

    companion object {
        private const val TAG = "CrashAssistInfoViewModel"
        private const val MM_KEY = "crash_assist_learn_more"
    }

    // Screen content parsed from marketing material JSON, falling back to empty content
    private val content: Flow<ScreenContent> =
        marketingMaterialsManager.resolveText(MM_KEY).let { jsonString ->
            val screenContent = try {
                // An empty string skips decoding and ends up as the empty ScreenContent fallback
                // below.
                if (jsonString.isNotEmpty()) {
                    val parseableJsonString = jsonString.replaceSingleQuotes()
                    json.decodeFromString(ScreenContent.serializer(), parseableJsonString)
                } else null
            } catch (value: Exception) {
                // Any Exception thrown while preparing or decoding the string is logged twice,
                // once under each tag, and then turned into null so that the screen still builds.
                CLog.e("SerializationError", "Unable to decode json string: $jsonString", value)
                CLog.e(TAG, "Unable to parse marketing content for $MM_KEY", value)
                null
            }
            // flowOf emits one value and completes, so each map below also emits only once. Until
            // then, collectors see the initial value given to stateIn.
            flowOf(screenContent ?: ScreenContent())
        }

    /**
     * Titles, styles and actions skip buttons with null or empty titles or unrecognised actions,
     * so index i in each list refers to the same button.
     */
    val buttonTitles = content.map { screenContent ->
        screenContent.buttonItems.filter {
            // Example: with items A (title "Call", known action), B (empty title) and C (title
            // "Tow", unknown action), only A is kept, so this list gives one title.
            it.title.isNullOrEmpty().not() && ButtonAction.toButtonAction(it.action) != null
        }.map {
            marketingMaterialsManager.resolveText(it.title.orEmpty())
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val buttonStyles = content.map { screenContent ->
        screenContent.buttonItems.filter {
            it.title.isNullOrEmpty().not() && ButtonAction.toButtonAction(it.action) != null
        }.map {
            ButtonType.toButtonType(it.buttonStyle)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Filtering on the title and then using mapNotNull on the action keeps the same items as the
     * two lists above, so the indices still line up.
     */
    val buttonActions = content.map { screenContent ->
        screenContent.buttonItems.filter { it.title.isNullOrEmpty().not() }.mapNotNull {
            ButtonAction.toButtonAction(it.action)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * A null title is passed as an empty key, and the flow holds whatever resolveTextOrNull
     * returns for it.
     */
    val title = content.map { screenContent ->
        marketingMaterialsManager.resolveTextOrNull(screenContent.title.orEmpty())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val subTitle = content.map { screenContent ->
        marketingMaterialsManager.resolveTextOrNull(screenContent.subtitle.orEmpty())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val resolvedItems = content.map { screenContent ->
        screenContent.items.map { requirement ->
            requirement.toResolvedInfoItem(marketingMaterialsManager)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // Collecting the one-shot content flow sets analyticsScreen once. It uses a custom event
        // named by analyticsIdentifier.screen when that is present, and the default crash-assist
        // screen otherwise.
        launchWithErrorHandling(block = {
            viewModelScope.launch {
                content.collect { screenContent ->
                    val name = screenContent.analyticsIdentifier?.screen
                    analyticsScreen = (
                        name?.let { CustomAnalyticsEvent(name) }
                            ?: AppAnalyticsScreenDw.CRASH_ASSIST_HOW_IT_WORKS
                    )
                }
            }
        })
    }

    /**
     * Opens the requirements route with no arguments, whatever content was loaded.
     */
    fun openCrashAssistRequirementsFragment() {
        navigator.navigateTo(CrashAssistRequirementsFragmentRoute())
    }
}
