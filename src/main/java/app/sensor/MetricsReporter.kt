/*
 * Process-wide singleton that passes metric calls to one shared registry: recorders are added to
 * its list, while timed and plain messages are forwarded unchanged.
 */
package app.sensor

object MetricsReporter : MetricsLogger {
    internal val recorderRegistry = MetricsRecorderRegistry()

    override fun logEvent(recorder: TimedStringStore) {
        recorderRegistry.recorders.add(recorder)
    }

    override fun logTimed(metricName: String, timeNs: Long) {
        recorderRegistry.logTimed(metricName, timeNs)
    }

    override fun logMessage(metricName: String) {
        recorderRegistry.logMessage(metricName)
    }
}
