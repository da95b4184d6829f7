package app.sensor

/**
 * Storage contract shared by the sensor data DAOs: a limited read of the rows taken before a time,
 * a delete of the given rows by their ids (insertAll, run on the rows read once they are
 * uploaded; each DAO passes the list to its delete adapter), and a delete of the rows taken within
 * a time range.
 */
interface BaseDataDao<T> {
    suspend fun insertAll(items: List<@JvmSuppressWildcards T>)

    suspend fun getOlderThan(limit: Long, before: Long): List<@JvmSuppressWildcards T>

    suspend fun deleteBetween(from: Long, to: Long)
}
