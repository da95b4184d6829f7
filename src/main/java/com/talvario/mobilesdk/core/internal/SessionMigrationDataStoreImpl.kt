/*
 * Stores one integer, the session migration version, in a preferences DataStore. getEvents exposes
 * it as a flow, and emit overwrites it.
 */
package com.talvario.mobilesdk.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("EXTERNAL_TYPE_EXTENDS_INVISIBLE_SUPERTYPE")
internal class SessionMigrationDataStoreImpl(
    @ScopeMarker
    private val dataStore: DataStore<Preferences>,
) : SessionMigrationDataStore {

    /**
     * Emits null while the key has never been written.
     */
    override fun getEvents(): Flow<Int?> =
        dataStore.data.map { prefs ->
            prefs[versionKey]
        }

    /**
     * Writes the value without comparing, so the same value written twice still goes through an
     * edit.
     */
    override suspend fun emit(event: Int) {
        dataStore.edit { mutablePrefs ->
            mutablePrefs[versionKey] = event
        }
    }

    private companion object {
        val versionKey = intPreferencesKey("session_migration_version")
    }
}
