/*
 * Declares storage for roadside service request entities, with an observable stream of all rows,
 * bulk insert, bulk delete, and a default replace that combines them.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceRequestEntity
import kotlinx.coroutines.flow.Flow

internal interface RoadsideServiceRequestDao {
    fun observeAll(): Flow<List<RoadsideServiceRequestEntity>>

    suspend fun insertAll(entities: List<RoadsideServiceRequestEntity>)

    suspend fun deleteAll()


    /** Deletes all stored requests, then inserts [entities]. */
    suspend fun replaceAll(entities: List<RoadsideServiceRequestEntity>) {
        // Clearing first leaves only the given entities stored afterward.
        deleteAll()
        insertAll(entities)
    }
}
