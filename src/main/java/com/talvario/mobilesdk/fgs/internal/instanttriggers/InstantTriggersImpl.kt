/*
 * Merges instant geofence and instant activity-transition triggers into one Unit signal.
 * Broadcasts arrive at onReceive, which emits into a shared flow that getInstantTriggers exposes.
 * run drives both sources concurrently, and request and cancel calls go to both in a fixed order.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers

import android.content.Intent

import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofence
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUat

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class InstantTriggersImpl(
    private val instantGeofence: InstantGeofence,
    private val instantUat: InstantUat,
) : InstantTriggers, InstantTriggerReceiver {
    private val log = logger("FGS.InstantTriggers")

    @JvmField
    val instantTriggers = MutableSharedFlow<Unit>(replay = 1)

    override fun getInstantTriggers(): Flow<Unit> = instantTriggers

    override fun onReceive(intent: Intent?) {
        val debugSrc = intent?.action ?: ""
        log.d("onReceive", mapOf("intent" to debugSrc))
        // tryEmit is used because onReceive is not a suspend function.
        instantTriggers.tryEmit(Unit)
    }

    override suspend fun run() {
        // coroutineScope returns only after both children finish, and each child catches its own
        // failure, so one source throwing does not cancel the other.
        coroutineScope {
            launch {
                try {
                    instantGeofence.run()
                } catch (e: Throwable) {
                    e.propagateCancellation()
                    log.e("Suppressed error", throwable = e)
                }
            }
            launch {
                try {
                    instantUat.run()
                } catch (e: Throwable) {
                    e.propagateCancellation()
                    log.e("Suppressed error", throwable = e)
                }
            }
        }
    }

    override fun requestInstantTriggers() {
        // Geofence runs first, so if it throws, the UAT request is never made; cancellation below
        // has the same ordering.
        instantGeofence.requestInstantGeofence()
        instantUat.requestInstantUat()
    }

    override fun cancelInstantTriggers() {
        instantGeofence.cancelInstantGeofence()
        instantUat.cancelInstantUat()
    }
}
