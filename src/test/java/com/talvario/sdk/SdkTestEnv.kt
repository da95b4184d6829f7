package com.talvario.sdk

import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.provider.Settings
import androidx.startup.AppInitializer
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.mobilesdk.drivedetector.tminternal.DdKickoff
import com.talvario.mobilesdk.fgs.tminternal.FgsKickoff
import com.talvario.sdk.types.ServiceConfiguration
import com.talvario.sdk.types.ServiceState
import com.talvario.stubserver.StubServer
import java.security.Security
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the SDK the way the app does (Sdk.init with the app's ServiceConfiguration), against the
 * backend stand-in on loopback. Sdk.init runs once per process, so every SDK test goes through
 * [start]: the first call starts the stand-in and the SDK, later calls return the same endpoint.
 */
object SdkTestEnv {
    private var endpoint: String? = null
    private var stubBase: String? = null

    /** The app's service configuration, pointed at [endpoint]. */
    fun configuration(app: Application, endpoint: String): ServiceConfiguration = object : ServiceConfiguration() {
        override fun getEndpoint() = endpoint
        override fun getCmtApiKey() = "test-api-key"
        override fun getAnomalyReceiver() = ComponentName(app, "com.talvario.sdk.ServiceNotificationReceiver")
        override fun getTripRecordingService() = ComponentName(app, SdkTestTripService::class.java.name)
        override fun isReleaseMode() = false
    }

    /** Starts the stand-in and the SDK once; returns the stand-in's endpoint ("http://127.0.0.1:port", as the app's cmt_endpoint is written). */
    @Synchronized
    fun start(): String {
        val app = RuntimeEnvironment.getApplication()
        // A device always has a boot count (the drive detector reads it). Robolectric clears the
        // settings before each test, while the SDK started once keeps running.
        Settings.Global.putInt(app.contentResolver, Settings.Global.BOOT_COUNT, 1)
        authReceiverAsOnADevice(app)
        endpoint?.let { return it }
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
        // Work runs on the calling thread over WorkManager's in-memory test database (which allows
        // the main thread), as WorkManager's test driver sets it up; its own tasks run on one thread of
        // their own (run inline, a cancel from the sensor engine's thread and a finished work on the
        // main thread took WorkManager's two locks in opposite orders). Robolectric's application info
        // names no process, so the default process is named here, or WorkManager takes this one for
        // a secondary process and schedules nothing.
        val work = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor(java.util.concurrent.Executors.newSingleThreadExecutor())
            .setDefaultProcessName(app.packageName).build()
        val tasks = WorkManagerTaskExecutor(work.taskExecutor)
        val database = WorkDatabase.create(app, tasks.serialTaskExecutor, work.clock, true)
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, tasks, database))
        // Robolectric starts no content providers: run the SDK kick-offs that the manifest gives
        // App Startup's InitializationProvider, as it runs them at process start.
        AppInitializer.getInstance(app).initializeComponent(FgsKickoff::class.java)
        AppInitializer.getInstance(app).initializeComponent(DdKickoff::class.java)
        // Started once: a failed init must not start the stand-in a second time.
        val base = stubBase ?: "http://127.0.0.1:${StubServer.start(0)}".also { stubBase = it }
        // Sdk.init marks the SDK initialized before it builds anything, so a later call returns
        // at once even when this one threw.
        endpoint = base
        Sdk.init(app, configuration(app, base))
        return base
    }

    /** Opened as the next test's application is created ([releaseLogWriter]). */
    private var logWriterRelease: CountDownLatch? = null

    /**
     * The SDK's log writer reads the app's package info on its own thread for each session line it
     * writes (a new ApplicationInfoProvider each time): the close line as it rotates its file (each
     * logout rotates it) and the open line of the next file, as the next entry from any SDK thread
     * comes. Robolectric takes the package away after each test and installs it again as the next
     * test's application is created, while the SDK started once keeps its writer; on a device the
     * package is there whenever the writer runs. As a test's application ends, the writer writes what
     * it was given and then waits until the next test's application is created.
     */
    @JvmStatic
    @Synchronized
    fun holdLogWriter() {
        val writer = ShadowLooper.getAllLoopers().firstOrNull { it.thread.name == "DeviceLogWriter" } ?: return
        val held = CountDownLatch(1)
        val release = CountDownLatch(1).also { logWriterRelease = it }
        Handler(writer).post {
            held.countDown()
            release.await()
        }
        check(held.await(10, TimeUnit.SECONDS)) { "the SDK's log writer did not take its hold" }
    }

    /** Lets the log writer run again: the test's application is created, with its package installed. */
    @JvmStatic
    @Synchronized
    fun releaseLogWriter() {
        logWriterRelease?.countDown()
        logWriterRelease = null
    }

    /**
     * A device hands an explicit broadcast only to the receiver it names; Robolectric hands it also to
     * every registered receiver whose filter takes its action. The manifest's AuthReceiver (filtered on
     * ACTION_USER_AUTH_CHANGE) forwards that action explicitly to StandbyModeReceiver and BgTripReceiver,
     * so here it would take its own forwards back without end. Each test's application registers it
     * anew: register it again taking only what a device gives it (no component, or its own).
     */
    @JvmStatic
    fun authReceiverAsOnADevice(app: Application) {
        val own = AuthReceiver::class.java.name
        for (wrapper in shadowOf(app).registeredReceivers.filter { it.broadcastReceiver.javaClass.name == own }) {
            app.unregisterReceiver(wrapper.broadcastReceiver)
            // The explicit ACTION_FETCH_CONFIG finds the new receiver by its action, not by its class.
            val filter = IntentFilter(wrapper.intentFilter).apply { addAction("com.talvario.action.ACTION_FETCH_CONFIG") }
            app.registerReceiver(object : AuthReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (intent.component.let { it == null || it.className == own }) super.onReceive(context, intent)
                }
            }, filter, Context.RECEIVER_NOT_EXPORTED)
        }
    }
}

/** The app's trip recording service as the configuration names it: a CmtService with one plain notification. */
class SdkTestTripService : CmtService() {
    override fun createListener(cmtService: CmtService): CmtServiceListener = object : CmtServiceListener(cmtService) {
        override fun getFleetNotification(state: ServiceState) = getNotification(state)
        override fun getNotification(state: ServiceState): Notification = notificationBuilder.build()
        override fun getNotificationChannelDescription(context: Context) = "Trips"
        override fun getNotificationChannelId(context: Context) = "trips"
        override fun getNotificationChannelName(context: Context) = "Trips"
        override fun getNotificationId() = 1
    }
}
