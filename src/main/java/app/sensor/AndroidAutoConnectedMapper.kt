/*
 * Turns each incoming value into an AndroidAutoConnectedEvent with the battery info current at
 * that moment and passes it downstream. The value must be an Intent, but its contents are not
 * read.
 */
package app.sensor

import android.content.Intent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import kotlinx.coroutines.flow.FlowCollector

class AndroidAutoConnectedMapper(
    private val downstream: FlowCollector<AndroidAutoConnectedEvent>,
    private val connectionMonitor: BatteryFlowSource,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        value as Intent
        downstream.emit(AndroidAutoConnectedEvent(connectionMonitor.batteryInfo.current()))
    }
}
