/*
 * Builds the state for a crash next-steps screen. Marketing text stored under a fixed key is
 * decoded once into screen content, and config flows decide whether the tow and claim buttons are
 * offered. Button titles, styles and actions are three separate flows built from the same
 * filterButtons result, so the UI can match them by index. The public methods log an analytics
 * event and then, using the crash id from the base class, either navigate or request a tow.
 */
package com.talvario.drivewell.ui.nextsteps

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonAction
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonType
import com.talvario.drivewell.common.data.model.ScreenContent
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.util.json
import com.talvario.drivewell.common.util.toResolvedInfoItem
import com.talvario.drivewell.data.model.isTowFlowEnabled
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.ResourcesProvider
import com.talvario.drivewell.domain.CrashDetailsUseCase
import com.talvario.drivewell.domain.CrashTowUseCase
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.drivewell.ui.contact.ContactEmergencyDialogRoute
import com.talvario.drivewell.ui.escalation.tow.RequestTowRoute
import com.talvario.drivewell.ui.shared.ui.BaseCrashViewModel
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.drivewell.util.restartFrom
import com.talvario.sdk.CLog
import java.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch

/**
 * analyticsScreen is passed to the base class as null and is set in init once the screen content
 * has been collected.
 */
class NextStepsViewModel(
    savedStateHandle: SavedStateHandle,
    navigator: Navigator,
    crashFlowManager: CrashFlowManager,
    private val crashTowUseCase: CrashTowUseCase,
    crashDetailsUseCase: CrashDetailsUseCase,
    clock: Clock,
    configProvider: ConfigProvider<CrashAssistConfig>,
    uIToolbarUpdater: ComposeUIToolbarUpdater,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    resourcesProvider: ResourcesProvider,
    private val marketingMaterialsManager: MarketingMaterialsManager,
) : BaseCrashViewModel(
    savedStateHandle,
    navigator,
    configProvider,
    crashFlowManager,
    clock,
    crashDetailsUseCase,
    uiToolbarUpdater = uIToolbarUpdater,
    analyticsScreen = null,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper,
) {
    /**
     * The tow button needs both the tow flow switch and a requestTow section in the config. With
     * SharingStarted.Lazily the value stays false until something collects this flow, and
     * requestTow() reads it through .value.
     */
    private val towEnabled = configProvider.config.map {
        it.isTowFlowEnabled() && it.requestTow != null
    }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    private val requestClaimEnabled = configProvider.config.map {
        it.requestClaim != null
    }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * filterNotNull skips configs that have no online claim URL, so the state keeps the last URL
     * it saw. It is null only until the first URL arrives.
     */
    val claimUrl = configProvider.config.map {
        it.requestClaim?.byOnline
    }.filterNotNull().stateIn(viewModelScope, SharingStarted.Lazily, null)

    // Screen content comes from the marketing text as JSON; falls back to an empty screen when missing or invalid.
    private val content: Flow<ScreenContent> = run {
        // The text is resolved once, when the view model is built. Empty text skips decoding and
        // gives the default ScreenContent.
        val text = resourcesProvider.resolveText(MM_KEY)
        val parsed = try {
            if (text.isNotEmpty()) {
                // Single quotes are replaced before decoding, so content written with single
                // quotes still parses as JSON.
                json.decodeFromString(ScreenContent.serializer(), text.replaceSingleQuotes())
            } else {
                null
            }
        } catch (e: Exception) {
            CLog.e("SerializationError", "Unable to decode json string: $text", e)
            CLog.e(TAG, "Unable to parse marketing content for $MM_KEY", e)
            null
        }
        // flowOf emits this one value, so every flow below computes its result from content once.
        flowOf(parsed ?: ScreenContent())
    }

    // Drops buttons without a title, with an unknown action, or whose action is not currently available.
    private fun filterButtons(
        list: List<ScreenContent.ButtonItem>,
        towEnabled: Boolean,
        requestClaimEnabled: Boolean,
    ): List<ScreenContent.ButtonItem> {
        return list
            .filter { !it.title.isNullOrEmpty() }
            .filter { ButtonAction.toButtonAction(it.action) != null }
            .filter {
                // Known actions other than these two are always kept. For example, a titled
                // "requestTow" button is dropped while towEnabled is false and comes back when it
                // turns true.
                when (it.action) {
                    "requestTow" -> towEnabled
                    "startAClaim" -> requestClaimEnabled
                    else -> true
                }
            }
    }

    /**
     * filterButtons has already removed untitled buttons, so the empty-string fallback is never
     * used here.
     */
    val buttonTitles = combine(content, towEnabled, requestClaimEnabled) { c, t, r ->
        filterButtons(c.buttonItems, t, r).map { resourcesProvider.resolveText(it.title ?: "") }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    val buttonStyles = combine(content, towEnabled, requestClaimEnabled) { c, t, r ->
        filterButtons(c.buttonItems, t, r).map { ButtonType.toButtonType(it.buttonStyle) }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * mapNotNull removes nothing, because filterButtons already dropped unknown actions. For items
     * [titled requestTow, untitled call, titled call] with tow off, titles, styles and actions
     * each hold one entry, for the second call button.
     */
    val buttonActions = combine(content, towEnabled, requestClaimEnabled) { c, t, r ->
        filterButtons(c.buttonItems, t, r).map { ButtonAction.toButtonAction(it.action) }.mapNotNull { it }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * A missing title or subtitle is passed to resolveTextOrNull as an empty key.
     */
    val title = content.map { resourcesProvider.resolveTextOrNull(it.title ?: "") }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
    val subTitle = content.map { resourcesProvider.resolveTextOrNull(it.subtitle ?: "") }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
    val resolvedItems = content.map { c ->
        c.items.map { it.toResolvedInfoItem(marketingMaterialsManager) }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    init {
        launchWithErrorHandling {
            viewModelScope.launch {
                // content emits once, so analyticsScreen is set once. It falls back to NEXT_STEP
                // when the JSON gives no analytics screen.
                content.collect { screenContent ->
                    analyticsScreen = (
                        screenContent.analyticsIdentifier?.screen?.let { CustomAnalyticsEvent(it) }
                            ?: AppAnalyticsScreenDw.NEXT_STEP
                    )
                }
            }
        }
    }

    fun callEmergency() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.NEXT_STEP,
            AppAnalyticsScreenDw.CALL_EMERGENCY,
        )
        launchWithErrorHandling {
            // This reads the first crash id from the base class and then opens the emergency
            // contact dialog for it.
            val crashId = crashId.first()
            navigator.navigateTo(ContactEmergencyDialogRoute(crashId))
        }
    }

    fun logStartAClaimEvent() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.NEXT_STEP,
            AppAnalyticsScreenDw.START_A_CLAIM,
        )
    }
    fun requestTow() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.NEXT_STEP,
            AppAnalyticsScreenDw.REQUEST_A_TOW,
        )
        // The event is logged before this check, so it is recorded even when no tow is requested.
        if (!towEnabled.value) return

        launchWithErrorHandling {
            val crashId = crashId.first()
            // Navigation starts only after requestTow returns, so the tow route opens after the
            // request has been made.
            crashTowUseCase.requestTow(crashId)
            navigator.restartFrom(RequestTowRoute(this@NextStepsViewModel.crashId.first()))
        }
    }

    companion object {
        private const val TAG = "NextStepsViewModel"
        /**
         * This key selects the marketing text that holds the screen JSON.
         */
        private const val MM_KEY = "impact_response"
    }
}
