package com.talvario.sdk

import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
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
import org.robolectric.shadows.ShadowApplication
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

    /** Opened as the next test's application is created ([resumeWithApplication]). */
    private var release: CountDownLatch? = null

    /** The receivers registered at run time, to be registered again with the next test's application. */
    private var carried: List<ShadowApplication.Wrapper> = emptyList()

    /** The classes of the receivers that Robolectric registers from the manifest for each test's application. */
    private var manifestReceivers: List<Class<*>> = emptyList()

    /**
     * The SDK, started once per JVM, keeps its threads and receivers from test to test, while
     * Robolectric ends each test's application and builds the next: in between, the app's package is
     * removed, there is no activity thread and the registered receivers are dropped. On a device the
     * program's threads run only while its application is there, and a receiver stays registered until
     * the program unregisters it. Here the SDK's handler threads read the package info (the log writer,
     * for each session line), checked permissions or registered receivers between tests and died of it
     * (Looper thread has died, and so did each thread that then posted to them), and unregistering a
     * receiver registered in an earlier test threw (Receiver not registered). As a test's application
     * ends, each looper thread but the main one finishes what it was given and then waits until the
     * next test's application is created, and the receivers registered at run time are kept for it.
     * Robolectric's reset of the loopers between tests empties their queues without waiting on them.
     * Threads without a looper (coroutine workers, task pools) are not held.
     */
    @JvmStatic
    @Synchronized
    fun holdUntilNextApplication(app: Application) {
        val release = CountDownLatch(1).also { this.release = it }
        // Nor the framework's SharedPreferences writer: it reads no package, and a commit in a test on
        // another application (where no hold ends) waits on it.
        val loopers = ShadowLooper.getAllLoopers().filter {
            it != Looper.getMainLooper() && it.thread.isAlive && it.thread.name != "queued-work-looper"
        }
        // First each finishes what it was given, one after another while the others still run: a task
        // of one may wait on another's looper (the tick uploader's rotation runs on the sensor engine's
        // worker), and a looper held first would leave it waiting. Then all are held at once.
        for (looper in loopers) {
            val done = CountDownLatch(1)
            if (Handler(looper).post { done.countDown() }) check(done.await(30, TimeUnit.SECONDS)) { "looper thread ${looper.thread.name} did not finish its work, at:\n  " + looper.thread.stackTrace.joinToString("\n  ") }
        }
        val holds = loopers.mapNotNull { looper ->
            val held = CountDownLatch(1)
            // A looper that has quit takes no more messages: it runs nothing more to hold.
            if (Handler(looper).post { held.countDown(); release.await() }) looper.thread to held else null
        }
        for ((thread, held) in holds) check(held.await(30, TimeUnit.SECONDS)) { "looper thread ${thread.name} did not take its hold, at:\n  " + thread.stackTrace.joinToString("\n  ") }
        carried = shadowOf(app).registeredReceivers.filter { wrapper -> manifestReceivers.none { it.isInstance(wrapper.broadcastReceiver) } }
    }

    /**
     * The next test's application is created, with the app's package and an activity thread: its
     * receivers from the manifest are registered (a receiver of one of their classes is registered
     * again by each test), the receivers registered at run time are registered with it again and the
     * looper threads run again.
     */
    @JvmStatic
    @Synchronized
    fun resumeWithApplication(app: Application) {
        manifestReceivers = shadowOf(app).registeredReceivers.map { it.broadcastReceiver.javaClass }
        for (wrapper in carried) {
            app.registerReceiver(wrapper.broadcastReceiver, wrapper.intentFilter, wrapper.broadcastPermission, wrapper.scheduler, wrapper.flags)
        }
        carried = emptyList()
        release?.countDown()
        release = null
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
