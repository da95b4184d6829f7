/*
 * Requests the recording foreground service through a local broadcast and tears that path down
 * again. setEnabled registers a RecordingServiceStarterReceiver the first time, then sends the
 * start action to it. start unregisters the receiver, clears the flag and pauses the
 * ForegroundServiceLifecycle. stop does nothing.
 */
package app.sensor

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingServiceStarterReceiver
import java.util.concurrent.atomic.AtomicBoolean

internal class ForegroundServiceController(
    private val context: Context,
    private val serviceStarter: ForegroundServiceLifecycle,
    private val broadcastManager: androidx.localbroadcastmanager.content.LocalBroadcastManager
) : ServiceControl {

    /**
     * True while starterReceiver is registered; start() resets it so the next setEnabled registers
     * again.
     */
    private val started = AtomicBoolean(false)
    private val starterReceiver = RecordingServiceStarterReceiver()

    override fun setEnabled(enabled: Boolean) {
        SharedLogger.d(ForegroundServiceController::class.java.simpleName, "Direct start foreground", emptyMap(), null)
        // getAndSet lets only one call per cycle register the receiver, even when setEnabled is
        // called repeatedly or from several threads; later calls only resend the broadcast.
        if (!started.getAndSet(true)) {
            broadcastManager.registerReceiver(starterReceiver, IntentFilter("com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND"))
        }
        broadcastManager.sendBroadcast(Intent("com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND").setClass(context, RecordingServiceStarterReceiver::class.java))
    }

    override fun stop() {}

    override fun start() {
        SharedLogger.d(ForegroundServiceController::class.java.simpleName, "Direct stop foreground", emptyMap(), null)
        broadcastManager.unregisterReceiver(starterReceiver)
        // Cleared after unregistering, so a later setEnabled registers the receiver anew instead
        // of broadcasting with no registered listener.
        started.set(false)
        serviceStarter.pause()
    }
}
