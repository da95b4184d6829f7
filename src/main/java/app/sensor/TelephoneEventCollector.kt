/*
 * Converts each numeric call state from the telephony API into the matching TelephoneEvent and
 * passes it downstream. Any unknown code becomes CALL_STATE_UNAVAILABLE.
 */
package app.sensor

import android.telephony.TelephonyManager
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.TelephoneTuple
import kotlinx.coroutines.flow.FlowCollector

class TelephoneEventCollector(
    private val downstream: FlowCollector<TelephoneTuple.TelephoneEvent>,
    source: HeartbeatTriggerFlow
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val callState =
            when ((value as Number).toInt()) {
                TelephonyManager.CALL_STATE_IDLE -> TelephoneTuple.TelephoneEvent.CALL_STATE_IDLE
                TelephonyManager.CALL_STATE_RINGING -> TelephoneTuple.TelephoneEvent.CALL_STATE_RINGING
                TelephonyManager.CALL_STATE_OFFHOOK -> TelephoneTuple.TelephoneEvent.CALL_STATE_OFFHOOK
                else -> TelephoneTuple.TelephoneEvent.CALL_STATE_UNAVAILABLE
            }
        downstream.emit(callState)
    }
}
