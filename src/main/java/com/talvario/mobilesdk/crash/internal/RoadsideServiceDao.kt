package com.talvario.mobilesdk.crash.internal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceForCrashEntity
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for the RoadsideServiceForCrash entity.
 */
@Dao
internal interface RoadsideServiceDao {

    /**
     * Inserts a list of services into the database.
     *
     * @param services The list of services to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(services: List<RoadsideServiceForCrashEntity>)

    /**
     * Deletes all services from the database.
     */
    @Query("DELETE FROM ${RoadsideServiceForCrashEntity.TABLE_NAME}")
    suspend fun deleteAll()

    /**
     * Retrieves all services for a specific crash.
     *
     * @param crashId The crash ID.
     * @return A flow of a list of services.
     */
    @Query("SELECT * FROM ${RoadsideServiceForCrashEntity.TABLE_NAME} WHERE crashId = :crashId ORDER BY CASE WHEN isPrimary = 1 THEN 0 ELSE 1 END, isActive DESC")
    fun getServicesForCrash(crashId: String): Flow<List<RoadsideServiceForCrashEntity>>

    /**
     * Overwrites all services - clears the DB and writes the provided [services]
     */
    suspend fun replaceAll(services: List<RoadsideServiceForCrashEntity>) {
        // Deleting first drops rows for every crash, not only those in services; an empty list
        // leaves the table empty.
        deleteAll()
        // With REPLACE, a later entry with the same key overwrites an earlier one in the same
        // list.
        insertAll(services)
    }
}
