/*
 * Passes LocationFix values downstream only when they carry an accuracy below 50; other value
 * types fail the cast.
 */
package app.sensor

/** Drops location fixes without an accuracy under 50. */
internal class AccuracyFilter(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val fix = value as LocationFix
        if (fix.hasAccuracy() && fix.getAccuracy() < 50.0f) {
            downstream.emit(value)
        }
    }
}
