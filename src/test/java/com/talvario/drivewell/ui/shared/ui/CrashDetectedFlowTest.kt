package com.talvario.drivewell.ui.shared.ui

import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.talvario.drivewell.R
import com.talvario.sdk.SdkTestEnv
import com.talvario.stubserver.StubServer
import java.time.Duration
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.logged
import org.dormevel.safetrip.ComposeScreen.settle
import org.dormevel.safetrip.ComposeScreen.shown
import org.dormevel.safetrip.ComposeScreen.tap
import org.dormevel.safetrip.TestMainApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Responding to a detected crash (U53) from the start: an accident that the backend reports for a signed-in user
 * opens the crash flow in the main activity on the user's return to the app (the app's crash services, B02, and
 * AppModelActivity.listenToCrashes), and the user's answers reach the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class CrashDetectedFlowTest {

    companion object {
        @JvmStatic @BeforeClass fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    /** A company with crash assist on (ambulance and tow offered, no phone number asked) and without eco score. */
    private val companyConfig = JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString())
        .put("mobileui:crash_assist_config", "{'enabled': true, 'flow_type': 3, 'phone_number_collection': {'enabled': false}}").toString()

    /** An accident of [minutesAgo] in triage, as the server reports it: its answer awaited for 5 more minutes, a tow offered. */
    private fun accident(id: String, minutesAgo: Int): MutableMap<String, Any?> {
        val now = System.currentTimeMillis() / 1000.0
        return mutableMapOf("user_verified" to null, "crash_notification_id" to id, "escalation_state" to "TRIAGE",
            "location" to mapOf("latitude" to 52.5, "longitude" to 13.4), "extra_fields" to mapOf<String, Any>(), "time" to now - minutesAgo * 60,
            "push_expires_at" to now + 300, "accident_state_updated_at" to now - minutesAgo * 60, "services" to listOf(mapOf("id" to "TOW", "status" to "available")))
    }

    /**
     * The user leaves the app for a while (another app in front) and comes back to it, which refreshes the accidents. Its
     * activities pause, the finished splash screen too (Robolectric leaves a finished activity resumed).
     */
    private fun leaveAndReturn(main: android.app.Activity) {
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).forEach(InstrumentationRegistry.getInstrumentation()::callActivityOnPause)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ReflectionHelpers.callInstanceMethod<Any>(android.app.Activity::class.java, main, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "return"))
    }

    @Test
    fun accidentsOfTheServerOpenTheCrashFlowAndTheAnswersReachIt() {
        AppTestEnv.serverStart(companyConfig)
        val main = AppTestEnv.signedIn("crash-1")
        val account = AppTestEnv.account("crash-1")
        synchronized(StubServer::class.java) { account.accidents.add(accident("c-1", 5)) }
        leaveAndReturn(main)

        // B02, U53: on the user's return the app fetched the accident, and the main activity opened the crash flow on
        // its confirmation
        settle { main.supportFragmentManager.findFragmentByTag(CrashDetectedFlowComposeFragment.TAG)?.isResumed == true }
        settle { main.getString(R.string.no) in shown(main) }
        assertTrue(shown(main).toString(), shown(main).containsAll(listOf(
            main.getString(R.string.crash_assist_action_needed), main.getString(R.string.yes), main.getString(R.string.no))))
        // a false alarm: the server closes the accident, "Glad to hear" shows, and its Done ends the flow
        tap(main, main.getString(R.string.no))
        settle { main.getString(R.string.crash_no_one_new) in shown(main) }
        assertTrue(shown(main).toString(), main.getString(R.string.crash_no_one_new) in shown(main))
        tap(main, main.getString(R.string.crash_detection_acknowledge_new))
        settle { main.supportFragmentManager.findFragmentByTag(CrashDetectedFlowComposeFragment.TAG)?.isResumed != true }
        assertTrue(main.supportFragmentManager.findFragmentByTag(CrashDetectedFlowComposeFragment.TAG)?.isResumed != true)
        synchronized(StubServer::class.java) {
            assertEquals(listOf(false, "CLOSED"), listOf(account.accidents[0]["user_verified"], account.accidents[0]["escalation_state"]))
            // later the server reports another accident
            account.accidents.add(accident("c-2", 1))
        }
        leaveAndReturn(main)
        // a crash: confirmed, the ambulance declined, and the tow then offered is asked for
        tap(main, main.getString(R.string.yes))
        tap(main, main.getString(R.string.no), on = main.getString(R.string.emergencyAssistance))
        tap(main, main.getString(R.string.yes), on = main.getString(R.string.request_tow_dialog_title))
        settle { main.getString(R.string.request_tow_online) in shown(main) }
        synchronized(StubServer::class.java) {
            assertEquals(true, account.accidents[1]["user_verified"])
            assertEquals(listOf("TOW" to "c-2"), account.serviceRequests.map { it["service_type"] to it["crash_notification_id"] })
        }
        assertEquals(1, logged("POST /api/crash-assist/v1/accidents/c-2/ems-requests -> 200"))
    }
}
