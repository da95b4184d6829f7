/*
 * Checks that the wakeup broadcast receivers find the engine published through SensorUtils and
 * report which trigger woke it. Before each test a capturing logger is attached to SharedLogger,
 * an outer SensorEngineApiComponent is built around an initializer whose state is then set to an
 * engine component, and that graph becomes SensorUtils.sharedInstance; after each test both are
 * cleared. Receivers get hand-built intents, and the recorded triggers are compared in call order.
 */
package app.sensor

import android.content.Intent
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupActivityReceiver
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupBluetoothConnectivityReceiver
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupGeofenceReceiver
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger
import java.lang.reflect.Proxy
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
 * geofence, Bluetooth and activity receivers wake its activity listener (the boot's stop through the
 * engine's event handler runs from the app's start in BootAfterSignInTest).
 */
@RunWith(RobolectricTestRunner::class)
class WakeupReceiversTest {

    private val app = RuntimeEnvironment.getApplication()
    private val wakeups = mutableListOf<String>()
    private lateinit var graph: SensorEngineApiComponent

    /**
     * Only debug messages equal to 'Wakeup triggered' are kept, and such a message must carry a
     * trigger entry, since getValue throws on a missing key; appends happen under the list's lock.
     */
    private val logger = object : SensorEngineLogger {
        override fun d(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {
            if (message == "Wakeup triggered") synchronized(wakeups) { wakeups += data.getValue("trigger") }
        }
        override fun e(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
        override fun i(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
        override fun w(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
        override fun wtf(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
    }

    /**
     * Builds a JDK dynamic proxy for interface T whose every method returns null, so T has to be
     * an interface and a call to one of its methods with a primitive return type would throw.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun publishEngine() {
        SharedLogger.attach(logger)
        val initializer = SensorEngineInitializer()
        graph = SensorEngineApiComponent(app, OkHttpClient(), unused(), null, unused(), unused(), unused(), initializer)
        val engine = SensorEngineComponents(
            ServiceFactory4(19), app, OkHttpClient(), unused(), SensorEngineConfiguration("http://127.0.0.1:1/"),
            unused(), unused(), unused(), unused(), unused(), unused(), unused(),
            unused(), unused(), unused(), unused(), unused(), unused(),
        )
        // The outer graph holds this same initializer, so setting its state after building the
        // graph is enough for the graph to see the engine.
        initializer.initState.value = engine
        SensorUtils.sharedInstance = graph
    }

    @After
    fun clear() {
        // sharedInstance is global, so it is reset to keep one test's graph out of the next.
        SensorUtils.sharedInstance = null
        SharedLogger.detach()
    }

    @Test
    fun aGeofenceBreakAndAnActivityTransitionWakeTheRunningEngine() {
        WakeupGeofenceReceiver().onReceive(app, Intent())
        WakeupActivityReceiver().onReceive(app, Intent())

        assertEquals(listOf("GEOFENCE", "USER_ACTIVITY"), synchronized(wakeups) { wakeups.toList() })
    }

    @Test
    fun onlyAConnectedBluetoothProfileWakesTheEngine() {
        val receiver = WakeupBluetoothConnectivityReceiver()
        val a2dp = "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED"
        // Trace: the A2DP action with state 0 logs nothing, the adapter state-change action with
        // state 2 logs nothing, and only the headset action with state 2 logs BLUETOOTH_CONNECT.
        receiver.onReceive(app, Intent(a2dp).putExtra("android.bluetooth.profile.extra.STATE", 0))
        receiver.onReceive(app, Intent("android.bluetooth.adapter.action.STATE_CHANGED").putExtra("android.bluetooth.profile.extra.STATE", 2))
        receiver.onReceive(app, Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED").putExtra("android.bluetooth.profile.extra.STATE", 2))

        assertEquals(listOf("BLUETOOTH_CONNECT"), synchronized(wakeups) { wakeups.toList() })
    }
}
