/*
 * Data access for roadside service entities. It exposes the available list as a flow and can
 * replace the stored set wholesale.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceEntity
import kotlinx.coroutines.flow.Flow

internal interface RoadsideDao {

    fun getAvailableServices(): Flow<List<RoadsideServiceEntity>>

    /**
     * Deletes before inserting, so only the given services remain, and an empty list leaves none.
     */
    suspend fun replaceAllAvailableService(services: List<RoadsideServiceEntity>) {
        deleteAll()
        insertAll(services)
    }

    suspend fun deleteAll()

    suspend fun insertAll(services: List<RoadsideServiceEntity>)
}
