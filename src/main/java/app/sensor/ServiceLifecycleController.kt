/*
 * Drives a foreground service toward a desired-run flag, keeping the flag, serviceState and
 * failureState under one lock. start and pause change the flag, while resume, stop and release
 * first force the states to fixed values. All of these except stop then call reconcile, which
 * starts the service, stops it or drops a failed start, depending on those states.
 */
package app.sensor

import android.content.Context
import android.content.Intent
import com.dratetec.mobilesdk.sensorengine.internal.FailureState
import com.dratetec.mobilesdk.sensorengine.internal.ServiceState
import androidx.core.content.ContextCompat

class ServiceLifecycleController(private val context: Context, private val serviceStartRetry: Toggle) : ForegroundServiceLifecycle {
    private var shouldRun: Boolean = false
    private var serviceState: ServiceState = ServiceState.Stopped
    private var failureState: FailureState = FailureState.None
    private val lock = Any()
    private val serviceIntent: Intent by lazy { ServiceIntentFactory.create(context) }

    override fun pause() {
        setShouldRun(false)
    }

    override fun resume() {
        synchronized(lock) {
            // Marking the service Stopped lets reconcile start it again when shouldRun is true.
            serviceState = ServiceState.Stopped
            reconcile()
        }
    }

    override fun stop() {
        synchronized(lock) {
            // This leaves the service Stopping and Failed. After a later resume, reconcile clears
            // the failure and disables the retry instead of starting the service.
            serviceState = ServiceState.Started
            context.stopService(serviceIntent)
            serviceState = ServiceState.Stopping
            failureState = FailureState.Failed
        }
    }

    override fun release() {
        synchronized(lock) {
            // With Started set, reconcile either stops the service when shouldRun is false or
            // returns without starting it.
            serviceState = ServiceState.Started
            serviceStartRetry.enable()
            failureState = FailureState.None
            reconcile()
        }
    }

    override fun start() {
        setShouldRun(true)
    }

    // Brings the service state in line with shouldRun; a failed start is retried through serviceStartRetry.
    fun reconcile() {
        if (!shouldRun) {
            serviceStartRetry.enable()
            failureState = FailureState.None
            if (serviceState == ServiceState.Started) {
                context.stopService(serviceIntent)
                serviceState = ServiceState.Stopping
            }
            return
        }

        if (serviceState != ServiceState.Stopped) return

        if (failureState == FailureState.None) {
            try {
                ContextCompat.startForegroundService(context, serviceIntent)
                serviceState = ServiceState.Starting
            } catch (t: Throwable) {
                // The recursive call, with serviceState still Stopped, takes the else branch: it
                // clears failureState and disables serviceStartRetry, so the recursion goes only
                // one level deep.
                failureState = FailureState.Failed
                reconcile()
            }
        } else {
            failureState = FailureState.None
            serviceStartRetry.disable()
        }
    }

    fun setShouldRun(shouldStart: Boolean) {
        synchronized(lock) {
            if (shouldRun != shouldStart) {
                SharedLogger.d(
                    ServiceLifecycleController::class.java.simpleName,
                    "shouldServiceStart changed",
                    mapOf("shouldStart" to shouldStart.toString()),
                    null
                )
                shouldRun = shouldStart
            }
            reconcile()
        }
    }
}
