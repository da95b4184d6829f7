/*
 * Covers four screen-side helpers under Robolectric: CrashFlowLauncherServiceImpl, which watches
 * login state and the active crash and navigates to a crash route; FeedbackSurveyRecyclerAdapter,
 * which enables a submit button in its parent view from the checked options and free text; the
 * permission gate of DeviceContactsRetrieverImpl; and AudioAlertManagerImpl's volume handling
 * around one sound. The crash test runs the service in a child coroutine and feeds it through two
 * MutableStateFlows, then waits with fixed delays or polled timeouts because the service reacts
 * asynchronously.
 */
package com.talvario.drivewell

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.adapters.FeedbackSurveyRecyclerAdapter
import com.talvario.drivewell.app.UserContactsService
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetrieverImpl
import com.talvario.drivewell.common.devicecontacts.util.contactExistsSync
import com.talvario.drivewell.common.navigation.NavigationEvent
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.data.service.CrashFlowLauncherServiceImpl
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.features.account.data.model.AuthState
import com.talvario.drivewell.features.account.data.service.AuthenticationManager
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.hardbrakingalert.ui.AudioAlertManagerImpl
import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import com.talvario.drivewell.ui.shared.route.CrashMainRoute
import com.talvario.drivewell.ui.shared.route.CrashRouteFactory
import com.talvario.drivewell.widgets.PreImeEditText
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Data side of the app's screens: crash flow launch (U53), feedback survey (U55), emergency contacts (U50),
 * hard-braking audio alert (U46).
 */
@RunWith(RobolectricTestRunner::class)
class AppScreensDataRulesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Records only navigateTo, as route, popUpTo and popUpToInclusive in call order; the other
     * navigation calls do nothing, so the list counts launches.
     */
    private class RecordingNavigator : Navigator {
        val calls = mutableListOf<Triple<Route, Route?, Boolean?>>()
        override val navigationEvents: ReceiveChannel<NavigationEvent> = Channel()
        override fun exitNavigation() {}
        override fun navigateBack(result: Bundle?) {}
        override fun navigateBackTo(route: Route, result: Bundle?, inclusive: Boolean) {}
        override fun navigateTo(
            route: Route, popBackIfPossible: Boolean, skipIfAlreadyCurrentRoute: Boolean,
            popUpTo: Route?, popUpToInclusive: Boolean?,
        ) {
            synchronized(calls) { calls.add(Triple(route, popUpTo, popUpToInclusive)) }
        }
    }

    @Test
    fun crashFlowOpensTheCrashRouteOnlyWhenLoggedInEnabledAndACrashIsActive() = runBlocking {
        // Starts logged out with no crash, so the first values of both flows launch nothing.
        val authState = MutableStateFlow<AuthState>(AuthState.LoggedOut)
        val auth = object : AuthenticationManager {
            override val authState: Flow<AuthState> = authState
        }
        val activeCrash = MutableStateFlow<Crash?>(null)
        val crashFlowManager = object : CrashFlowManager {
            override fun getActiveCrash(): Flow<*> = activeCrash
            override suspend fun startTriage(p0: String) {}
            override suspend fun endTriage() {}
        }
        val config = object : ConfigProvider<CrashAssistConfig> {
            override val configKey = "crash_assist"
            override val config: Flow<CrashAssistConfig> = MutableStateFlow(CrashAssistConfig(enabled = true))
            override fun refreshConfig() {}
            override fun getConfigSynchronous() = CrashAssistConfig(enabled = true)
        }
        val routes = object : CrashRouteFactory {
            override fun create(crash: Crash, config: CrashAssistConfig, excludePath: String?): Route =
                NextStepsRoute(crash.crashId)
            override fun nextTriageScreen(crash: Crash, config: CrashAssistConfig, excludePath: String?) = null
            override fun nextTriageScreenOnConfirmed(crash: Crash, config: CrashAssistConfig): Route =
                NextStepsRoute(crash.crashId)
        }
        val navigator = RecordingNavigator()
        // The authentication and crash managers are passed as lambdas that return the objects
        // built above.
        val service = CrashFlowLauncherServiceImpl({ auth }, { crashFlowManager }, navigator, config, routes)

        // run keeps collecting until the job is cancelled at the end; it shares runBlocking's
        // thread, so the test's delays and polling loops are what give it turns.
        val job = launch { service.run() }
        activeCrash.value = Crash(
            "c1", CrashConfirmation.CONFIRMED, null, ZonedDateTime.now(), EscalationState.TRIAGE, null, emptyMap(),
        )
        // A check that nothing happened can't poll, so a fixed 200 ms wait gives the service time
        // to react first.
        delay(200)
        // Logged out: nothing is launched.
        assertTrue(navigator.calls.isEmpty())

        authState.value = AuthState.LoggedIn(42L)
        // Polls every 10 ms; withTimeout fails the test if no launch is recorded within 5 s.
        withTimeout(5000) { while (navigator.calls.isEmpty()) delay(10) }
        // single also asserts that one crash produced exactly one launch.
        val (route, popUpTo, inclusive) = navigator.calls.single()
        assertEquals(NextStepsRoute("c1"), route)
        // restartFrom keeps the crash main route under the new one.
        assertTrue(popUpTo is CrashMainRoute)
        assertEquals(false, inclusive)

        // Logged out again: a crash that becomes active launches nothing until the next login.
        authState.value = AuthState.LoggedOut
        delay(200)
        activeCrash.value = Crash(
            "c2", CrashConfirmation.CONFIRMED, null, ZonedDateTime.now(), EscalationState.TRIAGE, null, emptyMap(),
        )
        // Crash c2 became active while logged out, so only c1's launch is recorded; c2's comes
        // once login returns.
        delay(200)
        assertEquals(1, navigator.calls.size)
        authState.value = AuthState.LoggedIn(42L)
        withTimeout(5000) { while (navigator.calls.size < 2) delay(10) }
        assertEquals(NextStepsRoute("c2"), navigator.calls[1].first)

        // The crash ends: logging out and in again launches nothing more.
        activeCrash.value = null
        delay(200)
        authState.value = AuthState.LoggedOut
        delay(200)
        authState.value = AuthState.LoggedIn(42L)
        delay(200)
        assertEquals(2, navigator.calls.size)
        // runBlocking waits for its children, so the service job must be cancelled for the test to
        // end.
        job.cancel()
    }

    @Test
    fun feedbackSurveySubmitNeedsACheckedOptionAndTextWhenTheLastOptionIsChecked() {
        // The input and submit button carry the ids the adapter looks up and are added to the
        // parent before the adapter is built with it.
        val parent = LinearLayout(context)
        val input = PreImeEditText(context).apply { id = R.id.feedbackEditText }
        val submit = Button(context).apply { id = R.id.submitButton }
        parent.addView(input)
        parent.addView(submit)
        val adapter = FeedbackSurveyRecyclerAdapter(listOf("Too many alerts", "Other"), context, parent)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        // Holders are created and bound by hand, without a layout pass, one per option.
        val rows = (0..1).map { position ->
            adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, position) }
        }

        // One ordinary option checked is enough to enable submit, with no text needed.
        rows[0].checkBox.isChecked = true
        assertTrue(submit.isEnabled)

        // "Other" shows the text input and needs non-blank text.
        rows[1].checkBox.isChecked = true
        assertEquals(View.VISIBLE, input.visibility)
        assertFalse(submit.isEnabled)
        // Whitespace-only text counts as blank.
        input.setText("   ")
        assertFalse(submit.isEnabled)
        input.setText("Wrong trips")
        assertTrue(submit.isEnabled)

        // Unchecking Other hides the input again, and with no option checked submit is disabled.
        rows[1].checkBox.isChecked = false
        assertEquals(View.GONE, input.visibility)
        rows[0].checkBox.isChecked = false
        assertFalse(submit.isEnabled)
    }

    @Test
    fun feedbackSurveyRowReusedForAnotherOptionShowsThatOptionsOwnCheck() {
        val parent = LinearLayout(context)
        parent.addView(PreImeEditText(context).apply { id = R.id.feedbackEditText })
        val submit = Button(context).apply { id = R.id.submitButton }
        parent.addView(submit)
        val adapter = FeedbackSurveyRecyclerAdapter(listOf("Too many alerts", "Wrong trips", "Other"), context, parent)
        // A single holder is rebound to other positions as RecyclerView does while scrolling, to
        // show that the checked state belongs to each option rather than to the row.
        val row = adapter.onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, 0)
        adapter.onBindViewHolder(row, 0)
        row.checkBox.isChecked = true

        // scrolled: the same row now shows the second option, which the user has not checked
        adapter.onBindViewHolder(row, 1)
        assertFalse(row.checkBox.isChecked)
        // scrolled back: the first option is still the one checked, and submit stays enabled
        adapter.onBindViewHolder(row, 0)
        assertTrue(row.checkBox.isChecked)
        assertTrue(submit.isEnabled)
    }

    @Test
    fun deviceContactsAreNotReadWithoutThePermission() {
        val retriever = DeviceContactsRetrieverImpl(context)
        val contact = UserContactsService.ContactInfo("Road help", "+15550100", null)

        // Robolectric grants no runtime permissions by default, so every lookup first gives null
        // or false.
        assertFalse(retriever.canReadContacts())
        assertNull(retriever.retrieveContactSync(contact))
        assertNull(retriever.retrieveRawContactId(contact))
        assertFalse(retriever.contactExistsSync(contact))

        // Granting READ_CONTACTS later is seen by the same retriever, so the permission is checked
        // on each call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        assertTrue(retriever.canReadContacts())
        // A picker result without a contact uri gives no contact.
        assertNull(retriever.retrieveSelectedContactSync(Intent()))
    }

    @Test
    fun hardBrakingAlertPlaysAtHalfVolumeAndRestoresTheUsersVolume() {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // A fifth of the maximum is below half, so the alert has to raise the volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 5, 0)
        val sound = Uri.parse("android.resource://${context.packageName}/${R.raw.hard_braking}")
        // Registers the sound with the shadow media player as 100 ms long with no preparation
        // delay, so playback ends within the second idled below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), ShadowMediaPlayer.MediaInfo(100, 0))

        var played: Boolean? = null
        AudioAlertManagerImpl(context).playAudioAlert { played = it }
        // Below half volume the alert is raised to half.
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // Idling the main looper lets playback complete, which calls back with true and restores
        // the earlier volume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(true, played)
        // The volume returns to max / 5, the user's level, not to half.
        assertEquals(max / 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
