/*
 * Persists two independent consent strings, one for before and one for after authentication, in a
 * Preferences DataStore named by NAME. Each save writes one key through a transactional edit,
 * reads take the current snapshot, and clearing wipes both keys together.
 */
package com.talvario.drivewell.features.userConsent.data.local

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.first

class UserConsentDataStoreManagerImpl(private val context: Context) :
    UserConsentDataStoreManager {

    /**
     * The DataStore comes from this delegate on the stored context, so every operation below works
     * on the store named NAME.
     */
    private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(
        name = NAME
    )

    override suspend fun saveUserConsentPreferencesBeforeAuth(userPreference: String) {
        // edit suspends until the change is persisted, so a read that follows sees the new value.
        context.appDataStore.edit {
            it[userConsentDataBeforeAuthKey] = userPreference
        }
    }

    override suspend fun saveUserConsentPreferencesAfterAuth(userPreference: String) {
        context.appDataStore.edit {
            it[userConsentDataAfterAuthKey] = userPreference
        }
    }

    // Returns an empty string when no preference has been stored yet.
    override suspend fun getUserConsentPreferenceBeforeAuth(): String {
        // first() reads one snapshot instead of collecting updates, so the call returns once.
        val preferences = context.appDataStore.data.first()
        return preferences[userConsentDataBeforeAuthKey] ?: ""
    }

    // Returns an empty string when no preference has been stored yet.
    override suspend fun getUserConsentPreferenceAfterAuth(): String {
        val preferences = context.appDataStore.data.first()
        return preferences[userConsentDataAfterAuthKey] ?: ""
    }

    override suspend fun clearUserConsentData() {
        // Removes every key in this store, including both consent values.
        context.appDataStore.edit { it.clear() }
    }

    companion object {
        private const val NAME = "user_consent_preference"

        internal val userConsentDataBeforeAuthKey = stringPreferencesKey("user_consent_data_key_before_auth")
        internal val userConsentDataAfterAuthKey = stringPreferencesKey("user_consent_data_key_after_auth")
    }
}
