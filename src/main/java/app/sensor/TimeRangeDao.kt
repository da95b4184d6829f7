package app.sensor

/**
 * Storage contract of a sensor table keyed by time: delete the rows taken within a time range,
 * delete given rows, and read a limited number of the rows taken before a time.
 */
interface TimeRangeDao<T> {
    suspend fun deleteRange(from: Long, to: Long)

    suspend fun deleteItems(items: List<@JvmSuppressWildcards T>)

    suspend fun getOlderThan(limit: Long, time: Long): List<@JvmSuppressWildcards T>
}
