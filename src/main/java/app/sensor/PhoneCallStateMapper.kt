/*
 * On each Intent, reads the TelephonyManager's current call state and emits that Int downstream.
 */
package app.sensor

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneCallStateMapper(
    private val upstream: FlowCollector<Int>,
    private val phoneStateSource: PhoneSensorFlows,
) : FlowCollector<Intent> {
    override suspend fun emit(value: Intent) {
        // The Intent's contents are ignored; the state emitted is whatever the manager reports
        // when emit runs.
        val phoneState = phoneStateSource.telephonyManager.callState
        upstream.emit(phoneState)
    }
}
