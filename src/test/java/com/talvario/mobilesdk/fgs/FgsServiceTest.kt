/*
 * Robolectric tests for the foreground-service SDK. Each test registers FgsService with the shadow
 * package manager, runs the startup kickoff and initializes CmtFgs with notification id 4711, a
 * fixed notification and a one-shot config flow. It then idles the main looper until a service
 * start request shows up. Robolectric records that request without launching anything, so the test
 * drives FgsService itself through create and startCommand. Deinitialize runs after every test,
 * and the geofence test calls the planter directly with fakes for the Android version, the
 * geofencing client and permissions.
 */
package com.talvario.mobilesdk.fgs

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker
import com.talvario.mobilesdk.fgs.internal.FgsService
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofencePlanterImpl
import com.talvario.mobilesdk.fgs.tminternal.CmtFgs
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration
import com.talvario.mobilesdk.fgs.tminternal.FgsKickoff
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FgsServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    private val notification = CmtNotificationManager.Notification(
        { builder -> builder.setContentTitle("Recording your drive") },
        CmtNotificationManager.Notification.Lifecycle.ForegroundService,
    )

    /**
     * The second test calls tearDown between two calls, so each configuration starts from a
     * deinitialized SDK.
     */
    private fun initialize(config: Map<String, Any?>): CmtFgs = runBlocking {
        // FgsService as the manifest declares it; FgsKickoff is what androidx.startup runs.
        shadowOf(app.packageManager).addOrUpdateService(
            ServiceInfo().apply { name = FgsService::class.java.name; packageName = app.packageName }
        )
        FgsKickoff().create(app)
        CmtFgs.initialize(
            CmtFgs.Configuration(
                4711,
                notification,
                object : CmtFgsSdkConfiguration {
                    // flowOf emits the given map once and completes, so the SDK sees one fixed
                    // configuration; an empty map sets no keys.
                    override val effectiveConfig: Flow<Map<String, Any?>> = flowOf(config)
                },
            )
        )
    }

    /** Runs the main looper until the SDK asked the system to start a service (or gives up). */
    private fun awaitStartedService(): Intent? {
        // Up to 200 rounds of idling the main looper and sleeping 10 ms, about two seconds in all,
        // before deciding no start was requested.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedService takes the oldest recorded start intent off the queue, so each
            // intent is returned only once.
            shadowOf(app).nextStartedService?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @After
    fun tearDown() = runBlocking { CmtFgs.deinitialize() }

    @Test
    fun requiredServiceStartsInTheForegroundAndShowsItsNotification() {
        val fgs = initialize(emptyMap())
        fgs.cmtFgsManager().setRequired(true)

        // setRequired(true) is what triggers the start request; the non-null assertion fails the
        // test if none came within the polling window.
        val intent = awaitStartedService()!!
        assertEquals(FgsService::class.java.name, intent.component?.className)

        // The test runs the lifecycle the system would: create, then one start command with flags
        // 0 and start id 1.
        val service = Robolectric.buildService(FgsService::class.java, intent).create().startCommand(0, 1).get()
        val shadow = shadowOf(service)
        // 4711 is the id passed to CmtFgs.Configuration, so this checks that startForeground used
        // the configured id and notification.
        assertEquals(4711, shadow.lastForegroundNotificationId)
        assertEquals(
            "Recording your drive",
            shadow.lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
        )
        // isRunning may turn true only after the start command returns; first { it } suspends
        // until a true value, and the timeout fails the test after 5 seconds.
        runBlocking { withTimeout(5_000) { fgs.cmtFgsManager().isRunning.first { it } } }
    }

    @Test
    fun serviceIsNotStartedUntilRequiredUnlessConfiguredAlwaysForeground() {
        initialize(emptyMap())
        // With an empty config and no setRequired call, the full polling window passes with no
        // start request.
        assertNull(awaitStartedService())
        tearDown()

        // With fgs.alwaysForeground set to true, the service is started without any setRequired
        // call.
        initialize(mapOf("fgs.alwaysForeground" to true))
        assertEquals(FgsService::class.java.name, awaitStartedService()?.component?.className)
    }

    /** The system sends a started service another start command when it is started again; its end still leaves the foreground. */
    @Test
    fun aServiceStartedTwiceLeavesTheForegroundWhenDestroyed() {
        val fgs = initialize(emptyMap())
        fgs.cmtFgsManager().setRequired(true)
        val controller = Robolectric.buildService(FgsService::class.java, awaitStartedService()!!).create().startCommand(0, 1)
        runBlocking { withTimeout(5_000) { fgs.cmtFgsManager().isRunning.first { it } } }

        // Start id 2 plays the second start the system would send; destroy follows in the same
        // chain.
        controller.startCommand(0, 2).destroy()
        assertTrue(shadowOf(controller.get()).isForegroundStopped)
    }

    /** Android 9 and older have no background location permission: fine location alone plants the instant geofence. */
    @Test
    fun theInstantGeofenceIsPlantedWithFineLocationAloneBeforeAndroid10() = runBlocking {
        FgsKickoff().create(app) // as at process start; tearDown's deinitialize needs it
        var planted = 0
        val geofencing = object : GeofencingClient {
            override fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> =
                Tasks.forResult<Void>(null).also { planted++ }
            override fun removeGeofences(intent: PendingIntent): Task<Void> = Tasks.forResult(null)
            override fun removeGeofences(ids: List<String>): Task<Void> = Tasks.forResult(null)
            override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> = throw UnsupportedOperationException()
        }
        // Every version check answers false, so the planter takes its Android 9 or older path.
        val android9 = object : BuildVersion {
            override fun isAndroid29OrNewer() = false
            override fun isAndroid30OrNewer() = false
            override fun isAndroid31OrNewer() = false
            override fun isAndroid33OrNewer() = false
            override fun isAndroid34OrNewer() = false
        }
        // Only fine location counts as granted; background location and every other permission
        // read as missing.
        val fineOnly = object : PermissionChecker {
            override fun hasPermission(permission: String) = permission == Manifest.permission.ACCESS_FINE_LOCATION
        }

        InstantGeofencePlanterImpl(app, android9, geofencing, fineOnly).plant()
        // Exactly one addGeofences call means plant went ahead without the background location
        // permission.
        assertEquals(1, planted)
    }
}
