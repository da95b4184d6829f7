/*
 * Each part of the foreground-service chain is tested on its own. NotificationFactory over
 * ForegroundNotificationProvider builds the notification configuration.
 * ForegroundServiceRetryPolicy caps restarts through a provided ServiceControl, and
 * ServiceLifecycleController starts and stops FgsService. SafeForegroundController orders its
 * calls across two start triggers and a service control, and ModelSaveWorker parses its input and
 * maps save results. The doubles record calls or counts, so the assertions compare call lists and
 * numbers.
 */
package app.sensor

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ListenableWorker
import com.dratetec.mobilesdk.sensorengine.internal.SaveResult
import com.dratetec.mobilesdk.sensorengine.internal.modeldownload.ModelSaveWorker
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration
import com.talvario.mobilesdk.fgs.internal.FgsService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sensor engine's foreground-service chain, built the way SensorEngineApiComponent builds it. */
@RunWith(RobolectricTestRunner::class)
class ForegroundServiceChainTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a new factory on each call, so no state carries between assertions.
     */
    private fun notifications() = NotificationFactory(ForegroundNotificationProvider(context, 0))

    @Test
    fun notificationIdFallsBackTo100AndCustomExtenderWins() {
        // A null configuration and an id of 0 both give 100; any other id is kept, as 7 shows.
        assertEquals(100, notifications().buildNotification(null).notificationId)
        assertEquals(100, notifications().buildNotification(SensorEngineNotificationConfiguration(id = 0)).notificationId)
        assertEquals(7, notifications().buildNotification(SensorEngineNotificationConfiguration(id = 7)).notificationId)

        val custom = NotificationCompat.Extender { it }
        // assertSame shows the configured extender is returned as it is, not wrapped.
        assertSame(custom, notifications().buildNotification(SensorEngineNotificationConfiguration(extender = custom)).notificationExtender)
    }

    @Test
    fun defaultNotificationUsesTheServiceChannelAndConfiguredTitle() {
        // The text is a single space, so it counts as blank.
        val configuration = notifications().buildNotification(SensorEngineNotificationConfiguration(title = "Trip", text = " "))
        // The builder starts on an empty channel, so the channel checked below can only come from
        // the extender.
        val builder = NotificationCompat.Builder(context, "")
        configuration.notificationExtender.extend(builder)
        val notification = builder.build()

        assertEquals("tmo_foreground_service", notification.channelId)
        assertEquals("Trip", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Blank text falls back to the default description made from the app label.
        assertEquals(true, notification.extras.getCharSequence(Notification.EXTRA_TEXT)!!.isNotBlank())
    }

    @Test
    fun failedStartsAreRetriedThreeTimesUntilEnabledAgain() {
        // Counts setEnabled calls, each of which is one retry by the policy.
        var retries = 0
        val control = object : ServiceControl {
            override fun start() {}
            override fun setEnabled(enabled: Boolean) { retries++ }
            override fun stop() {}
        }
        // The policy gets its ServiceControl through the provider only when it retries.
        val policy = ForegroundServiceRetryPolicy(javax.inject.Provider<Any> { control })
        repeat(5) { policy.disable() }
        // Five disables give only 3 retries, so the policy stops retrying after three.
        assertEquals(3, retries)
        policy.enable()
        policy.disable()
        // enable() resets the count, so the next disable retries again: 3 + 1 = 4.
        assertEquals(4, retries)
    }

    @Test
    fun lifecycleStartsAndStopsTheRecordingService() {
        // The provider throws if asked, so the test fails if start or pause ever triggers a retry.
        val lifecycle = ServiceLifecycleController(context, ForegroundServiceRetryPolicy(javax.inject.Provider<Any> { error("no retry expected") }))
        // The shadow application records the intents of started and stopped services.
        val app = shadowOf(RuntimeEnvironment.getApplication())

        lifecycle.start()
        assertEquals(FgsService::class.java.name, app.nextStartedService.component!!.className)

        lifecycle.release() // marks it started
        // pause() sends a stop only because release() marked the service started first.
        lifecycle.pause()
        assertEquals(FgsService::class.java.name, app.nextStoppedService.component!!.className)
    }

    @Test
    fun safeControllerStartsDirectlyWhenImmediateAndStopsInOrder() {
        val calls = mutableListOf<String>()
        // Each trigger records its name with start or stop, so the order of calls across triggers
        // and the service shows in one list.
        fun lifecycle(name: String) = object : ForegroundStartTrigger {
            override fun start() { calls += "$name.start" }
            override fun stop() { calls += "$name.stop" }
        }
        val unsafe = object : ServiceControl {
            override fun start() { calls += "service.start" }
            override fun setEnabled(enabled: Boolean) { calls += "service.setEnabled($enabled)" }
            override fun stop() { calls += "service.stop" }
        }
        val never = object : Dimensions {
            override fun getWidth() = 0
            override fun getHeight() = 0
        }
        // BuildInfoImplForTest reports Android 14 (sdk 34), and the dimensions report 0 by 0.
        val controller = SafeForegroundController(
            BuildInfoImplForTest, ProcessImportanceProvider(), never, lifecycle("pending"), lifecycle("cleaner"), unsafe,
        )

        controller.setEnabled(true)
        // The only call that reaches the service is setEnabled(false), and neither trigger is
        // touched.
        assertEquals(listOf("service.setEnabled(false)"), calls)

        calls.clear()
        controller.stop()
        // On stop, the service stops first, then the pending trigger stops, and last the cleaner
        // trigger starts.
        assertEquals(listOf("service.stop", "pending.stop", "cleaner.start"), calls)
    }

    @Test
    fun modelSaveInputNeedsEveryStringAndResultsMapToWorkResults() {
        // These six strings are all the input parseSaveInput is given.
        val input = Data.Builder()
            .putString("ModelType", "t").putString("ModelName", "n").putString("ModelVersion", "v")
            .putString("DownloadTempDirectory", "/tmp/d").putString("DestinationDirectory", "/data/m")
            .putString("FileName", "m.bin")
            .build()
        val state = ModelSaveWorker.parseSaveInput(input)
        // Without a worker id in the input, the parsed id is 0.
        assertEquals(0, state.workerId)
        // The key joins type, name and version with hyphens: "t", "n", "v" give "t-n-v".
        assertEquals("t-n-v", state.compositeKey.toString())

        // The copy of the input with FileName set to null makes parsing throw
        // IllegalArgumentException.
        val missing = Data.Builder().putAll(input).putString("FileName", null).build()
        assertThrows(IllegalArgumentException::class.java) { ModelSaveWorker.parseSaveInput(missing) }

        // Each SaveResult maps to the WorkManager result of the same name.
        assertEquals(ListenableWorker.Result.success(), ModelSaveWorker.toWorkResult(SaveResult.Success))
        assertEquals(ListenableWorker.Result.retry(), ModelSaveWorker.toWorkResult(SaveResult.Retry))
        assertEquals(ListenableWorker.Result.failure(), ModelSaveWorker.toWorkResult(SaveResult.Failure))
    }

    /**
     * Fixed device values for the controller: Android 14, sdk 34, not rooted.
     */
    private object BuildInfoImplForTest : BuildInfo {
        override val release = "14"
        override val manufacturer = "m"
        override val model = "m"
        override val product = "p"
        override val buildId = "b"
        override val radioVersion: String? = null
        override val brand = "b"
        override val sdkVersion = 34
        override val codename = "REL"
        override val incremental = "1"
        override fun isRooted() = false
        override fun isAndroid12OrLater() = true
        override fun isAndroid13OrLater() = true
        override fun isAndroid14OrLater() = true
    }
}
