/*
 * Turns each battery Intent it receives into one BatteryTuple and passes it downstream. Most
 * fields are copied from the Intent's BatteryManager extras. Power-save mode is read from the
 * PowerManager held by batteryStateSource, and the timestamp comes from that source's time
 * provider.
 */
package app.sensor

import android.content.Intent
import android.os.BatteryManager
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.BatteryTuple
import kotlinx.coroutines.flow.FlowCollector

internal class BatteryStateMapper(
    private val upstream: FlowCollector<BatteryTuple>,
    private val batteryStateSource: PowerAwareStateFlowSource,
    private val batteryConfiguration: BatteryConfiguration
) : FlowCollector<Intent> {
    override suspend fun emit(value: Intent) {
        val battery = value.run {
            // Read once up front, so the same level feeds both the level field and the low-battery
            // fallback below.
            val batteryLevel = getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            // Missing extras fall back to 0, false or null. If reading the PowerManager throws,
            // powerSaving is reported as false and the emit still goes ahead.
            BatteryTuple(
                level = batteryLevel,
                health = getIntExtra(BatteryManager.EXTRA_HEALTH, 0),
                pluggedMode = getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
                present = getBooleanExtra(BatteryManager.EXTRA_PRESENT, false),
                scale = getIntExtra(BatteryManager.EXTRA_SCALE, 0),
                status = getIntExtra(BatteryManager.EXTRA_STATUS, 0),
                technology = getStringExtra(BatteryManager.EXTRA_TECHNOLOGY),
                temperature = getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0),
                voltage = getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0),
                powerSaving = kotlin.runCatching { batteryStateSource.powerManager.isPowerSaveMode }
                    .getOrNull() ?: false,
                batteryLow = if (hasExtra(BatteryManager.EXTRA_BATTERY_LOW)) {
                    // The extra is used whenever it is present, even when it is false. Only when
                    // it is absent is the raw level compared to 15, so a level of 15 gives true
                    // and 16 gives false.
                    getBooleanExtra(
                        BatteryManager.EXTRA_BATTERY_LOW,
                        false
                    )
                } else {
                    // Derive the flag from the level when the extra is missing.
                    batteryLevel <= 15
                },
                timestamp = java.util.concurrent.TimeUnit.MICROSECONDS.toMillis(batteryStateSource.filterEngineTimeProvider.durationMillis)
            )
        }
        // Suspends until the downstream collector has taken the tuple.
        upstream.emit(battery)
    }
}
