/*
 * Each value received, which must be an Intent, triggers a lookup of the sticky
 * ACTION_BATTERY_CHANGED intent. That intent is forwarded only if it exists; the received intent
 * is not forwarded.
 */
package app.sensor

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class BatteryChangedFlow2(
    val flowCollector: FlowCollector<Intent?>,
    val intentContainer: BatteryStateSource
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val batteryIntent = (value as Intent).run {
            intentContainer.stateSink.getStickyIntent(action = Intent.ACTION_BATTERY_CHANGED)
        }
        if (batteryIntent != null) {
            flowCollector.emit(batteryIntent)
        }
    }
}
