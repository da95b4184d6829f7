/*
 * Persists the drive type as a single string in a Preferences DataStore file. Reads take the first
 * emitted snapshot, and writes go through an atomic edit.
 */
package com.talvario.drivewell.features.manualTripRecording.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.talvario.drivewell.features.manualTripRecording.data.ManualRecordDataStore
import kotlinx.coroutines.flow.first

class ManualRecordDataStoreImpl(val context: Context) : ManualRecordDataStore {

    /**
     * The delegate creates the DataStore lazily, on first access through the context held by this
     * instance.
     */
    private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = SHARED_PREFS_KEY)

    //Drive Type saving and fetching
    override suspend fun getDriveType(): String {
        // Reads one snapshot and returns "0" when the key has never been written.
        return context.appDataStore.data.first()[DRIVE_TYPE_KEY] ?: "0"
    }

    override suspend fun updateDriveTypePreferencePreference(drivePref: String) {
        context.appDataStore.edit { preferences ->
            preferences[DRIVE_TYPE_KEY] = drivePref
        }
    }

    companion object {
        private const val SHARED_PREFS_KEY = "manual_record_preference"
        private val DRIVE_TYPE_KEY = stringPreferencesKey("drive_type_key")
    }
}
