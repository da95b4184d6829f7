/*
 * Logs a metrics map plus a flush timestamp as string metadata through the shared logger.
 */
package app.sensor

import java.util.LinkedHashMap

internal class MetricsFlusher : EventLogger {
    override fun logEvent(timestamp: Long, metrics: Map<String, Any>) {
        // An existing flush_timestamp key is replaced, because the right-hand map wins in a map
        // plus.
        val flushed = metrics + mapOf(Pair("flush_timestamp", timestamp))
        val metadata = LinkedHashMap<String, String>(flushed.size)
        flushed.forEach { (key, value) ->
            metadata[key] = value.toString()
        }
        SharedLogger.logger.i(MetricsFlusher::class.java.simpleName, "Flushing Metrics", metadata, null)
    }
}
