/*
 * Exposes one stored crash-settings row both as a flow and as a direct snapshot through
 * `settings`. The update helpers first insert a default `CrashSettingsEntity` when the snapshot is
 * null, and only then call the matching raw setter.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.CrashSettingsEntity
import kotlinx.coroutines.flow.Flow

internal interface CrashSettingsDao {

    fun get(): Flow<CrashSettingsEntity?>

    val settings: CrashSettingsEntity?

    suspend fun insertSettings(settings: CrashSettingsEntity)

    suspend fun setEnabledForAccount(enabled: Boolean)

    suspend fun setEnabledForDevice(enabled: Boolean)

    suspend fun updateEnabledForAccount(enabled: Boolean) {
        ensureSettingsExist()
        setEnabledForAccount(enabled)
    }

    /**
     * Only makes sure a row exists. It leaves the flags of an existing row unchanged.
     */
    suspend fun initializeDefaults() {
        ensureSettingsExist()
    }

    /**
     * The row check runs before the setter so the setter always has a stored row to act on.
     */
    suspend fun updateEnabledForDevice(enabled: Boolean) {
        ensureSettingsExist()
        setEnabledForDevice(enabled)
    }

    // Inserts a default settings row when none is stored yet.
    private suspend fun ensureSettingsExist() {
        if (settings == null) {
            insertSettings(CrashSettingsEntity())
        }
    }
}
