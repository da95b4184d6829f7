/*
 * Declares crash storage access: flows of crash entity lists, a lookup by id, bulk inserts and a
 * full delete, with replaceAll built from the last two.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.CrashEntity
import kotlinx.coroutines.flow.Flow

internal interface CrashDao {
    fun observeAll(): Flow<List<CrashEntity>>

    fun observeIds(): Flow<List<CrashEntity>>

    suspend fun findById(id: String): CrashEntity?

    suspend fun insertCrashes(crashes: List<CrashEntity>)

    suspend fun deleteAll()

    /**
     * Deleting before inserting leaves exactly the given crashes stored, and an empty list just
     * clears the store.
     */
    suspend fun replaceAll(crashes: List<CrashEntity>) {
        deleteAll()
        insertCrashes(crashes)
    }

    suspend fun insertAll(crashes: List<CrashEntity>)
}
