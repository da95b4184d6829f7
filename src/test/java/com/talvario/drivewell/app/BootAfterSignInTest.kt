/*
 * A signed-in start is followed by a boot broadcast. The test then reads the sensor engine's event
 * handler from a snapshot of its starter and polls the handler's event flow until an event
 * arrives. It then checks that the first event collected is the Planting wakeup-geofence event.
 */
package com.talvario.drivewell.app

import android.content.Intent
import app.sensor.Collector
import app.sensor.SensorUtils
import app.sensor.WakeupGeofenceEvent
import com.talvario.stubserver.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B12: a boot after a signed-in start reaches StartReceiver, whose stop runs through the engine's event handler
 * (the wakeup geofence planter), which republishes its geofence as Planting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class BootAfterSignInTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    @Test
    fun bootCompletedAfterASignedInStartRunsTheEventHandlersStop() {
        AppTestEnv.serverStart()
        val main = AppTestEnv.signedIn("boot-1")
        main.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        val starter = SensorUtils.sharedInstance!!.getSensorEngineStarter()
        // getSnapshot suspends, so it runs under runBlocking. The cast throws if the event handler
        // is not a Collector.
        val events = (runBlocking { starter.getSnapshot() }.eventHandler() as Collector).getEvents()
        var state: Any? = null
        await {
            // Each poll waits at most 50 ms for the flow's first event. withTimeoutOrNull gives
            // null on timeout, so await keeps polling until an event arrives.
            state = runBlocking { withTimeoutOrNull(50) { events.first() } }
            state != null
        }
        assertEquals(WakeupGeofenceEvent.Planting, state)
    }
}
