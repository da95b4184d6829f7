package app.sensor


/**
 * Holds a delegate and a flag: the delegate is the metrics reporter, whose calls are gated by the
 * flag.
 */
class DelegateWrapper(@JvmField val delegate: Any?, @JvmField var busy: Boolean) : ToggleableMetricsLogger {
    override fun isEnabled(): Boolean {
        return busy
    }

    fun defaultResult(): Boolean {
        return busy
    }

    fun reset() {
        busy = false
    }

    fun onStart() {
    }

    fun onStop() {
    }

    override fun  setEnabled(
        isEnabled: Boolean
    ) {
        busy = isEnabled
    }

    override fun logMessage(
        metricName: String
    ) {
        // Metrics are forwarded only while enabled; logEvent below is forwarded regardless of the
        // flag.
        if (busy) {
            (this.delegate as MetricsReporter).logMessage(metricName)
        }
    }

    override fun logEvent(
        recorder: TimedStringStore
    ) {
        (this.delegate as MetricsReporter).logEvent(recorder)
    }

    override fun logTimed(
        metricName: String,
        value: Long
    ) {
        if (busy) {
            (this.delegate as  MetricsReporter).logTimed(
                metricName,
                value
            )
        }
    }

    constructor(delegate: Any?) : this(delegate, false)

    /**
     * Uses the shared metrics reporter. The flag starts false, so metrics stay off until
     * setEnabled(true).
     */
    constructor(kind: Int) : this(
        MetricsReporter,
        false
    )
}
