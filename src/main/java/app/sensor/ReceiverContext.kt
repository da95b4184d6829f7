/*
 * Exposes three flows of raw broadcast Intents. Two of them request activity recognition updates
 * into a package-scoped PendingIntent and relay the matching broadcasts. The third only listens
 * for its action. Each flow registers its receiver when collection starts and undoes its setup
 * when the collector cancels. A failure during setup is logged and ends the flow instead of
 * reaching the collector.
 */
package app.sensor

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.location.ActivityRecognitionClient
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch

class ReceiverContext(
        private val context: Context,
        private val handlerProvider: SensorEngineHandlerProvider,
        private val activityRecognitionClient: ActivityRecognitionClient
    ): TimedFlowQuery {

    /**
     * setPackage restricts delivery to this app. All three PendingIntents share request code 0,
     * but they stay distinct because their Intent actions differ.
     */
    private val activityUpdateIntent =
        Intent(ACTIVITY_UPDATE_ACTION).apply {
            setPackage(context.packageName)
        }.let {
            PendingIntent.getBroadcast(
                context,
                0,
                it,
                PendingIntentFlags.flagMutability
            )
        }
    /**
     * FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this Intent's extras. The
     * activity update intent above omits this flag.
     */
    private val uaUpdateTupleIntent =
        Intent(UA_UPDATE_TUPLE_ACTION).apply {
            setPackage(context.packageName)
        }.let {
            PendingIntent.getBroadcast(
                context,
                0,
                it,
                PendingIntentFlags.flagMutability or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    private val uaTransitionTupleIntent =
        Intent(UA_TRANSITION_TUPLE_ACTION).apply {
            setPackage(context.packageName)
        }.let {
            PendingIntent.getBroadcast(
                context,
                0,
                it,
                PendingIntentFlags.flagMutability or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    /**
     * l is handed to requestActivityUpdates as the detection interval in milliseconds.
     */
    override fun observeSince(l: Long): Flow<Any> =
        callbackFlow<Any> {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // trySend never blocks onReceive. If the flow's buffer is full, the intent is
                    // dropped.
                    trySend(intent)
                }
            }
            // The receiver is registered before updates are requested, so a broadcast that arrives
            // right after the request still has a listener.
            context.registerReceiver(receiver, ACTIVITY_UPDATE_FILTER)
            activityRecognitionClient.requestActivityUpdates(l, activityUpdateIntent)
            // Runs when the collector cancels or the channel closes. Updates are removed first,
            // then the receiver is unregistered.
            awaitClose {
                activityRecognitionClient.removeActivityUpdates(activityUpdateIntent)
                context.unregisterReceiver(receiver)
            }
        }.catch {
            SharedLogger.error(
                ReceiverContext::class.java.simpleName,
                "Failed to request activity data",
                emptyMap(),
                it
            )
        }

    override fun observeUntil(l: Long): Flow<Any> =
        callbackFlow<Any> {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    trySend(intent)
                }
            }
            context.registerReceiver(receiver, UA_UPDATE_TUPLE_FILTER)
            activityRecognitionClient.requestActivityUpdates(l, uaUpdateTupleIntent)
            awaitClose {
                activityRecognitionClient.removeActivityUpdates(uaUpdateTupleIntent)
                context.unregisterReceiver(receiver)
            }
        }.catch {
            SharedLogger.error(
                ReceiverContext::class.java.simpleName,
                "Failed to request activity tuple data",
                emptyMap(),
                it
            )
        }

    /**
     * Unlike the other two flows, this one makes no activity recognition request. It only relays
     * broadcasts sent to the transition action.
     */
    override fun observeByFlag(ignoreError: Boolean): Flow<Any> =
        callbackFlow<Any> {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    trySend(intent)
                }
            }
            context.registerReceiver(receiver, UA_TRANSITION_TUPLE_FILTER)
            awaitClose {
                context.unregisterReceiver(receiver)
            }
        }.catch {
            SharedLogger.error(
                ReceiverContext::class.java.simpleName,
                "Failed to request activity transition data",
                emptyMap(),
                it
            )
        }

    companion object {
        /**
         * Each action is prefixed with this class's canonical name, and each filter matches
         * exactly its one action.
         */
        val ACTIVITY_UPDATE_ACTION =
            ReceiverContext::class.java.canonicalName + ".internal.android.intent.action.ACTIVITY_UPDATE"
        val ACTIVITY_UPDATE_FILTER = IntentFilter(ACTIVITY_UPDATE_ACTION)
        val UA_UPDATE_TUPLE_ACTION =
            ReceiverContext::class.java.canonicalName + ".internal.android.intent.action.UA_UPDATE_TUPLE"
        val UA_UPDATE_TUPLE_FILTER = IntentFilter(UA_UPDATE_TUPLE_ACTION)
        val UA_TRANSITION_TUPLE_ACTION =
            ReceiverContext::class.java.canonicalName + ".internal.android.intent.action.UA_TRANSITION_TUPLE"
        val UA_TRANSITION_TUPLE_FILTER = IntentFilter(UA_TRANSITION_TUPLE_ACTION)
    }
}
