package app.sensor

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class IntentTupleMapper(
    private val upstream: FlowCollector<HeartbeatTrigger>,
    private val tupleConverter: PreKeyStore,
) : FlowCollector<Intent> {

    /**
     * Maps [value] of type [Intent] to a [HeartbeatTrigger] value and calls [upstream].emit() on it when one is produced.
     */
    override suspend fun emit(value: Intent) {
        // A null mapping sends nothing upstream, so the intent is dropped.
        PreKeyStore
            .mapIntentToHeartbeat(tupleConverter, value)?.also { heartbeat ->
                upstream.emit(heartbeat)
            }
    }
}
