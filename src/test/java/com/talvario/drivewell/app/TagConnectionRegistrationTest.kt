package com.talvario.drivewell.app

import android.os.Looper
import com.talvario.stubserver.StubServer
import java.time.Duration
import java.util.Base64
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * B22: a tag user's phone sees the tag of the user's car, connects to it (TagConnectionManager), has it authorized with a
 * session key from the backend (authorize_tag), reads its status and registers the connection with the backend
 * (RegisterTagConnectionWorker -> tag_connection) once the phone is online: the backend keeps the tag's trip count and
 * counts the connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class TagConnectionRegistrationTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()

        const val TAG_MAC = "c4:7f:51:00:56:78"
    }

    @After fun stopServer() = StubServer.stop()

    @Test
    fun aConnectedTagIsRegisteredWithTheBackend() {
        val tag = GattTag(TAG_MAC, GattTag.status(TAG_MAC, trips = 7, connections = 12))
        GattTag.connectFromStart("tagconn-1", tag)

        // the tag holds the key the backend issued, written by the phone
        val issued = synchronized(StubServer::class.java) { (StubServer.tags[TAG_MAC]!!["session_key"] as Map<*, *>)["key_b64"] as String }
        assertArrayEquals(Base64.getDecoder().decode(issued), tag.key)

        // the device is online: its network has validated internet access, and it calls back each registered network request
        AppTestEnv.awaitOnline(RuntimeEnvironment.getApplication()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            synchronized(StubServer::class.java) { StubServer.tags[TAG_MAC]!!.containsKey("connections") }
        }

        synchronized(StubServer::class.java) {
            assertEquals(1, StubServer.tags[TAG_MAC]!!["connections"])
            assertEquals(7, (StubServer.tags[TAG_MAC]!!["trip_count"] as Number).toInt())
        }
        }
}
