/*
 * Runs a versioned one-time migration on the IO dispatcher. It reads the stored version, and if
 * none is stored or it is below the current one, it runs the device-id step, then the session
 * step, and records the current version.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class SessionMigrator(
    private val sessionMigration: FlagProvider,
    private val deviceIdMigration: SuspendWorker,
    private val migrationDataStore: SessionMigrationDataStore,
    private val dispatchers: Dispatchers,
) : SuspendableTask {
    override suspend fun execute() {
        withContext(dispatchers.io) {
            // Only the first stored value is read; null means no version was ever recorded, so
            // migration runs.
            val oldMigrationVersion = migrationDataStore.events.first() as Int?
            // Nothing to do when the stored version is already up to date
            if (oldMigrationVersion != null && oldMigrationVersion >= CURRENT_VERSION) {
                return@withContext
            }
            LogIt.i(
                TAG,
                "Attempting session migration",
                mapOf(
                    "current_version" to oldMigrationVersion.toString(),
                    "new_version" to CURRENT_VERSION.toString()
                )
            )
            doMigrate()
            // The version is saved even when doMigrate caught a failure, so a failed migration is
            // not retried on a later run.
            migrationDataStore.emit(CURRENT_VERSION)
        }
    }

    private suspend fun doMigrate() {
        try {
            deviceIdMigration.work()
            sessionMigration.migrate()
        } catch (t: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation still works; any other error
            // is only logged.
            t.propagateCancellation()
            LogIt.e(
                TAG,
                "Unexpected exception during migration",
                throwable = t
            )
        }
    }

    companion object {
        private const val TAG = "SessionMigratorImpl"

        private const val CURRENT_VERSION = 1
    }
}
