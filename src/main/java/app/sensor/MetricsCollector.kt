/*
 * Counts how often each key is put and keeps a list of times per key, guarding both maps with one
 * shared mutex. execute logs, then collects the ticker's observeSince(60000L) flow into a
 * CounterFlushCollector that is handed this instance.
 */
package app.sensor

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MetricsCollector (private val ticker: TimeFlowProvider, internal val metricsSink: EventLogger, internal val aggregator: CounterAggregator):DelayedAction,
    TimedStringStore {

    internal val counts = mutableMapOf<String, Int>()
    internal val timestamps = mutableMapOf<String, List<Long>>()
    internal val mutex = Mutex()


    override suspend fun putWithTime(key: String, time: Long) {
        mutex.withLock {
            val existing = timestamps.getOrDefault(key, listOf())
            // Prepends, so each key's list keeps the newest time first.
            timestamps[key] = listOf(time) + existing
        }
    }

    override suspend fun put(key: String) {

        mutex.withLock {
            val v = counts.getOrDefault(key, 0)
            counts[key] = v + 1
        }

    }


    override suspend fun execute(){
        SharedLogger.info(tag = this::class.java.simpleName, message = "Collecting metrics", )

        // collect suspends execute until the ticker flow completes.
        ticker.observeSince(60000L).collect(CounterFlushCollector(this))

    }
}
