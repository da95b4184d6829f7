/*
 * Backs a crash-assist screen whose text, buttons and info items come from one marketing-materials
 * entry holding JSON. The entry is read and parsed once when the view model is built, and the
 * result is wrapped in a single-value flow. Each public StateFlow maps that flow to one piece of
 * the UI and is started eagerly in viewModelScope. The UI therefore sees the initial empty or null
 * values only until the first emission. The init block also sets the analytics screen from the
 * same content, which is why the base class gets null here.
 */
package com.talvario.drivewell.ui.escalation.autohelp

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonAction
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonType
import com.talvario.drivewell.common.data.model.ScreenContent
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.util.getJson
import com.talvario.drivewell.common.util.toResolvedInfoItem
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.ResourcesProvider
import com.talvario.drivewell.domain.CrashDetailsUseCase
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.drivewell.ui.shared.ui.BaseCrashViewModel
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog
import java.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HelpOnTheWayViewModel(
    savedStateHandle: SavedStateHandle,
    navigator: Navigator,
    configProvider: ConfigProvider<CrashAssistConfig>,
    crashFlowManager: CrashFlowManager,
    crashDetailsUseCase: CrashDetailsUseCase,
    clock: Clock,
    uIToolbarUpdater: ComposeUIToolbarUpdater,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    private val marketingMaterialsManager: MarketingMaterialsManager,
    resourcesProvider: ResourcesProvider
) : BaseCrashViewModel(
    savedStateHandle,
    navigator,
    configProvider,
    crashFlowManager,
    clock,
    crashDetailsUseCase,
    uiToolbarUpdater = uIToolbarUpdater,
    analyticsScreen = null,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper
) {
    // Screen content is read from marketing materials as JSON; empty content is used when missing or invalid.
    private val content: Flow<ScreenContent> = flowOf(
        run {
            // The run block executes while the property is being initialized, not when the flow is
            // collected. So resolving and parsing happen during construction, and every collector
            // gets the same already-parsed value.
            val contentJson = resourcesProvider.resolveText(MM_KEY)
            val parsedContent: ScreenContent? = try {
                if (contentJson.isNotEmpty()) {
                    // Single quotes in the stored text are replaced before decoding. A decode
                    // failure of any kind is caught below instead of failing construction.
                    getJson().decodeFromString(ScreenContent.serializer(), contentJson.replaceSingleQuotes())
                } else {
                    null
                }
            } catch (e: Exception) {
                // The first log includes the raw JSON string. The second names the resource key,
                // so a failure can be traced either way.
                CLog.e("SerializationError", "Unable to decode json string: $contentJson", e)
                CLog.e(TAG, "Unable to parse marketing content for $MM_KEY", e)
                null
            }
            // Null from an empty string or a failed parse becomes a default ScreenContent. The
            // maps below therefore never handle a null content.
            parsedContent ?: ScreenContent()
        }
    )

    /**
     * Buttons without a title or with an unknown action are skipped here, in buttonStyles and in
     * buttonActions, so index i refers to the same button in all three lists.
     */
    val buttonTitles: StateFlow<List<String>> =
        content.map { contentItem ->
            contentItem.buttonItems.filterNot { it.title.isNullOrEmpty() || ButtonAction.toButtonAction(it.action) == null }
                .map { buttonItem -> resourcesProvider.resolveText(buttonItem.title.orEmpty()) }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Uses the same filter as buttonTitles, so style i belongs to title i. toButtonType is applied
     * to every kept button, so both lists have the same length.
     */
    val buttonStyles: StateFlow<List<ButtonType>> =
        content.map { contentItem ->
            contentItem.buttonItems.filterNot { it.title.isNullOrEmpty() || ButtonAction.toButtonAction(it.action) == null }
                .map { buttonItem -> ButtonType.toButtonType(buttonItem.buttonStyle) }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Dropping empty titles first and then letting mapNotNull drop unknown actions keeps the same
     * buttons as the other two lists. For example, buttons [valid, untitled, unknown action] give
     * one entry in each list.
     */
    val buttonActions: StateFlow<List<ButtonAction>> =
        content.map { contentItem ->
            contentItem.buttonItems.filterNot { it.title.isNullOrEmpty() }
                .mapNotNull { buttonItem -> ButtonAction.toButtonAction(buttonItem.action) }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * A missing title is passed as an empty string. The flow starts as null and is replaced after
     * content emits.
     */
    val title: StateFlow<String?> =
        content.map { contentItem ->
            resourcesProvider.resolveTextOrNull(
                contentItem.title.orEmpty()
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val subTitle: StateFlow<String?> =
        content.map { contentItem ->
            resourcesProvider.resolveTextOrNull(
                contentItem.subtitle.orEmpty()
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The element type comes from toResolvedInfoItem, which resolves each info item through the
     * marketing materials manager. The order of the items is kept.
     */
    val resolvedItems =
        content.map { contentItem ->
            contentItem.items.map { infoItems ->
                infoItems.toResolvedInfoItem(marketingMaterialsManager)
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        launchWithErrorHandling {
            // content emits exactly once, so this collection sets analyticsScreen a single time
            // and then completes.
            viewModelScope.launch {
                content.collect {
                    // Uses the screen name from the JSON's analytics identifier when present.
                    // Otherwise it falls back to the fixed help-on-the-way screen constant.
                    analyticsScreen = (
                        it.analyticsIdentifier?.screen?.let { CustomAnalyticsEvent(it) }
                            ?: AppAnalyticsScreenDw.CRASH_ASSIST_HELP_ON_WAY
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Key passed to resolveText to fetch the screen's JSON. It is also logged when parsing
         * fails.
         */
        private const val MM_KEY = "impact_help"
        private const val TAG: String = "HelpOnTheWayViewModel"
    }
}
