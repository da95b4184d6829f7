package app.sensor

/**
 * Closed range of timestamps in milliseconds, from [start] to [end].
 */
data class TimeRange(val start: Long, val end: Long) {

    /** Both bounds are inclusive; a range whose end lies before its start contains nothing. */
    operator fun contains(timestamp: Long): Boolean = timestamp in start..end

    companion object {
        /** Contains no timestamp at all. */
        @JvmField
        val EMPTY = TimeRange(0L, -1L)
    }
}
