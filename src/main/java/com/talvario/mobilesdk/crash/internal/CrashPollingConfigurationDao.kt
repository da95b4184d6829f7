/*
 * DAO contract for stored crash polling configurations, with a default bulk replace built from the
 * two abstract calls.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity
import kotlinx.coroutines.flow.Flow

internal interface CrashPollingConfigurationDao {
    suspend fun deleteAll()

    suspend fun insertAll(states: List<CrashPollingConfigurationEntity>)

    // Deletes all stored configurations, then inserts the given ones.
    suspend fun replaceAll(configurations: List<CrashPollingConfigurationEntity>) {
        // If insertAll throws after this, the old configurations are already deleted.
        deleteAll()
        insertAll(configurations)
    }

    fun observeConfigurations(state: String): Flow<CrashPollingConfigurationEntity?>
}
