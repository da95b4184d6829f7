/*
 * Runs once as a SuspendWorker on the IO dispatcher and moves a device id from older storage into
 * DeviceIdStore. resolveDeviceId checks three sources in a fixed order and takes the first
 * non-empty id: the persisted preferences, then the DriveWell preferences, then the legacy
 * database. The old entries in all three sources are cleared only after the id has been saved. If
 * no source has an id, or an error occurs before saving, the old data stays in place. The lazy
 * legacyDatabase is shared by the lookup and the clearing step.
 */
package com.talvario.mobilesdk.core.internal

import android.content.SharedPreferences
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation
import javax.inject.Provider
import kotlinx.coroutines.withContext

internal class DeviceIdMigrator constructor(
    @RuntimeAnnotation private val driveWellPreferences: SharedPreferences,
    @RuntimeTagAnnotation private val driveWellPersistedPreferences: SharedPreferences,
    private val deviceIdDataStore: DeviceIdStore,
    private val dispatchers: Dispatchers,
    private val databaseUtils: KeyValueStore,
    private val legacyDatabaseProvider: Provider<CoreDatabase>,
) : SuspendWorker {

    // The legacy database is only opened when its file already exists.
    private val legacyDatabase: CoreDatabase? by lazy {
        // Evaluated once. When it is null, both the lookup and the deletion skip the database.
        if (databaseUtils.contains("cmt_mobile_api_core.db")) legacyDatabaseProvider.get() else null
    }

    override suspend fun work() {
        withContext(dispatchers.io) {
            try {
                // When no source yields a non-empty id, nothing is saved and nothing is cleared.
                resolveDeviceId()?.let { deviceId ->
                    deviceIdDataStore.saveValue(deviceId)
                    clearStoredDeviceIds()
                }
            } catch (error: Throwable) {
                // Cancellation goes through propagateCancellation first. Any other error is only
                // logged, so work() returns normally.
                error.propagateCancellation()
                LogIt.e(LOG_TAG, "Unexpected exception during device id migration", throwable = error)
            }
        }
    }

    private suspend fun clearStoredDeviceIds() {
        // commit() writes synchronously, which is acceptable because the caller is already on the
        // IO dispatcher. Its boolean result is ignored.
        driveWellPreferences.edit().remove(DEVICE_ID_KEY).commit()
        driveWellPersistedPreferences.edit().remove(DEVICE_ID_KEY).commit()
        legacyDatabase?.deviceIdDao()?.deleteAll()
    }

    /**
     * Empty strings fall through to the next source. For example, persisted "" with DriveWell
     * "abc" resolves to "abc".
     */
    private suspend fun resolveDeviceId(): String? =
        getPersistedDeviceId()?.takeIf { it.isNotEmpty() }
            ?: getDriveWellDeviceId()?.takeIf { it.isNotEmpty() }
            ?: getLegacyDatabaseDeviceId()

    private suspend fun getLegacyDatabaseDeviceId(): String? =
        legacyDatabase?.deviceIdDao()?.getLatestDeviceId()
            ?.deviceId?.takeIf { it.isNotEmpty() }

    private fun getDriveWellDeviceId(): String? = driveWellPreferences.getString(DEVICE_ID_KEY, null)

    private fun getPersistedDeviceId(): String? = driveWellPersistedPreferences.getString(DEVICE_ID_KEY, null)

    companion object {
        private const val LOG_TAG = "DeviceIdMigration"

        const val DEVICE_ID_KEY = "device_id"
    }
}
