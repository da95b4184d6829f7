/*
 * Copies a stored session from older storage into the current session token and install id DAOs.
 * migrate runs on the io dispatcher and tries the legacy database first. It reads shared
 * preferences only when that step returns false. Each source is removed after a successful copy,
 * and also after a non-cancellation failure, so a broken source is not retried. Cancellation is
 * rethrown before that cleanup, so the data stays for the next run. The result is true only when
 * one source yielded a session.
 */
package com.talvario.mobilesdk.core.internal

import android.content.SharedPreferences
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelper
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class LegacySessionMigrator(
    private val currentSessionTokenDao: SessionTokenDao,
    private val currentInstallIdDao: InstallIdDao,
    @RuntimeAnnotation private val driveWellPreferences: SharedPreferences,
    private val keyStoreHelper: KeystoreHelper,
    private val dispatchers: Dispatchers,
    private val databaseUtils: KeyValueStore,
    private val legacyDatabase: Provider<CoreDatabase>
) : FlagProvider {

    companion object {
        const val PREFERENCES_NAME = "CMT_prefs"
        const val PERSISTED_PREFERENCES_NAME = "cmt_sdk_persisted"
        const val SESSION_ID_KEY = "session_id"
        const val ENCRYPTED_SESSION_ID_KEY = "encrypted_session_id"
        const val USER_ID_KEY = "user_id"
        const val ENCRYPTED_USER_ID_KEY = "encrypted_user_id"
        const val SHORT_USER_ID_KEY = "short_user_id"

        private const val LOG_TAG = "DriveWellSessionMigration"
    }

    /**
     * Lazy, so the legacy database is opened only after the existence check passes;
     * deleteLegacyDatabase does not touch it.
     */
    private val coreDatabase by lazy { legacyDatabase.get() }

    /**
     * The || short-circuits: shared preferences are read only if the database path returned false,
     * including after it failed.
     */
    override suspend fun migrate(): Boolean = withContext(dispatchers.io) {
        migrateFromLegacyDatabase() || migrateFromSharedPreferences()
    }

    private suspend fun doMigrateFromLegacyDatabase(): Boolean {
        // first() takes only the flow's current value; null means the file exists but holds no
        // session, and the file is still deleted.
        val entity = coreDatabase.sessionTokenDao().observe().first()
        if (entity == null) {
            LogIt.i(LOG_TAG, "Legacy database was empty, skipping migration")
            deleteLegacyDatabase()
            return false
        }

        currentSessionTokenDao.save(entity)

        // The install id is copied only if present; its absence does not fail the migration.
        coreDatabase.installIdDao().getInstallId()?.installId?.let {
            currentInstallIdDao.insert(InstallIdEntity(installId = it))
        }

        // Deletion follows both copies, so an exception from either save reaches the catch in
        // migrateFromLegacyDatabase instead.
        deleteLegacyDatabase()
        LogIt.i(LOG_TAG, "Legacy database session migration success")

        return true
    }

    private suspend fun migrateFromLegacyDatabase(): Boolean {
        return try {
            // Checks for the legacy file by name before any access, so a fresh install never opens
            // it.
            if (!databaseUtils.contains("cmt_mobile_api_core.db")) {
                LogIt.i(LOG_TAG, "Legacy database does not exist, skipping migration")
                false
            } else {
                LogIt.i(LOG_TAG, "Legacy database does exist, attempting migration")
                doMigrateFromLegacyDatabase()
            }
        } catch (e: Throwable) {
            // A cancelled run keeps the legacy database, so the next run migrates it again.
            e.propagateCancellation()
            // Non-cancellation errors are logged and the database is deleted. Returning false then
            // lets migrate fall through to shared preferences.
            LogIt.e(LOG_TAG, "Unexpected exception during migration", throwable = e)
            deleteLegacyDatabase()
            false
        }
    }

    private suspend fun migrateFromSharedPreferences(): Boolean {
        return try {
            val sessionId = sessionId()
            val userId = userId()
            // 0L is both the default and the missing marker for the short id.
            val shortUserId = driveWellPreferences.getLong(SHORT_USER_ID_KEY, 0L)

            // All three values must be present. For example, session and user ids found but short
            // id 0 returns false without clearing, so the keys remain.
            if (sessionId.isEmpty() || userId.isEmpty() || shortUserId == 0L) {
                LogIt.i(LOG_TAG, "Skipping shared preferences migration, invalid session")
                return false
            }

            val entity = SessionTokenEntity(
                0L,
                sessionId,
                null,
                userId,
                shortUserId,
                emptyMap()
            )

            // Saved before clearing; if save throws, the catch below still clears the keys.
            currentSessionTokenDao.save(entity)
            clearSharedPreferences()
            LogIt.i(LOG_TAG, "SharedPreferences session migration success")
            true
        } catch (e: Throwable) {
            // Cleared after propagateCancellation, so a cancelled run keeps the keys for the next
            // run.
            e.propagateCancellation()
            // Clears on non-cancellation errors, such as a failing decrypt or save, so the same
            // bad values are not retried.
            clearSharedPreferences()
            LogIt.e(LOG_TAG, "Unexpected exception during migration", throwable = e)
            false
        }
    }

    private suspend fun deleteLegacyDatabase() {
        databaseUtils.delete("cmt_mobile_api_core.db")
    }

    private fun sessionId(): String {
        return driveWellPreferences.getString(SESSION_ID_KEY, null)?.takeIf { it.isNotEmpty() }
            ?: driveWellPreferences.getString(ENCRYPTED_SESSION_ID_KEY, null)
                ?.takeIf { it.isNotEmpty() }
                ?.let { enc -> keyStoreHelper.decrypt(enc) }
            ?: ""
    }

    private fun userId(): String {
        // Same lookup order as sessionId, applied to the user id keys.
        return driveWellPreferences.getString(USER_ID_KEY, null)?.takeIf { it.isNotEmpty() }
            ?: driveWellPreferences.getString(ENCRYPTED_USER_ID_KEY, null)
                ?.takeIf { it.isNotEmpty() }
                ?.let { enc -> keyStoreHelper.decrypt(enc) }
            ?: ""
    }

    private fun clearSharedPreferences() {
        driveWellPreferences
            .edit()
            .run {
                remove(SESSION_ID_KEY)
                remove(ENCRYPTED_SESSION_ID_KEY)
                remove(USER_ID_KEY)
                remove(ENCRYPTED_USER_ID_KEY)
                remove(SHORT_USER_ID_KEY)
                // All five keys are removed in one edit; commit writes synchronously before the
                // migration result is returned.
                commit()
            }
    }
}
