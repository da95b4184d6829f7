/*
 * Turns each incoming Int into a PHONE_CALL InfractionData and passes it downstream. The record's
 * time values come from the providers held by the CrashSettingsDao.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

internal class PhoneCallInfractionMapper(private val upstream: FlowCollector<InfractionData>,
                                private val sensorContext: CrashSettingsDao
):
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Read once, so that offset and upTimeMillis both describe the same instant.
        val now = sensorContext.timeProvider.getNow()
        // The received value goes into sensorId unchanged.
        val tuple = InfractionData(
            type = "PHONE_CALL",
            timestamp = TimeUnit.MICROSECONDS.toMillis(sensorContext.filterEngineTimeProvider.durationMillis),
            offset = sensorContext.timeProvider.getOffset(now),
            sensorId = value,
            termCode = 96,
            upTimeMillis = now
        )

        upstream.emit(tuple)
    }
}
