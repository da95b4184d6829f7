package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

class CounterFlushCollector(private val aggregator: MetricsCollector) : FlowCollector<Number> {
    /**
     * Aggregates collected counts and timestamps into a metrics payload and submits it to the
     * configured writer if the buffered state contains data.
     *
     * @param[timestamp] Timestamp assigned to the emitted metrics entry.
     */
    suspend fun flush(timestamp: Long) = aggregator.mutex.withLock {
        val counts = aggregator.counts
        val timestamps = aggregator.timestamps
        // If both buffers are empty, nothing is written, so no empty entries are produced.
        if (counts.isNotEmpty() || timestamps.isNotEmpty()) {
            val payload = aggregator.aggregator.aggregate(timestamps)
            val combined = counts + payload
            aggregator.metricsSink.logEvent(timestamp, combined)
            // Buffers are cleared only after the write returns. If the write throws, the data
            // stays for the next flush.
            counts.clear()
            timestamps.clear()
        }
    }

    /**
     * The emitted number is used as the flush timestamp.
     */
    override suspend fun emit(value: Number) {
        flush(value.toLong())
    }
}
