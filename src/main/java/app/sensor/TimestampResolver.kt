/*
 * Picks a plausible timestamp in milliseconds for sensor data.
 */
package app.sensor

class TimestampResolver(
    private val timeProvider: TimeProvider2,
    private val filterEngineTimeProvider: Timing
) {
    companion object {
        val VALID_TIME_RANGE: LongRange = LongRange(1483228800000L, 1893456000000L)
    }

    /**
     * Uses the given timestamp if it lies inside VALID_TIME_RANGE, bounds included; otherwise the
     * filter engine's microsToMillis() if that is in range; otherwise the current wall-clock time.
     */
    fun resolveTimestamp(timestamp: Long): Long {
        val validRange = VALID_TIME_RANGE
        return timestamp.takeIf { it in validRange }
            ?: filterEngineTimeProvider.microsToMillis().takeIf { it in validRange }
            ?: timeProvider.getNow()
    }
}
