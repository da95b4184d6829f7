/*
 * Empties the crash database each time the session flow turns null, and keeps watching the flow
 * for as long as it emits.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.room.RoomDatabase
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

/**
 * On logout - clear the database.
 */
internal class LogoutDatabaseResetImpl(
    private val idProvider: CmtIdProvider,
    private val database: RoomDatabase,
    private val dispatchers: Dispatchers,
) : SuspendableTriageTask {
    private suspend fun clearAllTables() {
        // Room's clearAllTables blocks and is rejected on the main thread, so it runs on the io
        // dispatcher.
        withContext(dispatchers.io) {
            database.clearAllTables()
        }
    }

    override suspend fun perform() {
        // distinctUntilChanged drops repeated equal values, so back-to-back nulls clear the tables
        // only once.
        idProvider.sessionInfo.distinctUntilChanged().collect { sessionInfo ->
            if (sessionInfo == null) {
                clearAllTables()
            }
        }
    }
}
