/*
 * Forwards timed and message metrics to the shared DelegateWrapper, and casts its delegate to
 * MetricsReporter for events. The wrapper's busy flag serves as the enabled switch.
 */
package app.sensor

/**
 * SensorEngine metrics reporting.
 */
internal object MetricsRecorder : ToggleableMetricsLogger {
    val metrics = DelegateWrapper(0)

    /**
     * The cast throws ClassCastException if the wrapper's delegate is not a MetricsReporter.
     */
    override fun logEvent(recorder: TimedStringStore) {
        (metrics.delegate as MetricsReporter).logEvent(recorder)
    }

    override fun logTimed(metricName: String, elapsedTimeMillis: Long) {
        metrics.logTimed(metricName, elapsedTimeMillis)
    }

    override fun logMessage(metricName: String) {
        metrics.logMessage(metricName)
    }

    override fun isEnabled(): Boolean {
        return metrics.busy
    }

    override fun setEnabled(value: Boolean) {
        metrics.busy = value
    }
}
