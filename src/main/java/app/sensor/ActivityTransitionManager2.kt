/*
 * Registers and unregisters activity-transition updates with the Play services
 * ActivityRecognitionClient, and all of them are delivered to one lazily built PendingIntent.
 * runWithLogs is the main path: it waits for the ACTIVITY_RECOGNITION permission, optionally
 * requests updates, suspends until cancelled, and removes the registration when it ends. wakeup
 * drives a flow built from ManagerFlagContinuation with stateHolder.retryDelay and logs when that
 * gives up, while shutdown removes updates on the serial dispatcher. Each Play services call is
 * awaited, and its failures are logged (cancellation at debug level) and then rethrown.
 */
package app.sensor

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.dratetec.mobilesdk.sensorengine.internal.FlowRetryCoroutine
import com.dratetec.mobilesdk.sensorengine.internal.ManagerFlagContinuation
import com.dratetec.mobilesdk.sensorengine.internal.WakeupPendingIntentProvider
import com.dratetec.mobilesdk.sensorengine.internal.WakeupRetryCancelledLog
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

internal class ActivityTransitionManager2(
    val context: Context,
    val permissions: PermissionRefresher,
    val activityClient: ActivityRecognitionClient,
    val dispatcherProvider: EngineDispatcherProvider,
    val sdkConfiguration: SensorEngineSdkConfiguration,
    val recordingManager: SensorStateSource,
    val stateHolder: SampleRateConfiguration,
) : ShutdownAction {

    /**
     * Built once on first use and then reused, so removeTransitionUpdates passes the same
     * PendingIntent that requestTransitionUpdates registered.
     */
    val pendingIntent: PendingIntent by lazy(WakeupPendingIntentProvider(this))

    override suspend fun shutdown() {
        // Removal runs on the dispatcher from getSerialDispatcher, and any exception it rethrows
        // reaches the caller of shutdown.
        return withContext(dispatcherProvider.getSerialDispatcher()) {
            removeTransitionUpdates()
            Unit
        }
    }

    suspend fun wakeup(force: Boolean) {
        try {
            // The flow wraps ManagerFlagContinuation with the force flag and is handed, along with
            // stateHolder.retryDelay, to t_2; collect() runs it to completion and discards the
            // emitted values.
            kotlinx.coroutines.flow.t_2(
                flow(FlowRetryCoroutine(ManagerFlagContinuation(this, force, null), null)),
                stateHolder.retryDelay
            ).collect()
        } catch (cause: Throwable) {
            // Any throwable goes to handleCancellation first; if that returns, the failure is
            // logged as unrecoverable and swallowed, so wakeup itself completes normally.
            SensorFilterUtils.handleCancellation(cause, WakeupRetryCancelledLog(this))
            SharedLogger.wtf(javaClass.simpleName, "Wakeup activity manager gave up", cause = cause)
        }
    }

    suspend fun runWithLogs(requested: Boolean) {
        // This call sits outside the try, so if the permission wait fails or is cancelled, the
        // finally block does not run and no removal is attempted.
        awaitActivityPermission()
        try {
            SharedLogger.debug(javaClass.simpleName, "running")
            if (requested) {
                requestTransitionUpdates()
                // Keeps the registration alive until the calling coroutine is cancelled, so this
                // function never returns normally when requested is true.
                awaitCancellation()
            }
        } finally {
            // Runs on cancellation and also when requested is false, so a run with false clears
            // any earlier registration for this PendingIntent.
            removeTransitionUpdates()
            SharedLogger.debug(javaClass.simpleName, "running done")
        }
    }

    suspend fun removeTransitionUpdates() {
        try {
            activityClient.removeActivityTransitionUpdates(pendingIntent).await()
            SharedLogger.debug(javaClass.simpleName, "removed activity updates")
        } catch (throwable: Throwable) {
            // Coroutine cancellation in kotlinx uses this same exception type, so a cancelled
            // await is logged quietly and still rethrown to keep cancellation propagating.
            if (throwable is CancellationException) {
                SharedLogger.debug(javaClass.simpleName, "Wakeup activity manager remove updates cancelled")
                throw throwable
            } else {
                SharedLogger.error(javaClass.simpleName, "Removing activity transition updates failed", cause = throwable)
                throw throwable
            }
        }
    }

    suspend fun requestTransitionUpdates() {
        try {
            activityClient.requestActivityTransitionUpdates(
                buildTransitionRequest(), pendingIntent
            ).await()
            SharedLogger.debug(javaClass.simpleName, "requested activity updates")
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                SharedLogger.debug(javaClass.simpleName, "Wakeup activity manager request updates cancelled")
                throw throwable
            } else {
                SharedLogger.error(javaClass.simpleName, "Requesting activity transition updates failed", cause = throwable)
                throw throwable
            }
        }
    }

    suspend fun awaitActivityPermission() {
        return try {
            permissions.refreshPermissions(listOf(Manifest.permission.ACTIVITY_RECOGNITION))
            SharedLogger.debug(javaClass.simpleName, "got permission")
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                SharedLogger.debug(javaClass.simpleName, "Wakeup activity manager wait for permission cancelled")
                throw throwable
            } else {
                SharedLogger.error(javaClass.simpleName, "Failed waiting for permission", cause = throwable)
                throw throwable
            }
        }
    }

    // Enter and exit transitions for the in-vehicle and on-bicycle activity types.
    fun buildTransitionRequest(): ActivityTransitionRequest {
        val activityTypes = listOf(
            DetectedActivity.IN_VEHICLE,
            DetectedActivity.ON_BICYCLE
        )

        // Yields four transitions in this order: IN_VEHICLE enter, IN_VEHICLE exit, ON_BICYCLE
        // enter, ON_BICYCLE exit.
        return ActivityTransitionRequest(
            buildList {
                activityTypes.forEach { type ->
                    ActivityTransition.Builder()
                        .setActivityType(type)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build()
                        .let {
                            add(it)
                        }
                    ActivityTransition.Builder()
                        .setActivityType(type)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build()
                        .let { add(it) }
                }
            }
        )
    }
}
