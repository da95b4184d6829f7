package com.talvario.drivewell.app

import android.app.NotificationManager
import android.os.SystemClock
import app.sensor.FilterEngineBridge
import com.talvario.drivewell.R
import com.talvario.sdk.SdkComponentImpl
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.startManualTrip
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking

/**
 * B11: an impact that the filter engine sees while a trip records reaches the server as the SDK's impact alert
 * (mobile/v3/impact_alert), and the server's verified answer reaches the app as its crash notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class ImpactAlertTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    @Test
    fun anImpactDuringATripIsAlertedAndTheVerifiedAlertNotifiesTheUser() {
        AppTestEnv.serverStart(JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString()).toString())
        // the company's SDK settings send phone impacts to the server, whose crash verification confirms them
        synchronized(StubServer::class.java) {
            StubServer.sdkConfig["phone_impact_server_notification_enabled"] = "true"
            StubServer.impactsVerified = true
        }
        val main = AppTestEnv.signedIn("alert-1")
        main.startManualTrip()
        // the trip records: the SDK's impact coordinator registers its listener with the filter engine
        val registered = System.currentTimeMillis() + 2_000
        await { System.currentTimeMillis() > registered }
        // a crash: the phone is thrown sideways at 6 g for 20 ms, then lies still. The samples go into the filter engine as
        // the pipeline's FilterProcessor pushes them (axes negated, microseconds): the pipeline's collectors are not bound
        // yet (README), so the device's sensor events don't reach it
        val manager = SdkComponentImpl.instance.sensorEngine.filterEngineManager
        val engine = manager.javaClass.getDeclaredField("filterEngineInterface").apply { isAccessible = true }.get(manager) as FilterEngineBridge
        // (the coordinator registers on its own thread: a crash that found no listener yet sends no alert, and the phone is
        // thrown again 15 s later)
        var thrown = 0L
        await {
            if (System.currentTimeMillis() > thrown + 15_000) runBlocking {
                thrown = System.currentTimeMillis()
                val start = SystemClock.elapsedRealtimeNanos() / 1000
                for ((i, x) in listOf(60f, 60f, 60f, 0.1f).withIndex()) engine.pushSensorSamples(1, start + i * 10_000L, floatArrayOf(-x, -0.2f, -9.8f))
            }
            AppTestEnv.logged("POST /mobile/v3/impact_alert -> 200") > 0
        }
        val alert = synchronized(StubServer::class.java) { StubServer.impactAlerts.first()["impact"] as Map<*, *> }
        assertEquals(alert.toString(), 6L, Math.round((alert["planar_magnitude"] as Number).toDouble()))
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        val title = main.getString(R.string.notification_impact_detected_title)
        await { notifications.allNotifications.any { shadowOf(it).contentTitle == title } }
        assertTrue(notifications.allNotifications.any { shadowOf(it).contentTitle == title })
    }
}
