/*
 * Runs the countdown and crash-closed handling that several crash screens share. The helpline
 * number, the crash id from saved state and the active crash's confirmation end time come in as
 * flows. A combined flow records the largest count of seconds left so far and drives a ticker that
 * counts down to that end time. When a countdown that once had time left reaches zero, navigation
 * restarts from the help-on-the-way route. A closed crash, seen by the optional observer in init,
 * shows a closed dialog and stops the ticker.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.data.model.DialogAppearedOnScreenMetaData
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.getTicker
import com.talvario.drivewell.common.util.toCustomAnalyticsEventDomain
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.domain.CrashDetailsUseCase
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.ui.closed.CrashClosedDialogRoute
import com.talvario.drivewell.ui.escalation.autohelp.HelpOnTheWayRoute
import com.talvario.drivewell.util.DateTimeUtils
import com.talvario.drivewell.util.combineOnEscalationFlow
import com.talvario.drivewell.util.isCrashClosed
import com.talvario.drivewell.util.restartFrom
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import java.time.Clock
import java.time.Instant
import kotlin.math.max
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

open class BaseCrashViewModel(
    val savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val configProvider: ConfigProvider<CrashAssistConfig>,
    val crashFlowManager: CrashFlowManager,
    clock: Clock,
    crashDetailsUseCase: CrashDetailsUseCase,
    observeActiveCrash: Boolean = false,
    uiToolbarUpdater: ComposeUIToolbarUpdater,
    analyticsScreen: AppAnalyticsScreen?,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper
) : BaseScreenViewModel(
    savedStateHandle = savedStateHandle,
    analyticsScreen = analyticsScreen,
    uiToolbarUpdater = uiToolbarUpdater,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper
) {

    /**
     * Null helpline numbers are dropped, so the value stays empty until the config yields one;
     * eager sharing keeps it current without any collector.
     */
    val emergencyContactNumber =
        configProvider.config.map { it.helplineNumber }
            .filterNotNull()
            .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * Emits only once a non-null CRASH_ID is in saved state.
     */
    val crashId = savedStateHandle.getStateFlow<String?>(
        "CRASH_ID",
        null
    ).filterNotNull()

    /**
     * Set only by the active-crash observer in init; true makes the timer emit nothing.
     */
    private val crashClosed = MutableStateFlow(false)

    /**
     * Null when there is no active crash or it has no confirmation end time.
     */
    private val crashConfirmationEndTime = crashDetailsUseCase.getActiveCrash()
        .distinctUntilChanged()
        .map { it?.confirmationEndTime?.toInstant() }

    /**
     * Largest count of seconds left seen so far; it stays 0 until a positive count appears, and
     * the zero check below needs it above 0.
     */
    private val _remainingMaxSeconds: MutableStateFlow<Int> = MutableStateFlow(0)
    val remainingMaxSeconds = _remainingMaxSeconds.asStateFlow()

    /**
     * Checked on every tick, so once true the running ticker ends; no shown code sets it back to
     * false.
     */
    private val stopTicker = MutableStateFlow(false)

    // Ticks the seconds left until the crash confirmation ends; navigates on once they run out
    val pushExpiresTimer = configProvider.config.combineOnEscalationFlow(
        crashConfirmationEndTime,
        remainingMaxSeconds,
        crashClosed
    ) { _, confirmationEnd, remainingMaxSeconds, crashClosed ->
        val remainingSeconds = with(DateTimeUtils) { clock.getRemainingSeconds(confirmationEnd) }
        // Example: a stored max of 0 and 30 seconds left store 30; a later 12 keeps 30.
        _remainingMaxSeconds.value = max(remainingMaxSeconds, remainingSeconds)
        Pair(confirmationEnd, crashClosed)
    }.transformLatest { (confirmationEnd, crashClosed) ->
        emitAll(
            if (crashClosed) {
                // Also ends any ticker that later inputs could start, because takeWhile reads this
                // flag.
                stopTicker.value = true
                emptyFlow()
            } else getTicker()
                .takeWhile { !stopTicker.value }
                .map {
                    // An ended triage leaves no active crash and no end time: that is no countdown run out.
                    if (confirmationEnd == null) -1 else with(DateTimeUtils) { clock.getRemainingSeconds(
                        instant = confirmationEnd
                    ) }
                }
        )
    }.onEach { seconds ->
        if (remainingMaxSeconds.value > 0 && seconds == 0) {
            // Set before navigating so the ticker ends on its next check and the restart does not
            // repeat.
            stopTicker.value = true
            navigator.restartFrom(route = HelpOnTheWayRoute())
        }
    }.filter { it > 0 }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = 0
    )

    init {
        // The observer runs only when the subclass asks for it.
        if (observeActiveCrash) {
            viewModelScope.launch {
                (crashFlowManager.getActiveCrash() as Flow<Crash?>).filterNotNull().collectLatest {
                    // collectLatest drops handling of an older crash value when a newer one
                    // arrives.
                    if (it.isCrashClosed()) {
                        CLog.i(tag, "Showing Crash closed dialog for crash: $it")
                        val metaData = DialogAppearedOnScreenMetaData(analyticsScreen?.toCustomAnalyticsEventDomain())
                        navigator.restartFrom(
                            CrashClosedDialogRoute(
                                metaData
                            )
                        )
                        // Set after navigating; the timer then emits nothing.
                        crashClosed.value = true
                    }
                }
            }
        }
    }

    fun close() {
        // The triage ends before navigation exits, so leaving the screens does not skip ending it.
        launchWithErrorHandling {
            crashFlowManager.endTriage()
            navigator.exitNavigation()
        }
    }

    fun runTimer() {
        launchWithErrorHandling {
            // The state flow is shared eagerly already; collecting a StateFlow never completes, so
            // this job runs until the scope is cancelled.
            pushExpiresTimer.collect()
        }
    }

    fun stopTicker() {
        // The ticker ends at its next tick check; the last shown value stays.
        stopTicker.value = true
    }
}
