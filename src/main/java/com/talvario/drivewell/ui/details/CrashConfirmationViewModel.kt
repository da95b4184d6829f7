/*
 * Runs the crash confirmation screen: it reads the active crash once, shows its location, time,
 * street address and a countdown to the confirmation deadline, and sends the user's yes or no
 * answer. The init block fills _crashLocation, _crashDateTime and crashConfirmationEndTime, and
 * the public StateFlows are derived from them. The location, time, address and progress flows also
 * pass the config through combineOnEscalationFlow. cancelCrash and confirmCrash set userResponded,
 * which stops the countdown, then send the answer. Their listeners route the result to
 * onCrashNoResponse or onCrashYesResponse, which restart navigation at the next screen or at the
 * error route.
 */
package com.talvario.drivewell.ui.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.GeocodeManager
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.data.model.isEmsFlowEnabled
import com.talvario.drivewell.data.model.isEscalationFlowEnabled
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.ResourcesProvider
import com.talvario.drivewell.domain.CrashConfirmationUseCase
import com.talvario.drivewell.domain.CrashDetailsUseCase
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.ui.falsecrash.FalseCrashRoute
import com.talvario.drivewell.ui.shared.route.CrashRouteFactory
import com.talvario.drivewell.ui.shared.ui.BaseCrashViewModel
import com.talvario.drivewell.util.combineOnEscalationFlow
import com.talvario.drivewell.util.crashAddressAsFlow
import com.talvario.drivewell.util.getCrashDateTimeDisplayData
import com.talvario.drivewell.util.getErrorRoute
import com.talvario.drivewell.util.restartFrom
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import java.time.Clock
import java.time.Duration
import java.time.ZonedDateTime
import com.google.android.gms.maps.model.LatLng as MapsLatLng
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.Lazily
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import timber.log.Timber

class CrashConfirmationViewModel(
    savedStateHandle: SavedStateHandle,
    navigator: Navigator,
    crashFlowManager: CrashFlowManager,
    private val crashDetailsUseCase: CrashDetailsUseCase,
    private val crashConfirmationUseCase: CrashConfirmationUseCase,
    configProvider: ConfigProvider<CrashAssistConfig>,
    uIToolbarUpdater: ComposeUIToolbarUpdater,
    private val geocodeManager: GeocodeManager,
    private val crashRouteFactory: CrashRouteFactory,
    clock: Clock,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    resourcesProvider: ResourcesProvider,
) : BaseCrashViewModel(
    savedStateHandle,
    navigator,
    configProvider,
    crashFlowManager,
    clock,
    crashDetailsUseCase,
    uiToolbarUpdater = uIToolbarUpdater,
    analyticsScreen = AppAnalyticsScreenDw.CRASH_ASSIST_CONFIRMATION,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper,
) {
    companion object {
        private const val TAG = "CrashConfirmationViewModel"
    }

    /**
     * Once true, remainingSeconds switches to a constant 0 and the ticking countdown flow is
     * cancelled by flatMapLatest.
     */
    private val userResponded = MutableStateFlow(false)

    /**
     * Starts as null, so the UI can tell "config not loaded yet" apart from a disabled escalation
     * flow.
     */
    val escalationFlowEnabled: StateFlow<Boolean?> = configProvider.config.map {
        it.isEscalationFlowEnabled()
    }.stateIn(viewModelScope, Lazily, null)

    private val _crashLocation = MutableStateFlow<LatLng?>(null)
    /**
     * A null crash location produces a null pair, which filterNotNull drops, so only real
     * coordinates are converted from the SDK LatLng into the Maps LatLng.
     */
    val location = configProvider.config
        .combineOnEscalationFlow(_crashLocation, false) { config, crashLocation ->
            crashLocation?.let { config to it }
        }
        .filterNotNull()
        .map { (_, crashLocation) ->
            MapsLatLng(crashLocation.latitude, crashLocation.longitude)
        }
        .stateIn(viewModelScope, Lazily, null)

    private val _crashDateTime = MutableStateFlow<ZonedDateTime?>(null)
    /**
     * If formatting throws, catch emits null and the upstream flow ends, so the value stays null
     * for the rest of this ViewModel's life.
     */
    val crashDateTime = configProvider.config
        .combineOnEscalationFlow(_crashDateTime, false) { config, crashDateTime ->
            crashDateTime
        }
        .map { formatHelper ->
            formatHelper?.getCrashDateTimeDisplayData()
        }
        .catch {
            Timber.w("$TAG:: Crash date time could not be formatted")
            emit(null)
        }
        .stateIn(viewModelScope, Lazily, null)

    /**
     * Only non-null locations reach the geocoder, and flatMapLatest cancels a running address
     * lookup when a newer location arrives; the config in the pair is not used.
     */
    val crashLocationAddress = configProvider.config
        .combineOnEscalationFlow(_crashLocation.filterNotNull(), false) { config, crashLocation ->
            config to crashLocation
        }
        .flatMapLatest { (config, crashLocation) ->
            geocodeManager.crashAddressAsFlow(TAG, crashLocation)
        }
        .stateIn(viewModelScope, Lazily, null)

    /**
     * replay = 1 keeps the end time that init emits, so remainingSeconds still receives it when
     * the UI first collects after init has run.
     */
    private val crashConfirmationEndTime = MutableSharedFlow<ZonedDateTime>(replay = 1)

    /**
     * Whole seconds come from integer division of the milliseconds left. For example, 12,400 ms
     * gives 12. With 500 ms left it shows 0 while the loop keeps ticking, and on the next tick it
     * hits -500 ms, emits 0 and stops.
     */
    val remainingSeconds: StateFlow<Int> = userResponded
        .flatMapLatest {
            if (it) {
                flowOf(0)
            } else {
                crashConfirmationEndTime
                    .flatMapLatest {
                        flow {
                            // The loop emits every second and ends after the first emission with
                            // no milliseconds left, so the final value is 0 or below.
                            while (true) {
                                val remainingMs = Duration.between(clock.instant(), it.toInstant()).toMillis()
                                val remainingSeconds = (remainingMs / 1000).toInt()
                                Timber.d("$TAG::remainingSeconds: updated $remainingMs")
                                emit(remainingSeconds)
                                if (remainingMs <= 0) break
                                delay(1.seconds)
                            }
                        }
                    }
            }
        }.stateIn(viewModelScope, Lazily, 0)

    /**
     * Gives the share of the countdown still left, e.g. 15 of 30 seconds gives 0.5, and it holds
     * 0f until a valid value passes the filter.
     */
    val remainingCountDownTimeProgress: StateFlow<Float> = configProvider.config
        .combineOnEscalationFlow(
            remainingSeconds
                .filter {
                    // Far past the end time the count can be negative, e.g. -2,500 ms gives -2;
                    // those values are dropped so progress never goes below zero, and so is any
                    // count before the maximum is known (0 / 0 would give NaN).
                    it >= 0 && remainingMaxSeconds.value > 0
                }
                .map {
                    it.toFloat() / remainingMaxSeconds.value.toFloat()
                }
        ) { _, progress ->
            progress
        }
        .stateIn(viewModelScope, Lazily, 0f)

    val pillText = resourcesProvider.resolveText(
        "CrashAssistConfirmationView.pillText",
        R.string.crash_assist_action_needed
    )

    val crashDateTimeText = resourcesProvider.resolveText(
        "CrashAssistConfirmationView.location.ATString.android",
        R.string.impact_detected_time_format
    )

    val promptText = resourcesProvider.resolveText("CrashDetected.crashPrompt", R.string.impact_detected_prompt)

    /**
     * Rebuilt whenever remainingMaxSeconds changes, with the maximum formatted into the resolved
     * template; empty until first collected.
     */
    val promptSubText = remainingMaxSeconds
        .map { maxSeconds ->
            resourcesProvider.resolveText(
                "CrashDetected.crashPromptSubText",
                R.string.impact_detected_prompt_subtext
            ).format(maxSeconds)
        }
        .stateIn(viewModelScope, Lazily, "")

    val secondsText = resourcesProvider.resolveText("CrashAssistConfirmationView.seconds", R.string.countdown_seconds_text)

    init {
        launchWithErrorHandling {
            // Waits until there is an active crash and a config, then uses just the first pair, so
            // later crash updates do not refresh these fields.
            combine(
                crashDetailsUseCase.getActiveCrash().filterNotNull(),
                configProvider.config,
                ::Pair
            )
                .take(1)
                .collect { (crash, config) ->
                    _crashLocation.value = crash.latLng
                    _crashDateTime.value = crash.time
                    // With no confirmation end time nothing is emitted, and remainingSeconds stays
                    // at its initial 0.
                    crash.confirmationEndTime?.let { crashConfirmationEndTime.emit(it) }
                }
        }
    }

    /**
     * The loading indicator is turned on before the coroutine starts, so the UI shows it at once
     * on tap.
     */
    fun cancelCrash() {
        startLoading()

        launchWithErrorHandling {
            // Set before the request so the countdown stops as soon as the user answers.
            userResponded.value = true
            // The listener is not a suspend function, so it launches a new coroutine to run the
            // suspending result handler; a null error message becomes an empty string.
            crashConfirmationUseCase.sendCrashCancellation(
                crashId = crashId.first(),
                listener = { success, error -> launchWithErrorHandling { onCrashNoResponse(if (success) CommonResult.Success(Unit) else CommonResult.Error(error?.message.orEmpty())) } }
            )
            // Runs once sendCrashCancellation returns, which is not necessarily when its listener
            // fires.
            stopLoading()
        }
    }

    fun confirmCrash() {
        startLoading()

        launchWithErrorHandling {
            // When the EMS flow is enabled, userResponded stays false, so the countdown keeps
            // running while the confirmation is sent.
            if (!configProvider.config.first().isEmsFlowEnabled()) {
                // With the EMS flow disabled, the user's response ends the countdown.
                userResponded.value = true
            }
            // Same callback pattern as cancelCrash, but the result goes to onCrashYesResponse.
            crashConfirmationUseCase.sendCrashConfirmation(
                crashId = crashId.first(),
                listener = { success, error -> launchWithErrorHandling { onCrashYesResponse(if (success) CommonResult.Success(Unit) else CommonResult.Error(error?.message.orEmpty())) } },
            )
            stopLoading()
        }
    }

    /**
     * Both branches navigate with restartFrom, so the confirmation screen is not left to return
     * to.
     */
    private suspend fun onCrashYesResponse(result: CommonResult<Unit, String>) {
        when (result) {
            is CommonResult.Error -> {
                postError(result.rawResponse)
                navigator.restartFrom(getErrorRoute(crashId.first()))
            }

            is CommonResult.Success -> {
                // Reads the active crash and config again at response time, suspending until a
                // non-null crash exists, so the next triage screen uses current data.
                val crash = crashDetailsUseCase.getActiveCrash().filterNotNull().first()
                val config = configProvider.config.first()
                val route = crashRouteFactory.nextTriageScreenOnConfirmed(
                    crash = crash,
                    config = config
                )
                navigator.restartFrom(route)
            }
        }
    }

    /**
     * A successful cancellation leads to the false crash screen; a failure posts the raw error
     * text and leads to the error route for the current crash id, as a failed confirmation does.
     */
    private suspend fun onCrashNoResponse(result: CommonResult<Unit, String>) {
        when (result) {
            is CommonResult.Success -> {
                navigator.restartFrom(FalseCrashRoute())
            }

            is CommonResult.Error -> {
                postError(result.rawResponse)
                navigator.restartFrom(getErrorRoute(crashId.first()))
            }
        }
    }
}
