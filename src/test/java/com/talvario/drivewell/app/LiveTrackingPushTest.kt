package com.talvario.drivewell.app

import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import com.google.firebase.messaging.RemoteMessage
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * B21: the backend asks a signed-in user's phone where it is (a REQUEST_LOCATION push); the SDK's live tracker answers
 * with the device's location on the backend stand-in's live_tracking route, through its reliable upload work.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class LiveTrackingPushTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    @Test
    fun aLocationRequestPushPostsTheDevicesLocation() {
        AppTestEnv.serverStart()
        val main = AppTestEnv.signedIn("live-1")
        val user = AppTestEnv.account("live-1").shortUserId
        val locations = shadowOf(main.getSystemService(LocationManager::class.java))

        // the push, as Firebase delivers it to the flavour's push service
        Robolectric.buildService(org.dormevel.safetrip.DwPushMessageIntentService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setCollapseKey("REQUEST_LOCATION").build())

        // the device gives a GPS fix every 200 ms, as a device does, and is online (its network has validated internet
        // access, and the device calls back each network request that is registered, WorkManager's among them)
        val connectivity = main.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(network, online)
        var nextFix = 0L
        await {
            if (System.currentTimeMillis() >= nextFix) {
                locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 42.36; longitude = -71.06; accuracy = 5f; time = System.currentTimeMillis()
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
                shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, online) }
                nextFix = System.currentTimeMillis() + 200
            }
            synchronized(StubServer::class.java) { StubServer.memberLocations.containsKey(user) }
        }

        val posted = synchronized(StubServer::class.java) { StubServer.memberLocations[user] }
        assertEquals(42.36, (posted?.get("lat") as Number?)?.toDouble())
        assertEquals(-71.06, (posted?.get("lon") as Number?)?.toDouble())
        assertEquals(false, posted?.get("in_drive"))
    }
}
