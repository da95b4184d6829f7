package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowEmitContinuation
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UnprocessedTimestampData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

internal class TimestampProcessor(coroutineScope: CoroutineScope) : SensorDataPipeline(coroutineScope) {
    val baseTimestamps: MutableMap<Collector?, Long?>
    val startTimestamps: MutableMap<Collector?, Long?>

    init {
        this.baseTimestamps = ConcurrentHashMap<Collector?, Long?>()
        this.startTimestamps = ConcurrentHashMap<Collector?, Long?>()
    }

    override fun process(
        task: BaseTask,
        data: BaseData,
        continuation: SensorFlowEmitContinuation
    ): BaseData {
        // Any other task type throws ClassCastException here.
        task as DefaultSingleton
        if (data is CollectorStartData) {
            // A new start replaces the start time and drops the base, so the next timestamp
            // re-anchors this collector.
            this.startTimestamps.put(data.collector, data.collectorStartTime)
            this.baseTimestamps.remove(data.collector)
            // Location collectors anchor at once from the start event's elapsed-realtime value.
            if (data is LocationCollectorStartData) {
                this.elapsedMicros(data.collector, data.elapsedRealtimeNanos)
            }
        } else if (data is UnprocessedTimestampData) {
            val elapsedMicros = this.elapsedMicros(data.collector, data.timestampNanos)
            data.elapsedMicros = elapsedMicros
            // Integer division truncates toward zero.
            data.time = data.rawTime / 1000
        }
        return data
    }

    // Microseconds since the collector's first timestamp, offset by its recorded start time.
    fun elapsedMicros(collector: Collector, timestampNanos: Long): Long {
        // The first timestamp fixes the base. With start 5_000_000 and first 1_000_000_000, the
        // base is 995_000_000, and a later 1_002_000_000 gives 7_000 µs. Without a start time the
        // base is 0, so the result is the raw timestamp in microseconds.
        if (!this.baseTimestamps.containsKey(collector)) {
            val number = this.startTimestamps.get(collector)
            this.baseTimestamps.put(collector, timestampNanos - (number?.toLong() ?: timestampNanos))
        }
        val unit = TimeUnit.NANOSECONDS
        val number: Long? = this.baseTimestamps.get(collector)
        return unit.toMicros(timestampNanos - ((if (number != null) number else 0L) as Long))
    }
}
