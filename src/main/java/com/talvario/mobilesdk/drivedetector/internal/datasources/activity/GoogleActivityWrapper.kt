/*
 * Exposes Google Play services activity recognition as cold Kotlin flows of results stamped with
 * the current boot count. Each flow registers a non-exported broadcast receiver for an action
 * specific to this class, asks ActivityRecognitionClient to deliver to a PendingIntent carrying
 * that action, and sends each extracted result downstream. When the collector stops, the receiver
 * is unregistered and the updates are removed for that same PendingIntent. The two plain-activity
 * flows share one helper and differ only in action, filter and PendingIntent; the transition flow
 * repeats the pattern with a request built by getActivityTransitions.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.GoogleActivityTransitionResult
import com.talvario.mobilesdk.drivedetector.internal.util.FLAG_MUTABLE_INTENT
import com.talvario.mobilesdk.drivedetector.internal.util.HandlerProvider
import com.talvario.mobilesdk.drivedetector.internal.util.logAndRethrowExceptions
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.logIfFailed
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.CancellationException

/**
 * Each instance builds its own three PendingIntents at construction. They are matched by action,
 * so separate instances refer to the same underlying broadcasts.
 */
internal class GoogleActivityWrapper(
    private val context: Context,
    private val handlerProvider: HandlerProvider,
    private val activityRecognitionClient: ActivityRecognitionClient,
    private val timeProvider: TimeProvider,
    private val buildVersion: BuildVersion,
) : ActivityRecognitionWrapper {

    private val log = logger("DD.GoogleActivityWrapper")

    /**
     * All three PendingIntents use request code 0 and are told apart only by their Intent action.
     * Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent is returned as it is.
     */
    @SuppressLint("WrongConstant")
    private val pendingIntentForActivity: PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(ACTIVITY_RECOGNITION_INTENT_ACTION).apply {
                // Making the broadcast explicit to this app's package, together with
                // RECEIVER_NOT_EXPORTED on the receivers, keeps delivery inside the app.
                setPackage(context.packageName)
            },
            FLAG_MUTABLE_INTENT
        )

    @SuppressLint("WrongConstant")
    private val pendingIntentForActivityTuple: PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(ACTIVITY_RECOGNITION_TUPLE_INTENT_ACTION).apply {
                setPackage(context.packageName)
            },
            FLAG_MUTABLE_INTENT or PendingIntent.FLAG_UPDATE_CURRENT
        )

    @SuppressLint("WrongConstant")
    private val pendingIntentForActivityTransitionTuple: PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(ACTIVITY_TRANSITION_TUPLE_INTENT_ACTION).apply {
                setPackage(context.packageName)
            },
            FLAG_MUTABLE_INTENT or PendingIntent.FLAG_UPDATE_CURRENT
        )

    /**
     * Callers check these before collecting; the request calls below suppress the
     * MissingPermission lint on that assumption.
     */
    override val permissionsNeeded: List<String> = listOf(
        Manifest.permission.ACTIVITY_RECOGNITION,
    )

    /**
     * durationInMillis becomes the detection interval passed to requestActivityUpdates, not a
     * limit on how long the flow runs.
     */
    override fun observeActivityUpdates(
        durationInMillis: Long
    ): Flow<AndroidActivityRecognitionResult> {
        return getActivityUpdatesCallbackFlow(
            durationInMillis,
            intentFilterForActivity,
            pendingIntentForActivity
        )
            .logAndRethrowExceptions(
                log,
                message = "Failed to request activity data"
            )
    }

    /**
     * This uses a separate action and PendingIntent, so it can run alongside
     * observeActivityUpdates. Removing updates for one PendingIntent leaves the other subscription
     * alone.
     */
    override fun observeActivityUpdatesForTuple(
        durationInMillis: Long
    ): Flow<AndroidActivityRecognitionResult> {
        return getActivityUpdatesCallbackFlow(
            durationInMillis,
            intentFilterForActivityTuple,
            pendingIntentForActivityTuple
        )
            .logAndRethrowExceptions(
                log,
                message = "Failed to request activity tuple data"
            )
    }

    @SuppressLint("MissingPermission")
    override fun observeActivityTransitionUpdatesForTuple(recordBicycleTrips: Boolean): Flow<GoogleActivityTransitionResult> {
        return callbackFlow {
            // A cancelled request task ends the flow through close, so collectors do not wait
            // forever for broadcasts that will never come.
            fun onRequestCancelled() {
                log.d("Requesting activity transition updates cancelled")
                close(CancellationException("Requesting activity transition updates cancelled"))
            }

            fun onRequestFailed(e: Exception) {
                log.e("Requesting activity transition updates failed", throwable = e)
                // Closing with the exception makes collection throw it, and
                // logAndRethrowExceptions then logs and rethrows it.
                close(e)
            }

            // A removal failure is only logged, because it happens during teardown when the flow
            // is already closing.
            fun onRemoveFailed(e: Exception) {
                log.w("Removing activity transition updates failed", throwable = e)
            }

            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent == null) {
                        return
                    }

                    // extractResult yields null for an intent without a transition result; such
                    // broadcasts are dropped silently.
                    with(ActivityTransitionResult.extractResult(intent)) {
                        if (this != null) {
                            val result = GoogleActivityTransitionResult(this, timeProvider.bootCount())
                            // trySend is used because onReceive cannot suspend. If the channel is
                            // full or closed, the event is lost and the failure is logged.
                            trySend(result).logIfFailed(log, "observeActivityTransitionUpdatesForTuple")
                        }
                    }
                }
            }

            // The receiver is registered before the request is made, so an early delivery has a
            // listener. onReceive runs on the handler from activityUpdateHandler rather than the
            // main thread.
            ContextCompat.registerReceiver(
                context,
                receiver,
                intentFilterForActivityTransitionTuple,
                null,
                handlerProvider.activityUpdateHandler(),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            // Only the transition list is set; the other constructor arguments are left null.
            val activityTransitionRequest = ActivityTransitionRequest(
                getActivityTransitions(recordBicycleTrips),
                null,
                null,
                null
            )

            // Success of the task is not observed; only cancellation and failure change the flow's
            // state.
            activityRecognitionClient.requestActivityTransitionUpdates(
                activityTransitionRequest,
                pendingIntentForActivityTransitionTuple
            )
                .addOnCanceledListener {
                    onRequestCancelled()
                }.addOnFailureListener {
                    onRequestFailed(it)
                }

            // awaitClose keeps the producer alive until cancellation or close. Teardown then stops
            // local delivery first and afterwards asks Play services to stop sending.
            awaitClose {
                context.unregisterReceiver(receiver)

                activityRecognitionClient.removeActivityTransitionUpdates(pendingIntentForActivityTransitionTuple)
                    .addOnFailureListener {
                        onRemoveFailed(it)
                    }
            }
        }.logAndRethrowExceptions(
            log,
            message = "Failed to request activity transition data"
        )
    }

    /**
     * This is shared by both plain-activity flows. The caller's filter and PendingIntent must
     * carry the same action, or broadcasts never reach the receiver.
     */
    @SuppressLint("MissingPermission")
    private fun getActivityUpdatesCallbackFlow(
        intervalMillis: Long,
        intentFilter: IntentFilter,
        pendingIntent: PendingIntent
    ) =
        callbackFlow {
            fun onRequestCancelled() {
                log.d("Requesting activity updates cancelled")
                close(CancellationException("Requesting activity updates cancelled"))
            }

            fun onRequestFailed(e: Exception) {
                log.e("Requesting activity updates failed", throwable = e)
                close(e)
            }

            fun onRemoveFailed(e: Exception) {
                log.w("Removing activity updates failed", throwable = e)
            }

            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent == null) {
                        return
                    }
                    // A broadcast without an ActivityRecognitionResult extracts to null and is
                    // ignored.
                    with(ActivityRecognitionResult.extractResult(intent)) {
                        if (this != null) {
                            val result =
                                AndroidActivityRecognitionResult(this, timeProvider.bootCount())
                            // As in the transition flow, a full or closed channel drops the result
                            // and logs the failure instead of blocking the receiver.
                            trySend(result).logIfFailed(log, "getActivityUpdatesCallbackFlow")
                        }
                    }
                }
            }

            ContextCompat.registerReceiver(
                context,
                receiver,
                intentFilter,
                null,
                handlerProvider.activityUpdateHandler(),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            // The same PendingIntent is passed to removeActivityUpdates in awaitClose. It must
            // stay identical, or removal would not match this request.
            activityRecognitionClient.requestActivityUpdates(intervalMillis, pendingIntent)
                .addOnCanceledListener {
                    onRequestCancelled()
                }
                .addOnFailureListener {
                    onRequestFailed(it)
                }

            awaitClose {
                context.unregisterReceiver(receiver)

                // Only updates tied to this flow's PendingIntent are removed.
                activityRecognitionClient.removeActivityUpdates(pendingIntent)
                    .addOnFailureListener {
                        onRemoveFailed(it)
                    }
            }
        }

    /**
     * Enter and exit transitions for driving, plus cycling when bicycle trips are recorded.
     */
    @VisibleForTesting
    internal fun getActivityTransitions(recordBicycleTrips: Boolean): List<ActivityTransition> {
        // With recordBicycleTrips false the list is IN_VEHICLE enter, IN_VEHICLE exit (2 items).
        // With true it also gets ON_BICYCLE enter and exit, 4 items in that order.
        val result = mutableListOf<ActivityTransition>()

        with(arrayListOf(DetectedActivity.IN_VEHICLE)) {
            if (recordBicycleTrips) {
                add(DetectedActivity.ON_BICYCLE)
            }
            // Returning this makes the with block yield the activity list itself, which forEach
            // then walks.
            this
        }
            .forEach { activityType ->
                with(listOf(ActivityTransition.ACTIVITY_TRANSITION_ENTER, ActivityTransition.ACTIVITY_TRANSITION_EXIT)) {
                    // Every activity type gets both an enter and an exit transition, so the list
                    // size is always twice the number of types.
                    forEach { transitionType ->
                        result.add(
                            ActivityTransition.Builder()
                                .setActivityType(activityType)
                                .setActivityTransition(transitionType)
                                .build()
                        )
                    }
                }
            }

        return result
    }

    /**
     * The actions embed the class's canonical name, so they cannot clash with other apps' actions.
     * Filters and actions are shared by all instances.
     */
    companion object {
        private val ACTIVITY_RECOGNITION_INTENT_ACTION =
            "${GoogleActivityWrapper::class.java.canonicalName}.internal.android.intent.action.ACTIVITY_UPDATE"
        private val intentFilterForActivity = IntentFilter(
            ACTIVITY_RECOGNITION_INTENT_ACTION
        )

        private val ACTIVITY_RECOGNITION_TUPLE_INTENT_ACTION =
            "${GoogleActivityWrapper::class.java.canonicalName}.internal.android.intent.action.UA_UPDATE_TUPLE"
        private val intentFilterForActivityTuple = IntentFilter(
            ACTIVITY_RECOGNITION_TUPLE_INTENT_ACTION
        )

        private val ACTIVITY_TRANSITION_TUPLE_INTENT_ACTION =
            "${GoogleActivityWrapper::class.java.canonicalName}.internal.android.intent.action.UA_TRANSITION_TUPLE"
        private val intentFilterForActivityTransitionTuple = IntentFilter(
            ACTIVITY_TRANSITION_TUPLE_INTENT_ACTION
        )
    }
}
