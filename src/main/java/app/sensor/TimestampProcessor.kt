/*
 * Pipeline stage that rewrites sample timestamps into microseconds anchored on each collector's
 * recorded start time. A CollectorStartData stores the start time for its collector class and
 * clears that collector's base, so the next timestamp from the collector sets a fresh anchor. Data
 * of any other type passes through unchanged.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SentToSensorFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UnprocessedTimestampData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

internal class TimestampProcessor(coroutineScope: CoroutineScope) : SensorDataPipeline(coroutineScope) {
    val baseTimestamps: MutableMap<KClass<*>?, Long?>
    val startTimestamps: MutableMap<KClass<*>?, Long?>

    init {
        this.baseTimestamps = ConcurrentHashMap<KClass<*>?, Long?>()
        this.startTimestamps = ConcurrentHashMap<KClass<*>?, Long?>()
    }

    override suspend fun process(
        task: BaseTask,
        data: BaseData
    ): BaseData {
        // Any task that is not a DefaultSingleton throws ClassCastException here.
        task as DefaultSingleton
        if (data is CollectorStartData) {
            this.startTimestamps.put(data.collector, data.collectorStartTime)
            this.baseTimestamps.remove(data.collector)
            if (data is LocationCollectorStartData) {
                // Location collectors anchor immediately on the start event's
                // elapsedRealtimeNanos, and the returned value is discarded.
                this.elapsedMicros(data.collector, data.elapsedRealtimeNanos)
            }
        } else if (data is UnprocessedTimestampData) {
            // The sample's timestamp (nanoseconds) is anchored on the start of the collector it came
            // from.
            val elapsedMicros = this.elapsedMicros((data as SentToSensorFlow).collectorOrigin, data.timestamp)
            data.timestampInMicros = elapsedMicros
        }
        return data
    }

    // Microseconds since the collector's first timestamp, offset by its recorded start time.
    fun elapsedMicros(collector: KClass<*>, timestampNanos: Long): Long {
        // The base is set once per start as first timestamp minus start, so the result is start +
        // (t - first). For example, start 5_000_000 with a first timestamp of 2_000_000_000 ns and
        // a later one of 2_001_000_000 ns gives 6_000 µs. With no start recorded, the base is 0
        // and the raw timestamp is simply converted.
        if (!this.baseTimestamps.containsKey(collector)) {
            val number = this.startTimestamps.get(collector)
            this.baseTimestamps.put(collector, timestampNanos - (number?.toLong() ?: timestampNanos))
        }
        val unit = TimeUnit.NANOSECONDS
        val number: Long? = this.baseTimestamps.get(collector)
        return unit.toMicros(timestampNanos - ((if (number != null) number else 0L) as Long))
    }
}
