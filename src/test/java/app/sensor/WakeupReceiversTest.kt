package app.sensor

import android.content.Intent
import com.dratetec.mobilesdk.sensorengine.internal.util.StartReceiver
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupActivityReceiver
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupBluetoothConnectivityReceiver
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupGeofenceReceiver
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger
import dagger.internal.DelegateFactory
import dagger.internal.InstanceFactory
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The wakeup receivers reach the running engine through the outer graph SensorUtils shares: the
 * geofence, Bluetooth and activity receivers wake its activity listener, and the geofence and boot
 * receivers start and stop the engine's event handler once the engine is published.
 */
@RunWith(RobolectricTestRunner::class)
class WakeupReceiversTest {

    private val app = RuntimeEnvironment.getApplication()
    private val wakeups = mutableListOf<String>()
    private val handled = mutableListOf<String>()
    private lateinit var graph: SensorEngineComponent2

    private val logger = object : SensorEngineLogger {
        override fun d(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {
            if (message == "Wakeup triggered") synchronized(wakeups) { wakeups += data.getValue("trigger") }
        }
        override fun e(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
        override fun i(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
        override fun w(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
        override fun wtf(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun publishEngine() {
        SharedLogger.attach(logger)
        val initializer = SensorEngineInitializer()
        graph = SensorEngineComponent2(app, OkHttpClient(), unused(), null, unused(), unused(), unused(), initializer)
        val engine = SensorEngineComponents(
            ServiceFactory4(19), app, OkHttpClient(), unused(), SensorEngineConfiguration("http://127.0.0.1:1/"),
            unused(), unused(), unused(), unused(), unused(), unused(), unused(),
            unused(), unused(), unused(), unused(), unused(), unused(),
        )
        DelegateFactory.setDelegate(engine.eventHandlerProvider, InstanceFactory.create<StartStopControl>(object : StartStopControl {
            override fun start() { synchronized(handled) { handled += "start" } }
            override fun stop() { synchronized(handled) { handled += "stop" } }
        }))
        initializer.initState.value = engine
        SensorUtils.sharedInstance = graph
    }

    @After
    fun clear() {
        SensorUtils.sharedInstance = null
        SharedLogger.detach()
    }

    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun aGeofenceBreakAnActivityTransitionAndBootReachTheRunningEngine() = runBlocking<Unit> {
        // The outer graph's wakeup handler runs the queued starts and stops once the engine is there.
        val running = launch(Dispatchers.Default) { graph.getSuspendTask().execute() }

        WakeupGeofenceReceiver().onReceive(app, Intent())
        WakeupActivityReceiver().onReceive(app, Intent())
        StartReceiver().onReceive(app, Intent("android.intent.action.BOOT_COMPLETED"))

        awaitUntil { synchronized(handled) { handled.size == 2 } }
        assertEquals(listOf("start", "stop"), synchronized(handled) { handled.toList() })
        assertEquals(listOf("GEOFENCE", "USER_ACTIVITY"), synchronized(wakeups) { wakeups.toList() })
        running.cancel()
    }

    @Test
    fun onlyAConnectedBluetoothProfileWakesTheEngine() {
        val receiver = WakeupBluetoothConnectivityReceiver()
        val a2dp = "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED"
        receiver.onReceive(app, Intent(a2dp).putExtra("android.bluetooth.profile.extra.STATE", 0))
        receiver.onReceive(app, Intent("android.bluetooth.adapter.action.STATE_CHANGED").putExtra("android.bluetooth.profile.extra.STATE", 2))
        receiver.onReceive(app, Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED").putExtra("android.bluetooth.profile.extra.STATE", 2))

        assertEquals(listOf("BLUETOOTH_CONNECT"), synchronized(wakeups) { wakeups.toList() })
        assertEquals(emptyList<String>(), synchronized(handled) { handled.toList() })
    }
}
