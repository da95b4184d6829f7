/*
 * Drives the crash confirmation and ambulance view models, built through their generated
 * factories, with in-test implementations of the crash SDK, navigator, config provider and the
 * other dependencies. Every answer sent to the SDK is appended to sent, and every navigateTo call
 * is appended to navigated as the route and its popUpTo target. After calling an answer method, a
 * test runs the main looper until a navigation is recorded, then inspects both lists. The SDK
 * reports success or failure through its onComplete callback, chosen when each view model is
 * built.
 */
package com.talvario.drivewell.ui.details

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.talvario.drivewell.common.data.GeocodeListener
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.GeocodeManager
import com.talvario.drivewell.features.segment.model.AnalyticsEvent
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.NavigationEvent
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.CrashSDKService
import com.talvario.drivewell.data.service.ResourcesProvider
import com.talvario.drivewell.domain.CrashConfirmationUseCase
import com.talvario.drivewell.domain.CrashDetailsUseCase
import com.talvario.drivewell.domain.CrashHelpUseCase
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdaterImpl
import com.talvario.drivewell.ui.escalation.help.AmbulanceDialogRoute
import com.talvario.drivewell.ui.escalation.help.AmbulanceDialogViewModel_Factory
import com.talvario.drivewell.ui.escalation.tow.RequestTowDialogRoute
import com.talvario.drivewell.ui.falsecrash.FalseCrashRoute
import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import com.talvario.drivewell.ui.shared.route.CrashMainRoute
import com.talvario.drivewell.ui.shared.route.CrashRouteFactoryImpl
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState
import com.talvario.sdk.types.AppAnalyticsScreen
import java.time.Clock
import java.time.ZonedDateTime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The crash flow's answers (U53): on the confirmation screen yes leads on to the next triage
 * screen, no to the false-crash screen, and a failed request to the error route (next steps) for
 * the same crash; declining the ambulance offers a tow only when the tow flow is on.
 */
// A plain Application: the view model needs only the main looper, not the app's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashAnswersTest {

    /**
     * One crash, id c1, unanswered and in triage, with its sixth field a minute ahead; in the
     * route rules a deadline not yet reached keeps an unanswered crash on the confirmation screen.
     */
    private val crash = Crash(
        "c1", CrashConfirmation.UNSET, null, ZonedDateTime.now(), EscalationState.TRIAGE,
        ZonedDateTime.now().plusSeconds(60), emptyMap(),
    )
    /**
     * Each navigateTo call, recorded as the route and its popUpTo target.
     */
    private val navigated = mutableListOf<Pair<Route, Route?>>()
    /**
     * Every boolean answer passed to the SDK, crash and ambulance answers alike, in call order.
     */
    private val sent = mutableListOf<Boolean>()

    /**
     * Each call builds a new SDK object; succeeds sets the callback's first argument and whether
     * it carries an "offline" error.
     */
    private fun sdk(succeeds: Boolean) = object : CrashSDKService {
        override fun getActiveCrash(): Flow<Crash?> = MutableStateFlow(crash)
        override suspend fun sendCrashResponse(crashId: String, crashed: Boolean, onComplete: ((Boolean, Throwable?) -> Unit)?) {
            sent.add(crashed)
            // The callback runs synchronously inside the suspend call.
            onComplete?.invoke(succeeds, if (succeeds) null else IllegalStateException("offline"))
        }
        override suspend fun sendAmbulanceRequestResponse(crashId: String, ambulanceRequested: Boolean, onComplete: ((Boolean, Throwable?) -> Unit)?) {
            sent.add(ambulanceRequested)
            onComplete?.invoke(succeeds, if (succeeds) null else IllegalStateException("offline"))
        }
        // Tow requests are neither recorded nor completed.
        override suspend fun requestTow(crashId: String, onComplete: ((Boolean, Throwable?) -> Unit)?) {}
    }

    private val navigator = object : Navigator {
        override val navigationEvents: ReceiveChannel<NavigationEvent> = Channel()
        override fun exitNavigation() {}
        override fun navigateBack(result: Bundle?) {}
        override fun navigateBackTo(route: Route, result: Bundle?, inclusive: Boolean) {}
        // Only the route and popUpTo are kept; the other navigation flags go unchecked.
        override fun navigateTo(route: Route, popBackIfPossible: Boolean, skipIfAlreadyCurrentRoute: Boolean, popUpTo: Route?, popUpToInclusive: Boolean?) {
            navigated.add(route to popUpTo)
        }
    }
    /**
     * Returns the same crash; starting and ending triage do nothing.
     */
    private val flowManager = object : CrashFlowManager {
        override fun getActiveCrash(): Flow<*> = MutableStateFlow(crash)
        override suspend fun startTriage(p0: String) {}
        override suspend fun endTriage() {}
    }
    /**
     * Serves one fixed crash-assist config, both as a state flow and synchronously.
     */
    private fun configs(config: CrashAssistConfig) = object : ConfigProvider<CrashAssistConfig> {
        override val configKey = "crash_assist"
        override val config: Flow<CrashAssistConfig> = MutableStateFlow(config)
        override fun refreshConfig() {}
        override fun getConfigSynchronous() = config
    }
    private val geocoder = object : GeocodeManager {
        override fun getAddressFromLocation(lat: Double, lon: Double, maxResults: Int, listener: GeocodeListener) {}
    }
    private val analytics = object : AnalyticsLoggerComposeHelper {
        override val analyticsEvent: ReceiveChannel<AnalyticsEvent> = Channel()
        override fun logEvent(screenName: AppAnalyticsScreen, label: AppAnalyticsScreen, action: String, value: String?) {}
        override fun logPopupEvent(screen: AppAnalyticsScreen, appearedOn: AppAnalyticsScreen, isAppear: Boolean, value: String?) {}
        override fun logScreenEvent(screenName: AppAnalyticsScreen, screenAppear: Boolean, value: String?) {}
    }
    private val texts = object : ResourcesProvider {
        // Each key resolves to itself, so no string resources are needed.
        override fun resolveText(key: String, args: Int?) = key
        override fun resolveTextOrNull(key: String): String? = key
    }

    /**
     * Both use cases get their own SDK object built with the same success flag; the saved-state
     * CRASH_ID names the same crash, c1.
     */
    private fun model(succeeds: Boolean, config: CrashAssistConfig) = CrashConfirmationViewModel_Factory.newInstance(
        SavedStateHandle(mapOf("CRASH_ID" to "c1")), navigator, flowManager, CrashDetailsUseCase(sdk(succeeds)),
        CrashConfirmationUseCase(sdk(succeeds)), configs(config), ComposeUIToolbarUpdaterImpl(), geocoder,
        CrashRouteFactoryImpl(Clock.systemUTC()), Clock.systemUTC(), analytics, texts,
    )

    /**
     * The ambulance model's SDK always reports success.
     */
    private fun ambulance(config: CrashAssistConfig) = AmbulanceDialogViewModel_Factory.newInstance(
        SavedStateHandle(mapOf("CRASH_ID" to "c1")), navigator, configs(config), flowManager,
        CrashHelpUseCase(sdk(true)), CrashDetailsUseCase(sdk(true)), Clock.systemUTC(), ComposeUIToolbarUpdaterImpl(),
        analytics, texts,
    )

    /**
     * Polls for up to five seconds, running pending main-looper tasks and then sleeping 10 ms each
     * round; on timeout it returns silently and the following single() check fails.
     */
    private fun awaitNavigation() {
        val deadline = System.currentTimeMillis() + 5_000
        while (navigated.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun yesOpensTheNextTriageScreenAndAFailedAnswerTheErrorRoute() {
        // EMS_ONLY makes the ambulance question the next screen after a yes.
        val ems = CrashAssistConfig(flowType = CrashAssistConfig.FlowType.EMS_ONLY)
        model(succeeds = true, config = ems).confirmCrash()
        awaitNavigation()
        assertEquals(listOf(true), sent)
        // single() also checks that exactly one navigation happened.
        assertEquals(AmbulanceDialogRoute("c1"), navigated.single().first)
        // The flow restarts from the crash main route.
        assertTrue(navigated.single().second is CrashMainRoute)

        navigated.clear()
        // A new model whose SDK reports failure with the "offline" error.
        val failing = model(succeeds = false, config = ems)
        failing.confirmCrash()
        awaitNavigation()
        assertEquals(NextStepsRoute("c1"), navigated.single().first)
        // The exception's message becomes the model's error message.
        assertEquals("offline", failing.errorMessage.value)
    }

    @Test
    fun noOpensTheFalseCrashScreen() {
        model(succeeds = true, config = CrashAssistConfig()).cancelCrash()
        awaitNavigation()
        assertEquals(listOf(false), sent)
        // The false-crash route is compared by its path, not by route equality.
        assertEquals(FalseCrashRoute.path, navigated.single().first.pathToNavigate())
    }

    @Test
    fun decliningTheAmbulanceOffersATowOnlyWhenTheTowFlowIsOn() {
        // With EMS_AND_TOW, declining the ambulance sends false and leads to the tow question.
        ambulance(CrashAssistConfig(flowType = CrashAssistConfig.FlowType.EMS_AND_TOW)).cancelAmbulance()
        awaitNavigation()
        assertEquals(listOf(false), sent)
        assertEquals(RequestTowDialogRoute("c1"), navigated.single().first)

        navigated.clear()
        // With EMS_ONLY there is no tow step, so the next-steps screen for c1 follows.
        ambulance(CrashAssistConfig(flowType = CrashAssistConfig.FlowType.EMS_ONLY)).cancelAmbulance()
        awaitNavigation()
        assertEquals(NextStepsRoute("c1"), navigated.single().first)
    }
}
