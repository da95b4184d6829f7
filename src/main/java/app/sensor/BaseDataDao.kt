package app.sensor

/**
 * Storage contract shared by the sensor data DAOs: bulk insert, a limited read of the rows taken
 * before a time, and a delete of the rows taken within a time range.
 */
interface BaseDataDao<T> {
    suspend fun insertAll(items: List<@JvmSuppressWildcards T>)

    suspend fun getOlderThan(limit: Long, before: Long): List<@JvmSuppressWildcards T>

    suspend fun deleteBetween(from: Long, to: Long)
}
